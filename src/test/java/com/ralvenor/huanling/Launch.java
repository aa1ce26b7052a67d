/*
 * Starts the app the way Android does, for the tests: serve points huanling.baseUrl at a
 * GameService on a free loopback port, and launcher finds the launcher activity in the manifest,
 * runs it through Robolectric and returns the view it shows. The start test runs one launch by
 * hand and lets its reports finish.
 */
package com.ralvenor.huanling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameservice.GameService;

/** The app's start, as Android starts it, against the game-service stand-in; the tests use it. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @BeforeClass
    public static void serve() throws Exception {
        if (System.getProperty("huanling.baseUrl") == null) {
            // Port 0 lets the system pick a free port, which is read back from the server.
            System.setProperty("huanling.baseUrl", "http://127.0.0.1:" + GameService.start(0).getAddress().getPort());
        }
    }

    public static WebView launcher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Taken from the manifest, so renaming or replacing the launcher activity needs no change
        // here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // android.R.id.content holds what setContentView set, so child 0 is the activity's
        // WebView.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void start() throws Exception {
        System.out.println("page loaded: " + shadowOf(launcher()).getLastLoadedUrl());
        // The reports go out on background threads; the wait and the idle let them finish and run
        // their callbacks before the test ends.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
