/*
 * Shows the home screen: a two-column grid of videos and a horizontal row of categories, both read
 * from lists kept in CommomPref, plus an order spinner and pull-to-refresh. A reload sets HttpUrl
 * by order and runs GetHttpResponse on a background thread to fetch and parse the full video list.
 * Then cat_lang fetches the category, language, popular and festival data and splits the full list
 * into festival and regular videos before new adapters are swapped in. While a reload runs, the
 * spinner is hidden and the refresh indicator is on; each callback of the cat_lang request turns
 * both back. Clicks on either list open a screen directly or through the interstitial call,
 * depending on the shared AdsCount.
 */
package com.bridanor.roposovideostatus.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bridanor.roposovideostatus.Activity.CatListActivity;
import com.bridanor.roposovideostatus.Activity.SpleshActivity;
import com.bridanor.roposovideostatus.Activity.VideoPlayActivity;
import com.bridanor.roposovideostatus.AdsAdMobNativeRecyclerList.AdmobNativeAdAdapter;
import com.bridanor.roposovideostatus.AdsFacebookNativeRecyclerList.FBNativeAdAdapter;
import com.bridanor.roposovideostatus.R;
import com.bridanor.roposovideostatus.SplashLaunchActivity;
import com.bridanor.roposovideostatus.Utility;
import com.bridanor.roposovideostatus.adapter.CatAdapter;
import com.bridanor.roposovideostatus.adapter.HomeFragmentAdapter1;
import com.bridanor.roposovideostatus.adapter.RecyclerViewClickListener;
import com.bridanor.roposovideostatus.service.HttpServicesClass;
import com.bridanor.roposovideostatus.utility.CommomPref;
import com.bridanor.roposovideostatus.utility.VideoStatusModle;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * Opens the player for a grid item; its position indexes the stored regular video list.
     */
    RecyclerViewClickListener listener1;
    RecyclerView recyclerView;
    HomeFragmentAdapter1 homeFragmentAdapter1;
    /**
     * Screen size in pixels and font scale, taken from the display once in onCreateView and passed
     * to every adapter built later.
     */
    int height,width;
    Float scaledDensity;
    AppCompatSpinner spinOrderType;
    /**
     * URL read by GetHttpResponse when it runs; refreshItems or refreshItemsLatest sets it just
     * before the task starts.
     */
    String HttpUrl;
    /**
     * Stays false until the spinner's first selection callback arrives while no refresh runs; that
     * callback only sets it, so a load starts only on later selections.
     */
    boolean FirstReress=false;
    SwipeRefreshLayout swipeRefreshLayout;
    CatAdapter catAdapter;
    RecyclerView catrecyclerView;
    RecyclerViewClickListener catlistener;
    /**
     * False until the first onResume, so the grid is rebuilt only on later resumes.
     */
    boolean auto_refress=false;
    /** Made by the first cat_lang() call and reused by every later reload. */
    RequestQueue rQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
