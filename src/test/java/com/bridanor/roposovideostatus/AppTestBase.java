/*
 * Shared test setup: one server per test class that serves the sample data files, and before each
 * test the app's link and the ad counter are reset to point at it. The helpers drive the app as a
 * user would. startHome runs the launcher and follows the activity it starts, open builds whatever
 * activity was started next, and click finds a shown view by its text and taps it. listIds and
 * serverCount read back what the app stored and what the server holds.
 */
package com.bridanor.roposovideostatus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanor.roposovideostatus.Activity.CatListActivity;
import com.bridanor.roposovideostatus.Activity.HomeActivity;
import com.bridanor.roposovideostatus.Activity.SpleshActivity;
import com.bridanor.roposovideostatus.server.VideoServer;
import com.google.gson.JsonElement;
import com.bridanor.roposovideostatus.utility.CommomPref;
import com.bridanor.roposovideostatus.utility.VideoStatusModle;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;

import static com.bridanor.roposovideostatus.server.StartApp.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs the server stand-in on the sample data for a test class; each test points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final File SAMPLE = new File("stubs/server/data");
    /**
     * Shared by every test of one class; started before the first test and stopped after the last.
     */
    static VideoServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new VideoServer(SAMPLE, 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        // Set before each test, so every address the app builds from Utility.link reaches this
        // class's server.
        System.setProperty("videostatus.link", server.link());
        Utility.link = server.link();
        // 1 is not a multiple of 5, so opens at counts 1 to 4 start their screen directly and show
        // up as the next started activity; the fifth takes the interstitial path.
        SpleshActivity.AdsCount = 1;
    }

    /** Starts the app at its launcher activity and opens the HomeActivity that it starts. */
    static HomeActivity startHome() {
        return open(Robolectric.buildActivity(SpleshActivity.class).setup().get(), HomeActivity.class);
    }

    /** Opens, as Android would, the activity that from has started, which must be of type. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent it returns, so a later call sees only
        // activities started after it.
        Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume, so it is on screen when
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static List<String> ids(List<VideoStatusModle> videos) {
        return videos.stream().map(video -> video.id).collect(Collectors.toList());
    }

    /** The ids, sorted, of the videos that CatListActivity shows for sort and cat. */
    static List<String> listIds(String sort, String cat) {
        Intent intent = new Intent().putExtra("sort", sort).putExtra("cat", cat);
        CatListActivity list = Robolectric.buildActivity(CatListActivity.class, intent).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        List<String> ids = ids(CommomPref.getSortVideoArrayList(list));
        // The grid must show exactly the stored list, and the refresh layout must be hidden
        // exactly when that list is empty.
        assertEquals(ids.size(), grid.getAdapter().getItemCount());
        assertEquals(ids.isEmpty(), list.findViewById(R.id.swipeRefreshLayout).getVisibility() == View.INVISIBLE);
        return ids.stream().sorted().collect(Collectors.toList());
    }

    /** Taps the shown view that has text, through the nearest view that listens for taps. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        // Climbs to the nearest ancestor with a listener, so a tap on a title reaches its row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> true);
    }

    private static View find(View view, String text) {
        // A hidden view hides its whole subtree from the search.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Searches depth-first in child order, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The field (vlike or view) of video id in the server's list. */
    static int serverCount(String id, String field) {
        // Reads the server's latest-list file directly rather than through the app, to check
        // counts the app posted.
        try (InputStream in = new URL(server.link() + Utility.AllVideoDataLatest).openStream()) {
            for (JsonElement video : JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonArray()) {
                if (video.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return video.getAsJsonObject().get(field).getAsInt();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Reached only when no entry has the id.
        throw new AssertionError("no video " + id);
    }
}
