/*
 * Checks the main menu and the screens it opens that hold no game. The helper open clicks a tile,
 * confirms which activity the click started and builds that activity from the recorded intent, so
 * each screen receives the same extras the menu passed. Tests then drive the privacy, rate and
 * invite screens, including the two-step back press and the runtime-permission round trip that
 * gates sharing.
 */
package com.evronia.easymoney.dailycashoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_BottomNavigationActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_MainActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_PrivacyActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_RateActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_ScratchCardActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_ShareAppActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_SlotActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_SpinActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_WalletActivity;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;
import com.nabinbhandari.android.permissions.PermissionsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The main menu and the screens it opens that hold no game: privacy, rate and invite.
 */
@RunWith(RobolectricTestRunner.class)
public class Easy_MainMenuTest {

    /**
     * The intent is taken from the shadow's queue of started activities, so each call consumes the
     * one started by this click.
     */
    static <T extends Activity> T open(Activity from, int tile, Class<T> expected) {
        from.findViewById(tile).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void tilesOpenTheirScreensUnderAToolbarWithThePoints() {
        // Points are added before the menu is built, so the toolbar must show them on first
        // layout.
        Easy_Pref.addPoint(120);
        Easy_MainActivity main = Robolectric.buildActivity(Easy_MainActivity.class).setup().get();
        assertEquals("120 Pt", ((TextView) main.findViewById(R.id.easy_tvToolbarPoint)).getText().toString());

        Class<?>[] screens = {Easy_PrivacyActivity.class, Easy_ShareAppActivity.class, Easy_RateActivity.class,
                Easy_BottomNavigationActivity.class, Easy_SpinActivity.class, Easy_ScratchCardActivity.class,
                Easy_SlotActivity.class, Easy_WalletActivity.class};
        // Each click's intent is consumed before the next click, so each iteration checks only its
        // own tile.
        for (int i = 0; i < screens.length; i++) {
            main.findViewById(Easy_AppStartTest.TILES[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backOnceWarnsAndOnlyASecondPressWithinTwoSecondsLeaves() {
        Easy_MainActivity main = Robolectric.buildActivity(Easy_MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Three seconds passes the two-second window, so the next press counts as a first press
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This second press comes with no time passing, well inside the window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void privacyScreenShowsThePolicy() {
        Easy_MainActivity main = Robolectric.buildActivity(Easy_MainActivity.class).setup().get();
        Easy_PrivacyActivity privacy = open(main, R.id.easy_Policy, Easy_PrivacyActivity.class);
        assertEquals("Privacy Policy", ((TextView) privacy.findViewById(R.id.easy_tvToolbarTitle)).getText().toString());
        TextView policy = privacy.findViewById(R.id.easy_tvPolicy);
        // The policy must be both visible and non-empty.
        assertTrue(policy.isShown() && policy.getText().length() > 0);
    }

    @Test
    public void rateButtonOpensTheStoreListing() {
        Easy_MainActivity main = Robolectric.buildActivity(Easy_MainActivity.class).setup().get();
        Easy_RateActivity rate = open(main, R.id.easy_Rate, Easy_RateActivity.class);
        rate.findViewById(R.id.easy_btnRate).performClick();
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market scheme URI names this app's own package id.
        assertEquals("market://details?id=com.evronia.easymoney.dailycashoffer", store.getDataString());
    }

    @Test
    public void inviteSharesTheTextOnlyOnceStorageIsGranted() {
        Easy_MainActivity main = Robolectric.buildActivity(Easy_MainActivity.class).setup().get();
        Easy_ShareAppActivity share = open(main, R.id.easy_Share, Easy_ShareAppActivity.class);

        share.findViewById(R.id.easy_btnInviteFriend).performClick();
        // The invite click first starts the permissions library's PermissionsActivity, which is
        // built here from the recorded intent.
        PermissionsActivity refused = Robolectric.buildActivity(PermissionsActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(refused).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);
        // The shadow records the system permission prompt as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(refused).getNextStartedActivity().getAction());
        // One grant and one denial count as a refusal: the helper activity finishes and the share
        // screen starts nothing.
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(share).getNextStartedActivity());

        share.findViewById(R.id.easy_btnInviteFriend).performClick();
        PermissionsActivity granted = Robolectric.buildActivity(PermissionsActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        // Discards the second prompt intent, which this half of the test does not inspect.
        shadowOf(granted).getNextStartedActivity();
        // The permissions are granted in the application shadow as well as in the result, so any
        // later check of granted permissions also passes; the request code and permissions from
        // the first request are reused for this one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        granted.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Only after full grant does the share screen start a chooser wrapping a plain-text
        // ACTION_SEND whose text is the activity's static text.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(Easy_ShareAppActivity.text, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
