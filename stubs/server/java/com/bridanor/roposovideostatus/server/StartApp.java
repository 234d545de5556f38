/*
 * The app's start, with Robolectric standing in for the Android device (README: mvn -B -q test
 * -Dtest=StartApp). It runs the server stand-in on stubs/server/data, points the app at it through
 * videostatus.link, launches the launcher activity SpleshActivity as Android would, then the
 * activity that it starts, and prints what that screen shows (or the dialog it shows instead).
 * Its helpers wait for the app and read its screens, for the tests as well.
 */
package com.bridanor.roposovideostatus.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridanor.roposovideostatus.Activity.SpleshActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        VideoServer server = new VideoServer(new File("stubs/server/data"), 0);
        System.setProperty("videostatus.link", server.link());
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        if (next == null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("SpleshActivity shows: " + (dialog == null ? "nothing" : texts(dialog.getWindow().getDecorView())));
        } else {
            Class<? extends Activity> activity = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            View screen = Robolectric.buildActivity(activity, next).setup().get().getWindow().getDecorView();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(next.getComponent().getShortClassName() + " shows:");
            for (String text : texts(screen)) {
                System.out.println("  " + text);
            }
        }
        server.stop();
    }

    /** Idles the main looper until value gives something other than null or false: null after 10 s. */
    public static <T> T waitFor(Supplier<T> value) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /** The texts of the shown text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
