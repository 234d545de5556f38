/*
 * Plays the video at "pos" of the list that the opening screen stored with
 * CommomPref.setSortVideoArrayList, streamed from Utility.link + videourl, and POSTs its "id" to
 * VideoViewUpdate.php. Like adds the id to the liked ids once and POSTs it to VideoLikeUpdate.php;
 * Download saves the video as <external storage>/<app_name>/<videourl>, where the Downloads list
 * looks.
 */
package com.bridanor.roposovideostatus.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bridanor.roposovideostatus.R;
import com.bridanor.roposovideostatus.Utility;
import com.bridanor.roposovideostatus.utility.CommomPref;
import com.bridanor.roposovideostatus.utility.VideoStatusModle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoPlayActivity extends AppCompatActivity {
    /**
     * The video's id from the "id" extra; the view and like posts send it as their only form
     * field, and like stores it in the liked ids.
     */
    String id;
    /**
     * The entry at pos in the stored sort list; its name titles the screen, and its videourl is
     * both the stream's path and the saved file's name.
     */
    VideoStatusModle video;
    /** Made by the first post and reused by the later ones. */
    RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both extras are strings; pos is parsed to an int and must index the sort list as it was
        // last stored, or get throws IndexOutOfBoundsException.
        id = getIntent().getExtras().getString("id");
        int pos = Integer.parseInt(getIntent().getExtras().getString("pos"));
        video = CommomPref.getSortVideoArrayList(this).get(pos);
        getSupportActionBar().setTitle(video.name);
        ((TextView) findViewById(R.id.video_name)).setText(video.name);

        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The stream address is Utility.link with videourl appended and no separator added;
        // download builds the same address.
        videoView.setVideoURI(Uri.parse(Utility.link + video.videourl));
        videoView.start();

        // Each opening of this screen sends one view update, and the answer is only logged.
        post(Utility.VideoViewUpdate);
        findViewById(R.id.like).setOnClickListener(v -> like());
        findViewById(R.id.download).setOnClickListener(v -> download());
    }

    void like() {
        ArrayList<String> likes = CommomPref.getLikeVideoArrayList(this);
        // A like counts once per id on this device: a second tap finds the id already stored,
        // shows a toast and neither saves nor posts.
        if (likes.contains(id)) {
            Toast.makeText(this, "Already liked", Toast.LENGTH_SHORT).show();
            return;
        }
        likes.add(id);
        // getLikeVideoArrayList returns a new list each time, so the added id counts only once it
        // is written back here.
        CommomPref.setLikeVideoArrayList(likes, this);
        post(Utility.VideoLikeUpdate);
        Toast.makeText(this, "Liked", Toast.LENGTH_SHORT).show();
    }

    /** POSTs the form field id to one of the server's update files. */
    void post(String file) {
        StringRequest request = new StringRequest(Request.Method.POST, Utility.link + file,
                response -> Log.e("update", file + " " + id),
                error -> Log.e("eee", "" + error.getMessage())) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        };
        request.setShouldCache(false);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    void download() {
        final File folder = new File(Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name));
        final String address = Utility.link + video.videourl;
        final File file = new File(folder, video.videourl);
        Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
        // The copy runs off the main thread, where Android forbids network reads; the result toast
        // is sent back through runOnUiThread.
        new Thread(() -> {
            String message = "Download complete";
            try {
                // Its result is not checked; if the folder cannot be made, opening the output file
                // throws and the catch reports failure.
                folder.mkdirs();
                InputStream in = new URL(address).openStream();
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                // Copies until read returns -1 at end of stream, writing only the n bytes read
                // each time.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
            } catch (Exception e) {
                Log.e("download", "" + e);
                // The partial file is removed so that the Downloads list, which goes by file name,
                // does not show a half-saved video.
                file.delete();
                message = "Download failed";
            }
            // message changes in the catch, so the lambda needs this final copy.
            final String done = message;
            runOnUiThread(() -> Toast.makeText(VideoPlayActivity.this, done, Toast.LENGTH_SHORT).show());
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
