/*
 * Runs the app's start from SpleshActivity against test servers. The success path checks the lists
 * CommomPref stores after Home opens. The failure paths point videostatus.link at a missing
 * folder, a main.json without its arrays, or a list holding only festival videos, and each expects
 * the No Data Found dialog. An empty list must fall back to the cached full list. serve writes a
 * throwaway folder holding the given videos.json and main.json and starts a VideoServer on it,
 * which the test then stops.
 */
package com.bridanor.roposovideostatus;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridanor.roposovideostatus.Activity.HomeActivity;
import com.bridanor.roposovideostatus.Activity.SpleshActivity;
import com.bridanor.roposovideostatus.server.VideoServer;
import com.bridanor.roposovideostatus.utility.CommomPref;
import com.bridanor.roposovideostatus.utility.VideoStatusModle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.bridanor.roposovideostatus.server.StartApp.texts;
import static com.bridanor.roposovideostatus.server.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, from the launcher activity to the Home screen or a dialog. */
public class StartTest extends AppTestBase {
    /**
     * Each serve call takes a fresh folder from this rule, and the rule deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Context context = RuntimeEnvironment.getApplication();

    /**
     * Names are sorted because VideoDataShort.php answers in random order, so the stored order can
     * differ between runs.
     */
    static List<String> names(List<VideoStatusModle> videos) {
        return videos.stream().map(video -> video.name).sorted().collect(Collectors.toList());
    }

    @Test
    public void startStoresTheListsAndOpensHome() {
        startHome();
        List<VideoStatusModle> all = CommomPref.getAllVideoArrayList(context);
        assertEquals(Arrays.asList("Diya", "Friends", "Goodbye", "Heartbeat", "Rain", "Sunrise"), names(all));
        // The server's list fields are id, name, cat, lang, vlike and view, with no file name, so
        // this checks the file name the app derives: name Sunrise and id 1 give Sunrise-1.mp4.
        assertEquals("Sunrise-1.mp4", all.stream().filter(video -> video.id.equals("1")).findFirst().get().videourl);
        // Diwali is a festival: its video is split out of the Home list.
        assertEquals(Arrays.asList("Friends", "Goodbye", "Heartbeat", "Rain", "Sunrise"), names(CommomPref.getVideoArrayList(context)));
        // Categories, languages and popular ids are compared in their stored order, not sorted
        // like the video names.
        assertEquals(Arrays.asList("Love", "Sad", "Friendship", "Diwali"), CommomPref.getVideoCatArrayList(context));
        assertEquals(Arrays.asList("Hindi", "English", "Punjabi"), CommomPref.getVideoLangArrayList(context));
        assertEquals(Arrays.asList("4", "2"), CommomPref.getVideoPopularArrayList(context));
    }

    @Test
    public void offlineAsksToTryAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before Try Again.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the app must treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // texts lists only shown views in layout order: the title, the content, then the cancel
        // button (Exit), which is placed before the confirm button (Try Again). So the cancel
        // button must be visible here.
        assertEquals(Arrays.asList("No Internet or WIFI?", "Please Check Your Internet Connection!", "Exit", "Try Again"),
                texts(dialog.getWindow().getDecorView()));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(dialog.getWindow().getDecorView(), "Try Again");
        // After the network is restored, Try Again must lead on to Home.
        open(splash, HomeActivity.class);
    }

    /** Shows the No Data Found dialog when the app is pointed at link; Exit finishes the splash. */
    static void assertNoDataFound(String link) {
        // The property is set before the splash is built, so the start reads this link.
        System.setProperty("videostatus.link", link);
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        Dialog dialog = waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Only a showing dialog counts, so a dialog from an earlier call that no longer shows
            // is not taken while the new start is still loading.
            return latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(dialog);
        assertEquals(Arrays.asList("No Data Found", "Please Wait, Work is Under Process!", "Exit", "Reload Data"),
                texts(dialog.getWindow().getDecorView()));
        click(dialog.getWindow().getDecorView(), "Exit");
        // Exit must finish the splash, not just close the dialog.
        assertTrue(splash.isFinishing());
    }

    VideoServer serve(String videos, String main) throws Exception {
        File data = folder.newFolder();
        Files.writeString(new File(data, "videos.json").toPath(), videos);
        Files.writeString(new File(data, "main.json").toPath(), main);
        // Port 0 lets the system pick a free port; link() reports the one chosen.
        return new VideoServer(data, 0);
    }

    @Test
    public void failuresShowNoDataFound() throws Exception {
        // No list (404) and nothing cached.
        assertNoDataFound(server.link() + "missing/");
        // A list, but a main.json without its arrays.
        String videos = Files.readString(new File(SAMPLE, "videos.json").toPath());
        // The list itself is the good sample; only main.json lacks the arrays the app needs.
        VideoServer badMain = serve(videos, "{\"ads\": [{\"ads\": \"1\"}]}");
        assertNoDataFound(badMain.link());
        badMain.stop();
        // Only festival videos: nothing for the Home list.
        VideoServer festivalOnly = serve("[{\"id\": \"3\", \"name\": \"Diya\", \"cat\": \"Diwali\", \"lang\": \"Hindi\", \"vlike\": \"0\", \"view\": \"0\"}]",
                Files.readString(new File(SAMPLE, "main.json").toPath()));
        // The one video, Diya, is in the festival category Diwali, so nothing is left for the Home
        // list.
        assertNoDataFound(festivalOnly.link());
        festivalOnly.stop();
    }

    @Test
    public void emptyListFallsBackToTheCache() throws Exception {
        VideoStatusModle cached = new VideoStatusModle();
        cached.id = "9";
        cached.name = "Cached";
        cached.cat = "Love";
        // The cache is filled before the start, so it is already there when the server sends an
        // empty list.
        CommomPref.setAllVideoArrayList(new ArrayList<>(List.of(cached)), context);
        VideoServer empty = serve("[]", Files.readString(new File(SAMPLE, "main.json").toPath()));
        System.setProperty("videostatus.link", empty.link());
        startHome();
        // The cached video is in Love, not a festival, so it stays in the Home list, which proves
        // the cache was used in place of the empty answer.
        assertEquals(List.of("Cached"), names(CommomPref.getVideoArrayList(context)));
        empty.stop();
    }
}
