/*
 * Main screen: hosts one fragment at a time in fragment_container, switched by a three-tab bottom
 * bar for the home, popular and settings fragments. On creation it starts ad loading and shows the
 * home fragment. If external-storage write permission is not already held, it asks for it through
 * EasyPermissions; the outcome is only logged. Back always finishes the activity. Helper methods
 * work out whether the device shows a system navigation bar and how tall it is.
 */
package com.bridanor.roposovideostatus.Activity;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.eightbitlab.bottomnavigationbar.BottomBarItem;
import com.eightbitlab.bottomnavigationbar.BottomNavigationBar;
import com.bridanor.roposovideostatus.Fragment.HomeFragment;
import com.bridanor.roposovideostatus.Fragment.PopularFragment;
import com.bridanor.roposovideostatus.Fragment.SettingFragment;
import com.bridanor.roposovideostatus.R;
import com.bridanor.roposovideostatus.SplashLaunchActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed with the write permission request; results come back through
     * onRequestPermissionsResult.
     */
    private static final int WRITE_REQUEST_CODE = 300;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);


        // Starts the Facebook interstitial call and the mixed banner call with this screen's
        // banner views.
        SplashLaunchActivity.FBInterstitialAdCall(this);
        SplashLaunchActivity.MixBannerAdsCall(
                this,
                findViewById(R.id.btm10),
                findViewById(R.id.ads2),
                findViewById(R.id.bannerads)
        );
        getSupportActionBar().hide();


        // The home fragment is shown first, before any tab is selected.
        loadFragment(new HomeFragment());

        final BottomNavigationBar bottomNavigationBar = findViewById(R.id.bottom_bar);
        BottomBarItem item1 = new BottomBarItem(R.drawable.myhome, R.string.home);
        BottomBarItem item2 = new BottomBarItem(R.drawable.mytre, R.string.pop);
        BottomBarItem item3 = new BottomBarItem(R.drawable.mypeople, R.string.my);
        bottomNavigationBar.addTab(item1);
        bottomNavigationBar.addTab(item2);
        bottomNavigationBar.addTab(item3);
        // Tab positions 0, 1 and 2 follow the order in which the tabs were added above.
        bottomNavigationBar.setOnSelectListener(new BottomNavigationBar.OnSelectListener() {
            @Override
            public void onSelect(int position) {

                showContent(position);

            }
        });
        // If the permission is already held, this is only logged; otherwise a request is made with
        // the write_file rationale string.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE

        )) {
            Log.e("write_file", "yes");
        } else {
            // Ask one permission
            EasyPermissions.requestPermissions(this, getString(R.string.write_file),
                    WRITE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        }


    }

    public void showContent(int position) {


        // Stays null for any position outside 0 to 2; loadFragment then leaves the current
        // fragment in place.
        Fragment fragment = null;


        switch (position) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new PopularFragment();
                break;
            case 2:
                fragment = new SettingFragment();
                break;
        }
        loadFragment(fragment);

    }

    private boolean loadFragment(Fragment fragment) {
        //switching fragment
        if (fragment != null) {
            // Each switch replaces the container's fragment with a new instance and is not added
            // to the back stack, so back finishes the activity rather than returning to an earlier
            // tab.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }

    /**
     * True only when all three checks hold: API 19 or newer, portrait orientation, and a system
     * navigation bar present.
     */
    private boolean shouldAddNavigationBarPadding() {
        return atLeastKitkat() && isInPortrait() && hasSystemNavigationBar();
    }

    private boolean isInPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private boolean atLeastKitkat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private int getSystemNavigationBarHeight() {
        Resources resources = getResources();
        // Looks up the platform's navigation_bar_height dimension by name; when the lookup misses,
        // the height returned is 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * On API 17 and newer, a navigation bar is inferred when the real screen size exceeds the
     * usable size: a real height of 1920 against a usable 1794 gives a difference of 126, so the
     * result is true. Older devices count as having one when they report neither a permanent menu
     * key nor a back key.
     */
    private boolean hasSystemNavigationBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);

            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            d.getMetrics(displayMetrics);

            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
        } else {
            boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

            return !hasMenuKey && !hasBackKey;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and sent to onBackPressed, so it always finishes the
        // activity instead of getting default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super.
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);


    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Grant and denial are only logged; nothing else here depends on the outcome.
        Log.e("write_file", "yes");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        Log.e("write_file", "no");
    }
}
