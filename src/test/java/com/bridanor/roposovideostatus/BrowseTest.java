/*
 * Tests of browsing, run against the sample data through AppTestBase: the Home activity's three
 * tabs, the Home grid and its category strip, the Popular tab, the My tab's links, the categories
 * screen and the filtered video lists. Most tests start from startHome, tap views by their shown
 * text, then check the started intent, its extras and the lists that CommomPref stored. Reload
 * tests change the order spinner or Utility.mainjson and wait until the refresh ends and the
 * spinner shows again. Utility.mainjson is static, so a test that changes it must set it back.
 */
package com.bridanor.roposovideostatus;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridanor.roposovideostatus.Activity.CatActivity;
import com.bridanor.roposovideostatus.Activity.CatListActivity;
import com.bridanor.roposovideostatus.Activity.HomeActivity;
import com.bridanor.roposovideostatus.Activity.SpleshActivity;
import com.bridanor.roposovideostatus.Activity.VideoPlayActivity;
import com.bridanor.roposovideostatus.Fragment.HomeFragment;
import com.bridanor.roposovideostatus.Fragment.PopularFragment;
import com.bridanor.roposovideostatus.Fragment.SettingFragment;
import com.bridanor.roposovideostatus.utility.CommomPref;
import com.bridanor.roposovideostatus.utility.VideoStatusModle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.bridanor.roposovideostatus.server.StartApp.texts;
import static com.bridanor.roposovideostatus.server.StartApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home screen, its tabs, the categories and the video lists. */
public class BrowseTest extends AppTestBase {

    /**
     * The fragment in Home's container; each tab switch replaces it.
     */
    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void homeScreenSwitchesTabsAndAsksForStorage() {
        HomeActivity home = startHome();
        assertTrue(shown(home) instanceof HomeFragment);
        // Opening Home asks for write access to external storage, where downloads are saved.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        View bar = home.findViewById(R.id.bottom_bar);
        assertEquals(Arrays.asList("Home", "Popular", "My"), texts(bar));
        click(bar, "Popular");
        assertTrue(shown(home) instanceof PopularFragment);
        click(bar, "My");
        assertTrue(shown(home) instanceof SettingFragment);
        click(bar, "Home");
        assertTrue(shown(home) instanceof HomeFragment);
        // Back from the Home tab finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeTabShowsVideosReloadsLatestAndOpensThem() {
        HomeActivity home = startHome();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        RecyclerView strip = home.findViewById(R.id.cat_recycler_view);
        // The sample has six videos and the grid shows five: video 3, which trending shows, is
        // left out of the Home list.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Love", "Sad", "Friendship", "Diwali"), texts(strip));

        AppCompatSpinner order = home.findViewById(R.id.spinner_order_type);
        assertEquals("Rendom Video", order.getSelectedItem());
        // Entry 1 reloads from the server's latest list; the wait also checks that the spinner is
        // visible again.
        order.setSelection(1);
        // The latest list comes in ascending id and is read in reverse: newest first.
        waitFor(() -> ids(CommomPref.getVideoArrayList(home)).equals(Arrays.asList("6", "5", "4", "2", "1")) && order.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("6", "5", "4", "2", "1"), ids(CommomPref.getVideoArrayList(home)));
        // The newest video, id 6, is named Goodbye and comes first.
        assertEquals("Goodbye", texts(grid).get(0));

        click(grid, "Goodbye");
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // Tapping the first tile passes pos 0 into the stored list and the video's own id, both as
        // strings.
        assertEquals("0", player.getStringExtra("pos"));
        assertEquals("6", player.getStringExtra("id"));
        click(strip, "Sad");
        Intent list = shadowOf(home).getNextStartedActivity();
        // A strip tap opens the list for that one category: sort is "cat" and cat is the tapped
        // name.
        assertEquals("cat", list.getStringExtra("sort"));
        assertEquals("Sad", list.getStringExtra("cat"));
    }

    @Test
    public void homeReloadEndsWhenItsCategoriesFail() {
        HomeActivity home = startHome();
        AppCompatSpinner order = home.findViewById(R.id.spinner_order_type);
        SwipeRefreshLayout refresh = home.findViewById(R.id.swipeRefreshLayout);
        // An error answer (no such file), then an answer that is no JSON object.
        try {
            for (String mainjson : new String[]{"missing.json", "videos.json"}) {
                Utility.mainjson = mainjson;
                // 1 minus the current position flips between entries 0 and 1, so each pass is a
                // real change that fires the listener.
                order.setSelection(1 - order.getSelectedItemPosition());
                // Either failure must still end the refresh and show the spinner again.
                waitFor(() -> !refresh.isRefreshing() && order.getVisibility() == View.VISIBLE);
                assertFalse(refresh.isRefreshing());
                assertEquals(View.VISIBLE, order.getVisibility());
            }
        } finally {
            // Restored in finally so that later tests read the real file even if an assertion
            // fails.
            Utility.mainjson = "main.json";
        }
    }

    @Test
    public void leavingHomeWhileItReloadsKeepsTheApp() throws Exception {
        HomeActivity home = startHome();
        AppCompatSpinner order = home.findViewById(R.id.spinner_order_type);
        // Calling the listener starts the reload at once; showContent(1) then moves to the Popular
        // tab before the reload's answer is handled.
        order.getOnItemSelectedListener().onItemSelected(order, null, 1, 1);
        home.showContent(1);
        home.getSupportFragmentManager().executePendingTransactions();
        // The serial executor runs this after the reload, whose result then waits on the main looper.
        CountDownLatch reloaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(reloaded::countDown);
        assertTrue(reloaded.await(10, TimeUnit.SECONDS));
        // Delivers the reload's result after Home has left its Home tab; the Popular tab must
        // still be shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof PopularFragment);
    }

