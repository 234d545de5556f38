/*
 * Drives the video player through Robolectric and the test server. play builds the category or
 * language list from an intent, taps the row named by the first entry of the sort list in
 * CommomPref, and returns the player that tap started. The tests then check the player's views,
 * the ids stored in preferences and the counts the server keeps. Server counts and toasts are
 * polled with waitFor, which idles the main looper until its condition holds and gives null after
 * 10 seconds.
 */
package com.bridanor.roposovideostatus;

import android.content.Intent;
import android.os.Environment;
import android.widget.VideoView;

import com.bridanor.roposovideostatus.Activity.CatListActivity;
import com.bridanor.roposovideostatus.Activity.VideoPlayActivity;
import com.bridanor.roposovideostatus.utility.CommomPref;
import com.bridanor.roposovideostatus.utility.VideoStatusModle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.bridanor.roposovideostatus.server.StartApp.texts;
import static com.bridanor.roposovideostatus.server.StartApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The player opened from a list, its view count, Like and Download. */
public class PlayerTest extends AppTestBase {

    /** Opens the player on the only video of the list that sort and cat select, as a tap does. */
    static VideoPlayActivity play(String sort, String cat) {
        startHome();
        Intent intent = new Intent().putExtra("sort", sort).putExtra("cat", cat);
        CatListActivity list = Robolectric.buildActivity(CatListActivity.class, intent).setup().get();
        // The row to tap is found by the name of the first video in the stored sort list, so this
        // only works once the list activity has filled that list during setup.
        click(list.findViewById(R.id.recycler_view), CommomPref.getSortVideoArrayList(list).get(0).name);
        // The player comes from the intent the tap started, so the extras the list put on it are
        // part of what each test covers.
        return open(list, VideoPlayActivity.class);
    }

    @Test
    public void openingPlaysTheVideoAndCountsAView() throws Exception {
        // The count is read before opening, so the check below holds whatever earlier views left
        // on the server.
        int views = serverCount("4", "view");
        VideoPlayActivity player = play("cat", "Friendship");
        assertEquals("Friends", texts(player.findViewById(R.id.video_name)).get(0));
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(server.link() + "Friends-4.mp4", video.getVideoURIString());
        // START means playback was started, not just that the URI was set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The view update reaches the server after the activity is open, so it is polled. With
        // views at 10 it waits for exactly 11: a double count that skips 11 never matches, and the
        // assertion fails on the timeout's null.
        assertNotNull(waitFor(() -> serverCount("4", "view") == views + 1));
    }

    @Test
    public void likeAddsTheIdOnceAndCountsIt() throws Exception {
        int likes = serverCount("5", "vlike");
        VideoPlayActivity player = play("lang", "Punjabi");
        click(player.findViewById(R.id.like), "Like");
        // The first tap stores the id of the Punjabi video, 5, as the only liked id.
        assertEquals(Arrays.asList("5"), CommomPref.getLikeVideoArrayList(player));
        assertNotNull(waitFor(() -> serverCount("5", "vlike") == likes + 1));

        click(player.findViewById(R.id.like), "Like");
        // The second tap must be refused with this toast, not ignored without a message.
        assertEquals("Already liked", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("5"), CommomPref.getLikeVideoArrayList(player));
        // The repeated tap adds no second entry, either in the preferences or in what listIds
        // reports for the like list.
        assertEquals(Arrays.asList("5"), listIds("like", "like"));
        // waitFor can't show that something never happens, so a fixed pause gives a stray second
        // like update time to reach the server before the count is checked.
        Thread.sleep(300);
        assertEquals(likes + 1, serverCount("5", "vlike"));
    }

    @Test
    public void downloadSavesTheVideoWhereTheDownloadsListLooks() throws Exception {
        VideoPlayActivity player = play("cat", "Friendship");
        click(player.findViewById(R.id.download), "Download");
        // The download finishes in the background, so the toast is polled; a "Download failed"
        // toast never matches and ends as a timeout.
        assertNotNull(waitFor(() -> "Download complete".equals(ShadowToast.getTextOfLatestToast())));
        File saved = new File(Environment.getExternalStorageDirectory(), "Video Status/Friends-4.mp4");
        // Comparing every byte against the sample file catches a truncated or empty copy, which a
        // check that the file exists would pass.
        assertArrayEquals(Files.readAllBytes(new File(SAMPLE, "Friends-4.mp4").toPath()), Files.readAllBytes(saved.toPath()));
        // The finished download must also appear as id 4 in the download list.
        assertEquals(Arrays.asList("4"), listIds("down", "down"));
    }

    @Test
    public void aMissingVideoFailsToDownloadAndLeavesNoFile() {
        // This video is built by hand and has no file in the server's folder, so its download gets
        // a 404.
        VideoStatusModle missing = new VideoStatusModle();
        missing.id = "9";
        missing.name = "Missing";
        missing.videourl = "Missing-9.mp4";
        CommomPref.setSortVideoArrayList(new ArrayList<>(List.of(missing)), RuntimeEnvironment.getApplication());
        // pos is the index in the one-entry sort list just stored, and id matches that entry.
        Intent intent = new Intent().putExtra("pos", "0").putExtra("id", "9");
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        click(player.findViewById(R.id.download), "Download");
        assertNotNull(waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast())));
        // A failed download must leave no partial file where the downloads list looks.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Video Status/Missing-9.mp4").exists());
    }
}
