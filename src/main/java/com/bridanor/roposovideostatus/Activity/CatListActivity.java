/*
 * Builds and shows a two-column grid of videos, filtered from CommomPref's full video list by the
 * "sort" and "cat" intent extras. The filter can be by category, by language, by popular or liked
 * ids, or by files found in the app's download folder. The list is rebuilt from scratch in
 * onResume, which pull-to-refresh also calls, so returning to the screen reflects changes to likes
 * or downloads. The filtered list is saved back through CommomPref.setSortVideoArrayList. Tapping
 * an item opens VideoPlayActivity with its position and id, showing an interstitial on every fifth
 * tap of the shared AdsCount counter.
 */
package com.bridanor.roposovideostatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridanor.roposovideostatus.R;
import com.bridanor.roposovideostatus.SplashLaunchActivity;
import com.bridanor.roposovideostatus.adapter.HomeFragmentAdapter1;
import com.bridanor.roposovideostatus.adapter.RecyclerViewClickListener;
import com.bridanor.roposovideostatus.utility.CommomPref;
import com.bridanor.roposovideostatus.utility.VideoStatusModle;

import java.io.File;
import java.util.ArrayList;

public class CatListActivity extends AppCompatActivity {
    RecyclerView recycler_view;
    int height, width;
    Float scaledDensity;
    /**
     * Filter mode from the "sort" extra: "cat", "lang", "pop", "down", "like", or anything else
     * for no filter.
     */
    String sort;
    /**
     * Filter value from the "cat" extra. It also drives the title: "tre", "pop", "down" and "like"
     * get fixed titles, and any other value becomes "<cat> Video".
     */
    String cat;

    RecyclerViewClickListener listener;
    RecyclerViewClickListener listener1;