    @Test
    public void popularTabShowsThePopularIdsInOrder() {
        HomeActivity home = startHome();
        click(home.findViewById(R.id.bottom_bar), "Popular");
        // Popular shows videos in the stored popular order, not by id: Friends, id 4, comes before
        // Rain, id 2.
        assertEquals(Arrays.asList("Friends", "Rain"), texts(home.findViewById(R.id.popular_recycler_view)));
        click(home.findViewById(R.id.popular_recycler_view), "Rain");
        assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("id"));
        // The tab stores what it shows as the sort list, so the player's pos indexes it.
        assertEquals(Arrays.asList("4", "2"), ids(CommomPref.getSortVideoArrayList(home)));
        // Its view made again, as when the fragment is detached and attached, shows the same list.
        Fragment popular = shown(home);
        // Detach and attach rebuild the fragment's view on the same fragment, and the new view
        // must show the list again.
        home.getSupportFragmentManager().beginTransaction().detach(popular).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(popular).commitNow();
        waitFor(() -> true);
        assertEquals(Arrays.asList("Friends", "Rain"), texts(home.findViewById(R.id.popular_recycler_view)));
    }

    @Test
    public void myTabOpensCategoriesAndEachList() {
        HomeActivity home = startHome();
        click(home.findViewById(R.id.bottom_bar), "My");
        click(home.findViewById(R.id.fragment_container), "Categories");
        assertEquals(CatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Each row's label and the code expected in both sort and cat.
        String[][] entries = {{"Trending", "tre"}, {"Popular", "pop"}, {"Downloads", "down"}, {"Likes", "like"}};
        for (String[] entry : entries) {
            click(home.findViewById(R.id.fragment_container), entry[0]);
            Intent list = shadowOf(home).getNextStartedActivity();
            assertEquals(CatListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(entry[1], list.getStringExtra("sort"));
            assertEquals(entry[1], list.getStringExtra("cat"));
        }
    }

    @Test
    public void categoriesOpenTheirLanguageOrCategoryList() {
        startHome();
        CatActivity categories = Robolectric.buildActivity(CatActivity.class).setup().get();
        // Languages and categories appear in their stored order, and the categories follow the
        // same order as the Home strip.
        assertEquals(Arrays.asList("Hindi", "English", "Punjabi"), texts(categories.findViewById(R.id.lang_recycler_view)));
        assertEquals(Arrays.asList("Love", "Sad", "Friendship", "Diwali"), texts(categories.findViewById(R.id.cat_recycler_view)));
        click(categories.findViewById(R.id.lang_recycler_view), "English");
        CatListActivity english = open(categories, CatListActivity.class);
        // A language list is titled with the language name followed by Video.
        assertEquals("English Video", english.getSupportActionBar().getTitle());
        click(categories.findViewById(R.id.cat_recycler_view), "Friendship");
        Intent list = shadowOf(categories).getNextStartedActivity();
        // A category tap sends the same extras as the Home strip.
        assertEquals("cat", list.getStringExtra("sort"));
        assertEquals("Friendship", list.getStringExtra("cat"));
    }

    @Test
    public void videoListsFilterBySortAndCat() throws Exception {
        startHome();
        // Results are sorted ids: Love holds videos 1 and 5, English holds 2 and 4, pop matches
        // the popular ids 4 and 2, and tre holds all six.
        assertEquals(Arrays.asList("1", "5"), listIds("cat", "Love"));
        assertEquals(Arrays.asList("2", "4"), listIds("lang", "English"));
        assertEquals(Arrays.asList("2", "4"), listIds("pop", "pop"));
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), listIds("tre", "tre"));
        // An unknown category, and the like and down lists before anything is liked or saved, all
        // give empty grids.
        assertEquals(Arrays.asList(), listIds("cat", "Nothing"));
        assertEquals(Arrays.asList(), listIds("like", "like"));
        assertEquals(Arrays.asList(), listIds("down", "down"));

        // The liked ids are stored in reverse of id order; listIds sorts them, giving 3 and 5.
        CommomPref.setLikeVideoArrayList(new ArrayList<>(Arrays.asList("5", "3")), RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("3", "5"), listIds("like", "like"));
        // The same folder that download writes to: external storage plus the app_name string.
        File downloads = new File(Environment.getExternalStorageDirectory(), "Video Status");
        downloads.mkdirs();
        // Rain-2.mp4 matches video 2's file name, while other.mp4 matches no video, so only id 2
        // is listed.
        new File(downloads, "Rain-2.mp4").createNewFile();
        new File(downloads, "other.mp4").createNewFile();
        assertEquals(Arrays.asList("2"), listIds("down", "down"));
    }

    @Test
    public void aListTapOpensThePlayerAndEveryFifthTapStillOpens() {
        startHome();
        Intent intent = new Intent().putExtra("sort", "cat").putExtra("cat", "Sad");
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<CatListActivity> controller = Robolectric.buildActivity(CatListActivity.class, intent).setup();
        CatListActivity list = controller.get();
        VideoStatusModle first = CommomPref.getSortVideoArrayList(list).get(0);
        // At 4 the first tap starts the player directly and moves the count to 5; the second takes
        // the interstitial path at 5, moves it to 6, and must still start the player.
        SpleshActivity.AdsCount = 4;
        for (int tap = 0; tap < 2; tap++) {
            click(list.findViewById(R.id.recycler_view), first.name);
            Intent player = shadowOf(list).getNextStartedActivity();
            assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
            assertEquals(first.id, player.getStringExtra("id"));
        }
        assertEquals(6, SpleshActivity.AdsCount);
        // Back on the list, it is rebuilt with its one divider.
        controller.pause().resume();
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recycler_view)).getItemDecorationCount());
    }
}
