/*
 * Stand-in for the app's ad calls (the ad networks are not rebuilt): CheckAds names neither "fb"
 * nor "admob", so the screens use their plain adapters; banner views are hidden, nothing is
 * preloaded, and an interstitial call shows no ad and starts its intent at once.
 */
package com.bridanor.roposovideostatus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SplashLaunchActivity {
    public static String CheckAds = "none";
    public static String FB_Native = "";
    public static String AdMob_NativeAdvance = "";

    public static void OwnBannerLoad(Activity activity, ImageView banner) {
        banner.setVisibility(View.GONE);
    }

    public static void MixBannerAdsCall(Activity activity, RelativeLayout bannerLayout, RelativeLayout adsLayout, ImageView banner) {
        bannerLayout.setVisibility(View.GONE);
    }

    public static void FBInterstitialAdCall(Activity activity) {
    }

    public static void InterstitialAdsCall(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