    /**
     * Current filtered list. It is replaced on each resume and read by the tap handler to look up
     * the tapped video's id.
     */
    ArrayList<VideoStatusModle> sortlist = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_list);
        SplashLaunchActivity.OwnBannerLoad(this, findViewById(R.id.ad0));
        SplashLaunchActivity.FBInterstitialAdCall(this);
        SplashLaunchActivity.MixBannerAdsCall(
                this,
                findViewById(R.id.btm10),
                findViewById(R.id.ads2),
                findViewById(R.id.bannerads)
        );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both extras are read without null checks, so the launching intent must carry them.
        sort = getIntent().getExtras().getString("sort");
        cat = getIntent().getExtras().getString("cat");

        if (cat.equals("tre")) {
            getSupportActionBar().setTitle("Trending Video");
        } else if (cat.equals("pop")) {
            getSupportActionBar().setTitle("Popular Video");
        } else if (cat.equals("down")) {
            getSupportActionBar().setTitle("Download Video");
        } else if (cat.equals("like")) {
            getSupportActionBar().setTitle("Like Video");
        } else {
            getSupportActionBar().setTitle(cat + " Video");
        }


        recycler_view = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Rebuilds the list the same way as when the screen is resumed
                        CatListActivity.this.onResume();
                    }
                }
        );

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the refresh spinner while the list is rebuilt; it is cleared at the end of this
        // method.
        swipeRefreshLayout.setRefreshing(true);
        ArrayList<VideoStatusModle> arrayList = CommomPref.getAllVideoArrayList(CatListActivity.this);
        // A new list is made each time, so earlier results are never mixed in, and the layout that
        // an earlier empty result hid is shown again.
        sortlist = new ArrayList<VideoStatusModle>();
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // The category and language filters keep videos whose cat or lang field exactly equals the
        // cat value, in the order of the full list.
        if (sort.equals("cat")) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (cat.equals(arrayList.get(i).cat)) {
                    sortlist.add(arrayList.get(i));
                }
            }
            // An empty result hides the whole refresh layout, grid included.
            if (sortlist.size() == 0) {
                swipeRefreshLayout.setVisibility(View.INVISIBLE);
            }
        } else if (sort.equals("lang")) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (cat.equals(arrayList.get(i).lang)) {
                    sortlist.add(arrayList.get(i));
                }
            }
            if (sortlist.size() == 0) {
                swipeRefreshLayout.setVisibility(View.INVISIBLE);
            }
        } else if (sort.equals("pop")) {
            // The popular and liked lists hold video ids, and every pair is compared. Results
            // therefore follow the full list's order, and an id listed twice adds its video twice:
            // ids ["7","7"] with video 7 present give two entries.
            ArrayList<String> videoarraylist = CommomPref.getVideoPopularArrayList(CatListActivity.this);
            ArrayList<VideoStatusModle> arrayList1 = CommomPref.getAllVideoArrayList(CatListActivity.this);
            for (int i = 0; i < arrayList1.size(); i++) {
                for (int j = 0; j < videoarraylist.size(); j++) {
                    if (videoarraylist.get(j).equals(arrayList1.get(i).id)) {
                        sortlist.add(arrayList1.get(i));
                    }
                }

            }
            if (sortlist.size() == 0) {
                swipeRefreshLayout.setVisibility(View.INVISIBLE);
            }
        } else if (sort.equals("down")) {
            // Downloads are matched by name: a file in <external storage>/<app_name> counts when
            // its name equals a video's videourl. Results follow the order of the file listing.
            File directory = new File(Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name));
            File[] fList = directory.listFiles();
            ArrayList<VideoStatusModle> arrayList1 = CommomPref.getAllVideoArrayList(CatListActivity.this);
            // The download folder may not exist yet
            if (fList != null) {
                for (int i = 0; i < fList.length; i++) {
                    // An exception while matching one file ends the scan for that file only, and
                    // the loop moves on to the next file.
                    try {
                        for (int j = 0; j < arrayList1.size(); j++) {
                            VideoStatusModle video = arrayList1.get(j);


                            if (video.videourl.equals(fList[i].getName())) {
                                sortlist.add(video);
                            }

                        }
                    } catch (Exception e) {

                    }


                }
            }
            if (sortlist.size() == 0) {
                swipeRefreshLayout.setVisibility(View.INVISIBLE);
            }
        } else if (sort.equals("like")) {
            // Same id matching as the popular branch, against the liked ids.
            ArrayList<String> videoarraylist = CommomPref.getLikeVideoArrayList(CatListActivity.this);
            ArrayList<VideoStatusModle> arrayList1 = CommomPref.getAllVideoArrayList(CatListActivity.this);
            for (int i = 0; i < arrayList1.size(); i++) {
                for (int j = 0; j < videoarraylist.size(); j++) {
                    if (videoarraylist.get(j).equals(arrayList1.get(i).id)) {
                        sortlist.add(arrayList1.get(i));
                    }
                }

            }
            if (sortlist.size() == 0) {
                swipeRefreshLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                sortlist.add(arrayList.get(i));
            }
        }

        // Saves the filtered list through CommomPref before any tap, so it is stored by the time
        // VideoPlayActivity is launched with a position taken from it.
        CommomPref.setSortVideoArrayList(sortlist, CatListActivity.this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        scaledDensity = metrics.scaledDensity;
        listener1 = (view, position) -> {
            Intent in = new Intent(CatListActivity.this, VideoPlayActivity.class);
            in.putExtra("pos", position + "");
            in.putExtra("id", "" + sortlist.get(position).id);

            // The counter is checked and then incremented; on multiples of 5 the intent goes to
            // InterstitialAdsCall instead of startActivity.
            if (SpleshActivity.AdsCount % 5 == 0) {
                SpleshActivity.AdsCount=SpleshActivity.AdsCount+1;
                SplashLaunchActivity.InterstitialAdsCall(CatListActivity.this, in);
            } else {
                SpleshActivity.AdsCount=SpleshActivity.AdsCount+1;
                startActivity(in);
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                CatListActivity.this,
                2);
        // Every item spans one of the two columns, so no item ever takes a full row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recycler_view.setLayoutManager(gridLayoutManager);

        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The divider is added once; later resumes keep it.
        if (recycler_view.getItemDecorationCount() == 0)
            recycler_view.addItemDecoration(new DividerItemDecoration(CatListActivity.this, DividerItemDecoration.VERTICAL));

        HomeFragmentAdapter1 adapter = new HomeFragmentAdapter1(sortlist, CatListActivity.this, height, width, scaledDensity, listener1);
        // Replaces the adapter with one over the new list on every resume and refresh.
        recycler_view.swapAdapter(adapter, false);
        // Ends the spinner started at the top of onResume.
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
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
