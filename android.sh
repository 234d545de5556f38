#!/usr/bin/env bash
# Called by the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# into target/aars and target/test-aars, puts their classes on the class paths, compiles the app's
# and the AARs' resources with Debian's aapt into R classes and target/resources.ap_, and writes
# the config that Robolectric reads to find them.
# Usage: bash android.sh <framework-res.apk>
set -euo pipefail
framework=$1
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/aar $t/assets $t/generated-sources/r

unpack() { # unpack <aars> <classes folder>: each AAR into target/aar/<aars>/<name>
  for a in $t/$1/*.aar; do
    d=$t/aar/$1/$(basename "$a" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    # aapt v1 wants <item type="id"> where newer AARs write <id>.
    for v in "$d"/res/values/*.xml; do
      [ -f "$v" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$v"
    done
  done
  return 0
}
unpack aars $t/classes
unpack test-aars $t/test-classes

res=() packages=()
for d in $t/aar/aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I "$framework" -S src/main/res "${res[@]}" -A $t/assets -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$extra"

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.bridanor.roposovideostatus
EOF