// ads call...............................................
        ImageView ad0=view.findViewById(R.id.ad0);
        SplashLaunchActivity.OwnBannerLoad(getActivity(),ad0);

        recyclerView = view.findViewById(R.id.recycler_view);
        catrecyclerView = view.findViewById(R.id.cat_recycler_view);
        swipeRefreshLayout=view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(true);

        DisplayMetrics metrics=new DisplayMetrics();
        // Fills metrics with the size of the default display in pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        height=metrics.heightPixels;
        width=metrics.widthPixels;
        scaledDensity=metrics.scaledDensity;

        listener1 = new RecyclerViewClickListener(){

            @Override
            public void onClick(View v, final int position) {

                // Hands the player the same list the grid shows, so the pos and id extras point
                // into it.
                CommomPref.setSortVideoArrayList(CommomPref.getVideoArrayList(getActivity()),getActivity());
                final Intent intent=new Intent( getActivity(),VideoPlayActivity.class);
                intent.putExtra("pos",""+position);
                intent.putExtra("id",""+CommomPref.getVideoArrayList(getActivity()).get(position).id);
                // AdsCount is static on SpleshActivity and shared by every click handler here and
                // in PopularFragment. Example: at 0 the intent goes to InterstitialAdsCall and the
                // count becomes 1; counts 1 to 4 start the activity directly; at 5 the
                // interstitial call is used again.
                if (SpleshActivity.AdsCount%5==0){
                    SpleshActivity.AdsCount=SpleshActivity.AdsCount+1;
                    SplashLaunchActivity.InterstitialAdsCall(getActivity(),intent);
                }
                else{
                    SpleshActivity.AdsCount=SpleshActivity.AdsCount+1;
                    startActivity(intent);
                }

            }

        };

        catlistener = new RecyclerViewClickListener(){

            @Override
            public void onClick(View v, final int position) {
                final Intent intent=new Intent( getActivity(),CatListActivity.class);
                intent.putExtra("sort","cat");
                // The category name at the clicked position is passed as a string, with sort set
                // to "cat".
                intent.putExtra("cat",""+CommomPref.getVideoCatArrayList(getActivity()).get(position));

                if (SpleshActivity.AdsCount%5==0){
                    SpleshActivity.AdsCount=SpleshActivity.AdsCount+1;
                    SplashLaunchActivity.InterstitialAdsCall(getActivity(),intent);
                }
                else{
                    SpleshActivity.AdsCount=SpleshActivity.AdsCount+1;
                    startActivity(intent);
                }

            }

        };


        // Built from the stored category list; cat_lang replaces it after each reload.
        catAdapter=new CatAdapter(CommomPref.getVideoCatArrayList(getActivity()),getActivity(),height,width,catlistener);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        catrecyclerView.setLayoutManager(mLayoutManager);
        catrecyclerView.setItemAnimator(new DefaultItemAnimator());

        CommomPref.setNativeAdsShow(getActivity(),0);
        RecyclerView.LayoutManager mLayoutManager1 = new GridLayoutManager(getActivity(), 2);
        ((GridLayoutManager) mLayoutManager1).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                // Every case returns 1, so each item fills one of the two columns whatever its
                // position.
                switch(position % 3){
                    case 0: return 1;
                    case 1: return 1;
                    case 2: return 1;
                    default: return 1;
                }
            }
        });

        recyclerView.setLayoutManager(mLayoutManager1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));



            // Built from the stored regular list as it is at creation; that list may be empty
            // until a reload fills it.
            homeFragmentAdapter1 = new HomeFragmentAdapter1(CommomPref.getVideoArrayList(getActivity()), getActivity(),height,width,scaledDensity, listener1);

      // CheckAds picks the wrapper: "fb" and "admob" wrap homeFragmentAdapter1 in a native ad
      // adapter, and any other value shows it as is. The swaps in onResume and cat_lang set a
      // plain HomeFragmentAdapter1, so the wrapper lasts only until the first of them.
      if (SplashLaunchActivity.CheckAds.equals("fb")) {
          // Fb Native $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$
          final FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(SplashLaunchActivity.FB_Native, homeFragmentAdapter1, 5)
                  .build();

          recyclerView.setAdapter(fbNativeAdAdapter);
      }
      else if (SplashLaunchActivity.CheckAds.equals("admob")){
          // Admob Native $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$
          final AdmobNativeAdAdapter admobNativeAdAdapter = AdmobNativeAdAdapter.Builder.with(SplashLaunchActivity.AdMob_NativeAdvance, homeFragmentAdapter1, "custom")
                  .adItemInterval(5)
                  .build();

          recyclerView.setAdapter(admobNativeAdAdapter);
      }
      else {

          recyclerView.setAdapter(homeFragmentAdapter1);
      }

        catrecyclerView.setAdapter(catAdapter);

        spinOrderType=view.findViewById(R.id.spinner_order_type);

        // Position 0 reloads with the AllVideoData URL and position 1 with AllVideoDataLatest,
        // both here and in the pull-to-refresh listener.
        ArrayList<String> ordertype=new ArrayList<>();
        ordertype.add("Rendom Video");
        ordertype.add("Latest Video");

        ArrayAdapter<String> orderTypeAdapter = new ArrayAdapter<>(getActivity(), R.layout.layout_spinner_item, ordertype);
        orderTypeAdapter.setDropDownViewResource(R.layout.layout_spinner_item);

        spinOrderType.setAdapter(orderTypeAdapter);
        spinOrderType.setSelection(0);

        spinOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections made while a reload runs are ignored and do not set FirstReress.
                if (!swipeRefreshLayout.isRefreshing()){
                    if (FirstReress){
                        if (position==0){
                            refreshItems();
                        }
                        else {
                            refreshItemsLatest();
                        }
                    }
                    FirstReress=true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Pull-to-refresh reloads in the order the spinner currently shows.
                        if (spinOrderType.getSelectedItemPosition()==0){
                            refreshItems();
                        }
                        else {
                            refreshItemsLatest();
                        }
                    }
                }
        );

        // The indicator is cleared before returning, so the spinner's first selection callback
        // passes the isRefreshing check and can set FirstReress.
        swipeRefreshLayout.setRefreshing(false);


        return view;
    }
    /**
     * Hides the spinner so the order can't change mid-load, turns the indicator on and starts a
     * new task; each call needs a new one, as an AsyncTask runs only once.
     */
    private void refreshItems() {
        spinOrderType.setVisibility(View.INVISIBLE);
        HttpUrl = Utility.link+Utility.AllVideoData;

        swipeRefreshLayout.setRefreshing(true);
        new GetHttpResponse(getActivity()).execute();
    }
    /**
     * Same steps as refreshItems, with the latest-first URL.
     */
    private void refreshItemsLatest() {
        spinOrderType.setVisibility(View.INVISIBLE);
        HttpUrl = Utility.link+Utility.AllVideoDataLatest;

        swipeRefreshLayout.setRefreshing(true);
        new GetHttpResponse(getActivity()).execute();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Later resumes rebuild the grid from the stored regular list, so changes saved while
        // another screen was open show up.
        if (auto_refress) {
            recyclerView.swapAdapter(new HomeFragmentAdapter1(CommomPref.getVideoArrayList(getActivity()), getActivity(),height,width,scaledDensity, listener1), false);
        }
        else {
            auto_refress=true;
        }
    }

    /**
     * Fetches the list at HttpUrl off the main thread and keeps the parsed videos in
     * VideoStatusList for onPostExecute; the list stays empty on any failure before parsing.
     */
    public class GetHttpResponse extends AsyncTask<Void, Void, Void> {

        public Context context;
        String JSonResult;
        ArrayList<VideoStatusModle> VideoStatusList = new ArrayList<>();

        public GetHttpResponse(Context context){
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // HttpUrl is read now, from the fragment, not when the task was made.
            HttpServicesClass httpServiceObject = new HttpServicesClass(HttpUrl);
            try {
                httpServiceObject.ExecutePostRequest();

                // Only a 200 reply is parsed; any other code shows the service's error message and
                // leaves the list empty.
                if(httpServiceObject.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    JSonResult = httpServiceObject.getResponse();
                    // A null body leaves the list empty.
                    if (JSonResult == null) return null;

                    try {
                        JSONArray jsonArray = new JSONArray(JSonResult);
                        VideoStatusList = new ArrayList<VideoStatusModle>();
                        VideoStatusModle modle;
                        // Walks the array from its last entry to its first, so the list is
                        // reversed: entries a, b, c give c, b, a.
                        for (int i = jsonArray.length()-1; i >=0; i--) {
                            modle = new VideoStatusModle();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            modle.id = jsonObject.getString("id").toString();
                            modle.name = jsonObject.getString("name").toString();
                            // File names are derived, not read: name "x" with id "12" gives
                            // "x-12.mp4" and "12.png".
                            modle.videourl = modle.name + "-" + modle.id + ".mp4";
                            modle.imageurl = modle.id + ".png";
                            modle.cat = jsonObject.getString("cat").toString();
                            modle.lang = jsonObject.getString("lang").toString();
                            modle.vlike = jsonObject.getString("vlike").toString();
                            modle.view = jsonObject.getString("view").toString();
                            VideoStatusList.add(modle);
                        }


                    } catch (JSONException e) {
                        // A missing key or bad entry stops the loop; entries already added stay in
                        // the list and are stored by onPostExecute.
                        e.printStackTrace();
                        Log.e("error = " , ""+e);
                    }


                }
                else
                {
                    // Toasts must be shown on the UI thread
                    final String errorMessage = httpServiceObject.getErrorMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (Exception e) {
                // Any other failure is only logged and leaves the list as parsed so far.
                e.printStackTrace();
                Log.e("error1 = " , ""+e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Nothing is done once the user has left the screen. A non-empty result replaces the
            // stored full list. An empty one reuses the previous stored list. If there is none,
            // SpleshActivity is opened, and any exception from that is ignored.
            if (getActivity() == null) return;
            if (VideoStatusList.size()!=0) {
                CommomPref.setAllVideoArrayList(VideoStatusList,getActivity());
                cat_lang();
            }
            else {
                if (CommomPref.getAllVideoArrayList(getActivity()).size()!=0&& CommomPref.getAllVideoArrayList(getActivity())!=null) {
                    cat_lang();
                }
                else {
                    try {
                        startActivity(new Intent( getActivity(),SpleshActivity.class));
                    }
                    catch (Exception e){}
                }
            }
        }
    }


    /**
     * Loads the shared config from Utility.mainjson with a GET request on the Volley queue and
     * rebuilds the lists the screens read. It must run after the full video list is stored, since
     * the split at the end reads that list from CommomPref.
     */
    public void cat_lang() {
        try {
            if (rQueue == null) rQueue = Volley.newRequestQueue(getActivity());

            StringRequest stringRequest = new StringRequest((Utility.link+Utility.mainjson), new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // The user may have left the screen while the request ran.
                    if (getActivity() == null) return;

                    try {
                        ArrayList<String> catList;
                        ArrayList<String> langList;
                        ArrayList<String> popularList;
                        ArrayList<String> festivalList;

                        JSONObject mainjsonObject=new JSONObject(response);
                        JSONArray ads=mainjsonObject.getJSONArray("ads");
                        // The ads setting is the "ads" value of the first entry of the "ads"
                        // array, parsed as an int.
                        CommomPref.setAdsShow(getActivity(),Integer.parseInt(ads.getJSONObject(0).getString("ads")));
                        JSONArray jsoncat=mainjsonObject.getJSONArray("cat");
                        catList=new ArrayList<>();
                        for (int i=0;i<jsoncat.length();i++){
                            // Categories, languages and festivals keep their "name" values; the
                            // popular list keeps video "id" values, which PopularFragment matches
                            // against the full list.
                            catList.add(jsoncat.getJSONObject(i).getString("name"));
                        }
                        JSONArray jsonlang=mainjsonObject.getJSONArray("lang");
                        langList=new ArrayList<>();
                        for (int i=0;i<jsonlang.length();i++){
                            langList.add(jsonlang.getJSONObject(i).getString("name"));
                        }

                        JSONArray jsonpopular=mainjsonObject.getJSONArray("popular");
                        popularList=new ArrayList<>();
                        for (int i=0;i<jsonpopular.length();i++){
                            popularList.add(jsonpopular.getJSONObject(i).getString("id"));
                        }

                        JSONArray jsonfestival=mainjsonObject.getJSONArray("festival");
                        festivalList=new ArrayList<>();
                        for (int i=0;i<jsonfestival.length();i++){
                            festivalList.add(jsonfestival.getJSONObject(i).getString("name"));
                        }

                        // The four lists are stored before the split, which reads the festival
                        // names back from CommomPref.
                        CommomPref.setVideoCatArrayList(catList,getActivity());
                        CommomPref.setVideoLangArrayList(langList,getActivity());
                        CommomPref.setVideoPopularArrayList(popularList,getActivity());
                        CommomPref.setFestivalCatArrayList(festivalList,getActivity());

                        ArrayList<VideoStatusModle> AllVideoArrayList;
                        ArrayList<VideoStatusModle> videoArrayList = new ArrayList<>();
                        ArrayList<VideoStatusModle> videoFestivelArrayList = new ArrayList<>();

                        ArrayList<String> videoFestivelCatList = CommomPref.getFestivalCatArrayList(getActivity());
                        AllVideoArrayList = CommomPref.getAllVideoArrayList(getActivity());
                        // Each video from the full list goes to the festival list if its cat
                        // equals any festival name, else to the regular list, keeping order.
                        // Example: festival names ["Diwali"] and cats Love, Diwali, Sad give
                        // festival [Diwali] and regular [Love, Sad]. A name listed twice still
                        // adds the video once.
                        for(int i = 0; i < AllVideoArrayList.size(); i++) {
                            VideoStatusModle model = AllVideoArrayList.get(i);
                            boolean isFestivalCat = false;
                            for (int j=0;j<videoFestivelCatList.size();j++)
                            {

                                if (videoFestivelCatList.get(j).equals(model.cat))
                                {
                                    isFestivalCat = true;
                                }
                            }
                            if (isFestivalCat) {
                                videoFestivelArrayList.add(model);
                                continue;
                            }

                            videoArrayList.add(model);
                        }

                        CommomPref.setVideoArrayList(videoArrayList,getActivity());
                        CommomPref.setVideoFestivlArrayList(videoFestivelArrayList,getActivity());

                       // An empty regular list keeps the current adapters and only ends the
                       // loading state.
                       if (CommomPref.getVideoArrayList(getActivity()).size()==0) {
                           Toast.makeText(getActivity(), "Some error occurred!!", Toast.LENGTH_SHORT).show();
                           swipeRefreshLayout.setRefreshing(false);
                           spinOrderType.setVisibility(View.VISIBLE);
                       }
                       else {

                           swipeRefreshLayout.setRefreshing(false);
                           spinOrderType.setVisibility(View.VISIBLE);
                           // New adapters are built from the fresh lists and swapped in; the grid
                           // gets a plain HomeFragmentAdapter1 here.
                           recyclerView.swapAdapter(new HomeFragmentAdapter1(CommomPref.getVideoArrayList(getActivity()), getActivity(),height, width,scaledDensity,listener1),true);
                           catAdapter=new CatAdapter(CommomPref.getVideoCatArrayList(getActivity()),getActivity(),height,width,catlistener);
                           catrecyclerView.swapAdapter(catAdapter,true);

                       }
                }
                catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", "" +e.getMessage());
                        // Every JSON read comes before any list is stored, so a JSON error can
                        // only have changed the ads setting; the loading state is ended.
                        swipeRefreshLayout.setRefreshing(false);
                        spinOrderType.setVisibility(View.VISIBLE);
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    // getActivity() may already be gone when the error arrives, so the toast is
                    // guarded. The loading state is cleared so the order can be changed again.
                    try {
                        Toast.makeText(getActivity(), "Some error occurred!!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                    Log.e("eee", "" + error.getMessage());
                    swipeRefreshLayout.setRefreshing(false);
                    spinOrderType.setVisibility(View.VISIBLE);
                }
            });
            // The listeners above run on the main thread once the queued request completes.
            rQueue.add(stringRequest);
        }
        catch (Exception ex)
        {
            // Errors while building or queueing the request are only logged.
            Log.e("rQueue1",""+ex.getMessage());
        }
    }

}
