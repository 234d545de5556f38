/*
 * Shows two lists read from CommomPref: languages in a horizontal row and categories in a
 * two-column grid. Tapping either one opens CatListActivity with a "sort" extra of "lang" or "cat"
 * and the tapped entry as "cat". Every tap bumps the shared SpleshActivity.AdsCount counter. On
 * every fifth tap the launch goes through an interstitial ad call instead of starting the activity
 * directly. Depending on SplashLaunchActivity.CheckAds, the category grid may be wrapped in a
 * Facebook or AdMob native ad adapter.
 */
package com.bridanor.roposovideostatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanor.roposovideostatus.AdsAdMobNativeRecyclerList.AdmobNativeAdAdapter;
import com.bridanor.roposovideostatus.AdsFacebookNativeRecyclerList.FBNativeAdAdapter;
import com.bridanor.roposovideostatus.R;
import com.bridanor.roposovideostatus.SplashLaunchActivity;
import com.bridanor.roposovideostatus.adapter.CatAdapter;
import com.bridanor.roposovideostatus.adapter.CatAdapter1;
import com.bridanor.roposovideostatus.adapter.RecyclerViewClickListener;
import com.bridanor.roposovideostatus.utility.CommomPref;

public class CatActivity extends AppCompatActivity {

    RecyclerView cat_recycler_view, lang_recycler_view;


    /**
     * Screen size in pixels and font scale, captured once in onCreate and handed to the adapters
     * for sizing items.
     */
    int height, width;
    Float scaledDensity;

    RecyclerViewClickListener langlistener;
    RecyclerViewClickListener catlistener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat);

        // Fills the ad0 image view with the app's own banner.
        SplashLaunchActivity.OwnBannerLoad(this, findViewById(R.id.ad0));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lang_recycler_view = findViewById(R.id.lang_recycler_view);
        cat_recycler_view = findViewById(R.id.cat_recycler_view);


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        scaledDensity = metrics.scaledDensity;

        // Language tap: the entry is read from CommomPref again at tap time, so position indexes
        // the list that CommomPref returns at that moment.
        langlistener = (view, position) -> {
            Intent in = new Intent(CatActivity.this, CatListActivity.class);
            in.putExtra("sort", "lang");
            in.putExtra("cat", "" + CommomPref.getVideoLangArrayList(CatActivity.this).get(position));
            // The check runs before the increment. With the counter at 0, the first tap shows the
            // interstitial, taps at 1 to 4 start directly, and the tap at 5 shows it again. In the
            // ad case the intent is handed to InterstitialAdsCall instead of calling startActivity
            // here.
            if (SpleshActivity.AdsCount % 5 == 0) {
                SpleshActivity.AdsCount=SpleshActivity.AdsCount+1;
                SplashLaunchActivity.InterstitialAdsCall(CatActivity.this, in);
            } else {
                SpleshActivity.AdsCount=SpleshActivity.AdsCount+1;
                startActivity(in);
            }
        };
        // Category tap mirrors the language one, with sort "cat" and the entry taken from the
        // category list, and it shares the same counter.
        catlistener = (view, position) -> {
            Intent in = new Intent(CatActivity.this, CatListActivity.class);
            in.putExtra("sort", "cat");
            in.putExtra("cat", "" + CommomPref.getVideoCatArrayList(CatActivity.this).get(position));
            if (SpleshActivity.AdsCount % 5 == 0) {
                SpleshActivity.AdsCount=SpleshActivity.AdsCount+1;
                SplashLaunchActivity.InterstitialAdsCall(CatActivity.this, in);
            } else {
                SpleshActivity.AdsCount=SpleshActivity.AdsCount+1;
                startActivity(in);
            }
        };
        // Language row: CatAdapter gets no scaledDensity, unlike the category adapter below.
        CatAdapter adapter = new CatAdapter(CommomPref.getVideoLangArrayList(CatActivity.this), CatActivity.this, height, width, langlistener);
        LinearLayoutManager HorizontalLayout = new LinearLayoutManager(
                CatActivity.this,
                LinearLayoutManager.HORIZONTAL,
                false);
        lang_recycler_view.setLayoutManager(HorizontalLayout);
        lang_recycler_view.setItemAnimator(new DefaultItemAnimator());
        lang_recycler_view.setAdapter(adapter);

        CatAdapter1 adapter1 = new CatAdapter1(CommomPref.getVideoCatArrayList(CatActivity.this), CatActivity.this, height, width, scaledDensity, catlistener);
        // Two fixed columns for the category grid.
        GridLayoutManager VerticalLayout = new GridLayoutManager(CatActivity.this, 2);
        cat_recycler_view.setLayoutManager(VerticalLayout);
        cat_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // CheckAds picks the adapter. "fb" and "admob" wrap adapter1 in a native ad wrapper, both
        // given the value 5 (named adItemInterval for AdMob). Any other value shows the categories
        // with no ad items.
        if (SplashLaunchActivity.CheckAds.equals("fb")) {
            FBNativeAdAdapter adAdapter = FBNativeAdAdapter.Builder.with(SplashLaunchActivity.FB_Native, adapter1, 5).build();
            cat_recycler_view.setAdapter(adAdapter);
        } else if (SplashLaunchActivity.CheckAds.equals("admob")) {
            AdmobNativeAdAdapter adapter2 = AdmobNativeAdAdapter.Builder.with(SplashLaunchActivity.AdMob_NativeAdvance, adapter1, "custom").adItemInterval(5).build();
            cat_recycler_view.setAdapter(adapter2);
        } else {
            cat_recycler_view.setAdapter(adapter1);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, acts as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
