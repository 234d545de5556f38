/*
 * Fetches the full video list and then the category, language, popular and festival data from the
 * server, caches both through CommomPref, and opens HomeActivity once at least one non-festival
 * video is cached. onCreate builds the list address and calls init, which checks connectivity and
 * starts GetHttpResponse. That task parses the list in the background, then in onPostExecute
 * either caches it and calls cat_lang, or falls back to the list cached on an earlier run.
 * cat_lang issues a Volley GET, stores the four name lists, splits the cached videos into festival
 * and regular lists, and stores those too. Every failure path shows a non-cancelable dialog whose
 * confirm button reruns init and whose cancel button finishes the activity.
 */
package com.bridanor.roposovideostatus.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bridanor.roposovideostatus.R;
import com.bridanor.roposovideostatus.Utility;
import com.bridanor.roposovideostatus.service.HttpServicesClass;
import com.bridanor.roposovideostatus.utility.CommomPref;
import com.bridanor.roposovideostatus.utility.VideoStatusModle;
import com.kinda.alert.KAlertDialog;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpleshActivity extends AppCompatActivity {
    public static int AdsCount;
    /**
     * Full address of the video list, built in onCreate before init runs; GetHttpResponse reads it
     * on its background thread, so it must be set before the task starts.
     */
    String HttpUrl;
    /** Made by the first cat_lang call and reused by every retry. */
    RequestQueue requestQueue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().hide();

        // Utility.link is a shared static base that both this list request and cat_lang's request
        // append a path to, so it must be assigned before HttpUrl is derived and before any
        // request goes out.
        Utility.link = "https://api.videostatus.example/app/FullScreenVideoStatus/";
        // The system property videostatus.link, when set, replaces it (runs on this machine
        // point it at the server stand-in).
        Utility.link = System.getProperty("videostatus.link", Utility.link);
        HttpUrl = Utility.link + Utility.AllVideoData;


        init();
    }

    /**
     * Entry point for every retry, since the dialogs here and in cat_lang call it again; each
     * retry repeats the connectivity check and refetches the whole video list, not just the step
     * that failed.
     */
    public void init() {
        if (isOnline()) {
            new GetHttpResponse(SpleshActivity.this).execute();
        } else {
            KAlertDialog pDialog = new KAlertDialog(this, 3);
            pDialog.setTitleText("No Internet or WIFI?");
            pDialog.setContentText("Please Check Your Internet Connection!");
            pDialog.setCancelText("Exit");
            pDialog.setConfirmText("Try Again");
            pDialog.showCancelButton(true);
            pDialog.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {

                @Override
                public void onClick(KAlertDialog sDialog) {
                    // init runs before this dialog is dismissed, so if the device is still offline
                    // a fresh dialog is shown while this one animates away.
                    init();
                    sDialog.dismissWithAnimation();
                }
            });
            pDialog.setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(KAlertDialog sDialog) {
                    sDialog.cancel();
                    finish();
                }
            });
            // Non-cancelable so a back press cannot leave the user on an empty splash screen; only
            // Exit or Try Again closes it.
            pDialog.setCancelable(false);
            pDialog.show();
            Toast.makeText(SpleshActivity.this, "Please trun on Internet or Wifi", Toast.LENGTH_LONG).show();
        }
    }

    public void onResume() {
        super.onResume();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the first check
        // covers; a network that is still connecting also counts as online, so a request can still
        // fail and reach the error paths.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    /**
     * Must run only after the full video list has been cached by setAllVideoArrayList, because it
     * reads that list back to split it; each successful response replaces the category, language,
     * popular and festival lists in CommomPref.
     */
    public void cat_lang() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Utility.link + Utility.mainjson,

                new com.android.volley.Response.Listener<String>()
                {
                    @Override

                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);




                            // The result is discarded, but getJSONObject(0) throws JSONException
                            // when "ads" is missing or empty, which sends the whole response to
                            // the No Data Found dialog before the ads flag is set.
                            jsonObject.getJSONArray("ads").getJSONObject(0);
                            CommomPref.setAdsShow(SpleshActivity.this,1);


                            // Each of the four arrays must exist and every element must carry the
                            // key read here (name, or id for popular); a missing key aborts the
                            // parse before any of these lists is stored.
                            JSONArray jsonArray1 = jsonObject.getJSONArray("cat");
                            ArrayList<String> catList = new ArrayList<String>();
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                catList.add(jsonArray1.getJSONObject(i).getString("name"));
                            }
                            ArrayList<String> langList = new ArrayList<String>();
                            JSONArray jsonArray2 = jsonObject.getJSONArray("lang");
                            for (int i = 0; i < jsonArray2.length(); i++) {
                                langList.add(jsonArray2.getJSONObject(i).getString("name"));
                            }
                            ArrayList<String> popularList = new ArrayList<String>();
                            JSONArray jsonArray3 = jsonObject.getJSONArray("popular");
                            for (int i = 0; i < jsonArray3.length(); i++) {
                                popularList.add(jsonArray3.getJSONObject(i).getString("id"));
                            }
                            ArrayList<String> festivalList = new ArrayList<String>();
                            JSONArray jsonArray4 = jsonObject.getJSONArray("festival");
                            for (int i = 0; i < jsonArray4.length(); i++) {
                                festivalList.add(jsonArray4.getJSONObject(i).getString("name"));
                            }

                            CommomPref.setVideoCatArrayList(catList, SpleshActivity.this);
                            CommomPref.setVideoLangArrayList(langList, SpleshActivity.this);
                            CommomPref.setVideoPopularArrayList(popularList, SpleshActivity.this);
                            CommomPref.setFestivalCatArrayList(festivalList, SpleshActivity.this);


                            ArrayList<VideoStatusModle> MainVideoArrayList = new ArrayList<>();
                            ArrayList<VideoStatusModle> VideoFestivalArrayList = new ArrayList<>();

                            Log.e("vvvfestivallist", "" + festivalList.size());

                            // Festival names are read back from the preference written just above,
                            // so the split uses this response's festival list.
                            ArrayList<String> festivalcats = CommomPref.getFestivalCatArrayList(SpleshActivity.this);
                            ArrayList<VideoStatusModle> AllVideoList = CommomPref.getAllVideoArrayList(SpleshActivity.this);

                            // Split videos into festival and regular lists by category
                            for (int i = 0; i < AllVideoList.size(); i++) {

                                VideoStatusModle videoStatusModle = AllVideoList.get(i);
                                Boolean flag = false;
                                // A video counts as festival when its cat equals any festival name
                                // exactly (case-sensitive equals). With festivals [Diwali, Holi],
                                // a video with cat Holi goes to the festival list and one with cat
                                // Love to the main list; the loop keeps scanning after a match,
                                // which costs time but does not change the outcome.
                                for (int i1 = 0; i1 < festivalcats.size(); i1++) {
                                    if (festivalcats.get(i1).equals(videoStatusModle.cat)) {
                                        flag = true;
                                    }
                                }
                                if (flag) {
                                    VideoFestivalArrayList.add(videoStatusModle);
                                } else {
                                    MainVideoArrayList.add(videoStatusModle);
                                }

                            }

                            Log.e("vvvVideo", "" + MainVideoArrayList.size());
                            Log.e("vvvVideoFestival", "" + VideoFestivalArrayList.size());


                            CommomPref.setVideoArrayList(MainVideoArrayList, SpleshActivity.this);
                            CommomPref.setVideoFestivlArrayList(VideoFestivalArrayList, SpleshActivity.this);

                            // Only the regular list decides whether the home screen opens, so if
                            // every cached video is a festival video the user gets the No Data
                            // Found dialog even though festival videos exist.
                            if (CommomPref.getVideoArrayList(SpleshActivity.this).size() == 0) {
                                KAlertDialog pDialog = new KAlertDialog(SpleshActivity.this, 3);
                                pDialog.setTitleText("No Data Found");
                                pDialog.setContentText("Please Wait, Work is Under Process!");
                                pDialog.setCancelText("Exit");
                                pDialog.setConfirmText("Reload Data");
                                pDialog.showCancelButton(true);
                                pDialog.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {

                                    @Override
                                    public void onClick(KAlertDialog sDialog) {

                                        init();
                                        sDialog.dismissWithAnimation();

                                    }
                                });
                                pDialog.setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(KAlertDialog sDialog) {
                                        sDialog.cancel();
                                        finish();
                                    }
                                });
                                pDialog.setCancelable(false);
                                pDialog.show();
                            } else {
                                // The splash activity is not finished here, so it stays on the
                                // back stack behind HomeActivity.
                                startActivity(new Intent(SpleshActivity.this, HomeActivity.class));
                            }

                        } catch (JSONException e) {
                            // A malformed body or any missing key lands here, after setAdsShow may
                            // already have run, and offers the same reload-or-exit choice as a
                            // network error.
                            e.printStackTrace();
                            Log.e("JSONException", "" + e.getMessage());


                            KAlertDialog pDialog = new KAlertDialog(SpleshActivity.this, 3);
                            pDialog.setTitleText("No Data Found");
                            pDialog.setContentText("Please Wait, Work is Under Process!");
                            pDialog.setCancelText("Exit");
                            pDialog.setConfirmText("Reload Data");
                            pDialog.showCancelButton(true);
                            pDialog.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(KAlertDialog sDialog) {

                                    init();
                                    sDialog.dismissWithAnimation();

                                }
                            });
                            pDialog.setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog sDialog) {
                                    sDialog.cancel();
                                    finish();
                                }
                            });
                            pDialog.setCancelable(false);
                            pDialog.show();

                        }


                    }
                },
                new com.android.volley.Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network, timeout and server errors all come here; Reload reruns init,
                        // which fetches the video list again before retrying this request.
                        Toast.makeText(getApplicationContext(), "Some error occurred!!", Toast.LENGTH_SHORT).show();
                        Log.e("eee", "" + error.getMessage());
                        KAlertDialog pDialog = new KAlertDialog(SpleshActivity.this, 3);
                        pDialog.setTitleText("No Data Found");
                        pDialog.setContentText("Please Wait, Work is Under Process!");
                        pDialog.setCancelText("Exit");
                        pDialog.setConfirmText("Reload Data");
                        pDialog.showCancelButton(true);
                        pDialog.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(KAlertDialog sDialog) {

                                init();
                                sDialog.dismissWithAnimation();

                            }
                        });
                        pDialog.setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(KAlertDialog sDialog) {
                                sDialog.cancel();
                                finish();
                            }
                        });
                        pDialog.setCancelable(false);
                        pDialog.show();


                    }
                });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        stringRequest.setShouldCache(false);
        requestQueue.getCache().clear();

    }

    /**
     * Inner (non-static) task, so it reaches HttpUrl, CommomPref and cat_lang through the
     * enclosing activity; context is used only for the error toast.
     */
    public class GetHttpResponse extends AsyncTask<Void, Void, Void> {
        public Context context;

        public GetHttpResponse(Context context) {
            this.context = context;

        }
        String JSonResult;

        /**
         * Starts empty, and onPostExecute treats an empty list as nothing fetched, whether the
         * cause was a non-200 code, a null body, an exception or an empty JSON array; a parse
         * error partway through keeps the entries read so far.
         */
        ArrayList<VideoStatusModle> VideoStatusList = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            HttpServicesClass httpServicesObject = new HttpServicesClass(HttpUrl);
            try {
                httpServicesObject.ExecutePostRequest();

                // Only a 200 response is parsed; any other code shows the service's error message
                // and leaves the list empty.
                if (httpServicesObject.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    JSonResult = httpServicesObject.getResponse();

                    if (JSonResult == null) {
                        return null;
                    } else {
                        try {
                            JSONArray jsonArray = new JSONArray(JSonResult);
                            VideoStatusList = new ArrayList<>();

                            // Newest entries come last, so read the array in reverse
                            for (int i = jsonArray.length() - 1; i >= 0; i--) {

                                VideoStatusModle videoStatusModle = new VideoStatusModle();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                videoStatusModle.id = jsonObject.getString("id").toString();
                                videoStatusModle.name = jsonObject.getString("name").toString();
                                // File names are derived rather than read: a video with name Dance
                                // and id 42 gets videourl Dance-42.mp4 and imageurl 42.png.
                                videoStatusModle.videourl = videoStatusModle.name + "-" + videoStatusModle.id + ".mp4";
                                videoStatusModle.imageurl = videoStatusModle.id + ".png";

                                // Every entry needs all six keys; getString converts numeric
                                // values to text, but a missing key throws and stops the loop.
                                videoStatusModle.cat = jsonObject.getString("cat").toString();
                                videoStatusModle.lang = jsonObject.getString("lang").toString();
                                videoStatusModle.vlike = jsonObject.getString("vlike").toString();
                                videoStatusModle.view = jsonObject.getString("view").toString();
                                VideoStatusList.add(videoStatusModle);
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                            Log.e("error = ", "" + e);
                        }
                    }

                } else {

                    // Toasts must be shown on the UI thread
                    final String errorMessage = httpServicesObject.getErrorMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (Exception exception) {
                // Connection or I/O failures end up here and also leave the list empty, so
                // onPostExecute falls back to the cached list.
                exception.printStackTrace();
                Log.e("error1 = ", "" + exception);

            }

            return null;
        }


        @Override
        public void onPostExecute(Void result) {


                if (VideoStatusList.size() != 0) {

                    // A non-empty fresh list overwrites the cache before cat_lang runs, because
                    // cat_lang splits whatever is cached.
                    CommomPref.setAllVideoArrayList(VideoStatusList,SpleshActivity.this);
                    cat_lang();
                    Log.e("eee", "ddddd");
                } else {

                    // With nothing fresh, the list cached on an earlier run is used if it has
                    // entries, so the app can start from the last successful fetch; cat_lang still
                    // needs its own request to succeed.
                    if (CommomPref.getAllVideoArrayList(SpleshActivity.this).size() == 0 || CommomPref.getAllVideoArrayList(SpleshActivity.this) == null ) {
                        KAlertDialog pDialog = new KAlertDialog(SpleshActivity.this, 3);
                        pDialog.setTitleText("No Data Found");
                        pDialog.setContentText("Please Wait, Work is Under Process!");
                        pDialog.setCancelText("Exit");
                        pDialog.setConfirmText("Reload Data");
                        pDialog.showCancelButton(true);
                        pDialog.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(KAlertDialog sDialog) {

                                init();
                                sDialog.dismissWithAnimation();

                            }
                        });
                        pDialog.setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(KAlertDialog sDialog) {
                                sDialog.cancel();
                                finish();
                            }
                        });
                        pDialog.setCancelable(false);
                        pDialog.show();

                    }else {
                        // Reuses the cached video list, but the category and festival data are
                        // still refetched, so the split reflects the latest festival names.
                        cat_lang();
                        Log.e("eee", "eeeeee");

                    }

                }

        }
    }
}
