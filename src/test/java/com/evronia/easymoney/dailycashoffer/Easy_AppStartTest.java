/*
 * Drives a cold start under Robolectric. A catalog server is first started from the stub folder.
 * The activity that the package manager names as launcher is then built, and the main looper is
 * advanced past the splash delay. The activity that the splash started is built in turn, so that
 * its toolbar and tiles can be read. The server is stopped in a finally block so that a failed
 * assertion does not leave it running.
 */
package com.evronia.easymoney.dailycashoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import catalog.CatalogServer;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_MainActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its users do: the catalog server up, the launcher activity from the manifest,
 * the splash run on to the main screen, whose title and tiles are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Easy_AppStartTest {

    /**
     * Order matters beyond this file: Easy_MainMenuTest pairs the tile at index i with the i-th
     * screen class it expects.
     */
    static final int[] TILES = {R.id.easy_Policy, R.id.easy_Share, R.id.easy_Rate, R.id.easy_Watch,
            R.id.easy_Spin, R.id.easy_Scratch, R.id.easy_Slot, R.id.easy_Wallet};

    @Test
    public void splashOpensTheMainScreenAfterFiveSeconds() throws Exception {
        CatalogServer server = new CatalogServer(new File("stubs/catalog"));
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher is looked up from the manifest rather than named, so the test follows
            // whichever activity the manifest marks for launch.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

            // The 4900 ms and 200 ms steps bracket a five second delay: at 4.9 s the splash must
            // still be running, and at 5.1 s it must be finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertTrue(!splash.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(splash.isFinishing());
            // Robolectric records started activities instead of launching them, so the next screen
            // is read from the shadow and built by hand below.
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(Easy_MainActivity.class.getName(), next.getComponent().getClassName());

            Activity main = Robolectric.buildActivity(Easy_MainActivity.class, next).setup().get();
            String title = ((TextView) main.findViewById(R.id.easy_tvToolbarTitle)).getText().toString();
            assertEquals(context.getString(R.string.app_name), title);
            System.out.println("Main screen: " + title + "  (" + ((TextView) main.findViewById(R.id.easy_tvToolbarPoint)).getText() + ")");
            for (int tile : TILES) {
                // Each tile is taken to be a ViewGroup whose first child is the TextView holding
                // its label; any other layout throws ClassCastException here.
                System.out.println("  [" + ((TextView) ((ViewGroup) main.findViewById(tile)).getChildAt(0)).getText() + "]");
            }
        } finally {
            server.stop();
        }
    }
}
