/*
 * Covers the earning video player and the download folder it fills. Helpers start
 * Easy_VideoPlayActivity with a video and thumbnail URL, and tests that need media start the
 * catalog server first and stop it in finally. Work that finishes off the main thread is waited
 * for by mixing real sleeps with looper advances. The file downloaded to the "Daily Cash Offer"
 * folder is what enables sharing and what the My Downloads tab lists, plays and deletes.
 */
package com.evronia.easymoney.dailycashoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import catalog.CatalogServer;
import com.devbrackets.android.exomedia.core.state.PlaybackState;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_BottomNavigationActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_DownloadPlayActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_VideoPlayActivity;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Constant;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Watching a video to earn, downloading and sharing it.
 */
@RunWith(RobolectricTestRunner.class)
public class Easy_PlayerTest {

    /**
     * The file name here is also the name the download is saved under in folder().
     */
    static final String VIDEO = Easy_Constant.BASE_URL + "files/pyar_ki_baatein.mp4";

    /**
     * Returns the controller rather than the activity, so that a test can drive later lifecycle
     * steps such as destroy.
     */
    static ActivityController<Easy_VideoPlayActivity> playing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Easy_VideoPlayActivity.class)
                .putExtra("videoUrl", VIDEO).putExtra("thumbUrl", Easy_Constant.BASE_URL + "files/hindi.png");
        return Robolectric.buildActivity(Easy_VideoPlayActivity.class, intent).setup();
    }

    static Easy_VideoPlayActivity play() {
        return playing().get();
    }

    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Daily Cash Offer");
    }

    @Test
    public void watchingFifteenSecondsFromPreparedCreditsThePoints() throws Exception {
        CatalogServer server = Easy_VideosTest.serve();
        try {
            ActivityController<Easy_VideoPlayActivity> controller = playing();
            Easy_VideoPlayActivity player = controller.get();
            // Preparation completes asynchronously, so up to 200 rounds alternate a 50 ms looper
            // step with a real 5 ms sleep until the countdown panel appears.
            for (int i = 0; i < 200 && player.rlTimeCount.getVisibility() != View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(5);
            }
            assertEquals(View.VISIBLE, player.rlTimeCount.getVisibility());
            // The credit must land between 14 s and 15.1 s after the panel shows: there is nothing
            // at 14 s and VIDEO_POINT after 1.1 s more.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14000));
            assertEquals("0", Easy_Pref.getPoints());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            assertEquals(Easy_Pref.VIDEO_POINT, Easy_Pref.getPoints());
            assertEquals("1", Easy_Pref.getVideoCount());
            assertEquals(Easy_Pref.VIDEO_POINT + " Pt", player.tvPointVideoPlay.getText().toString());
            assertEquals(View.GONE, player.rlTimeCount.getVisibility());
            // Once credited, back leaves at once without the resume dialog.
            player.onBackPressed();
            assertTrue(player.isFinishing());
            // Releasing stops the player, which is the last state that ExoMedia reports; a player
            // left alone stays paused.
            controller.destroy();
            assertEquals(PlaybackState.STOPPED, player.videoView.getPlaybackState());
        } finally {
            server.stop();
        }
    }

    @Test
    public void backBeforeTheCreditAsksAndCloseLeavesWithoutPoints() {
        Easy_VideoPlayActivity player = play();
        // Before the credit, back opens a dialog: Continue dismisses it and stays, and Close
        // leaves without awarding anything.
        player.onBackPressed();
        AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
        resume.findViewById(R.id.easy_btnContinue).performClick();
        assertFalse(resume.isShowing());
        assertFalse(player.isFinishing());

        player.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.easy_btnCloseVideo).performClick();
        assertTrue(player.isFinishing());
        assertEquals("0", Easy_Pref.getPoints());
    }

    @Test
    public void sharingNeedsTheDownloadedFileAndTheTargetApp() {
        Easy_VideoPlayActivity player = play();
        for (int id : new int[]{R.id.easy_Whatsapp, R.id.easy_Facebook, R.id.easy_Instagram, R.id.easy_More}) {
            // The toast record is cleared for each button, so every target must produce the toast
            // itself.
            ShadowToast.reset();
            player.findViewById(id).performClick();
            assertEquals("First Download Video", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void downloadSavesTheVideoShowingProgressThenSharesIt() throws Exception {
        CatalogServer server = Easy_VideosTest.serve();
        try {
            Easy_VideoPlayActivity player = play();
            // The download runs in the background; the loop polls the saved file in real time, up
            // to 200 × 25 ms = 5 s, until it reaches the source size.
            player.ivDownload.performClick();
            assertEquals("Downloading started.", ShadowToast.getTextOfLatestToast());
            File saved = new File(folder(), "pyar_ki_baatein.mp4");
            long size = new File("stubs/catalog/media/pyar_ki_baatein.mp4").length();
            for (int i = 0; i < 200 && saved.length() < size; i++) {
                Thread.sleep(25);
            }
            Thread.sleep(200);
            // Looper tasks are run one at a time, up to 1000, only until the download icon hides,
            // so the progress panel can be seen still showing before idle drains the rest and
            // hides it.
            for (int i = 0; i < 1000 && player.ivDownload.getVisibility() == View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertEquals(View.VISIBLE, player.llDownloadProgress.getVisibility());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, player.llDownloadProgress.getVisibility());
            assertEquals("100%", player.tvPercentage.getText().toString());
            assertEquals("Download Completed.", ShadowToast.getTextOfLatestToast());
            assertEquals(size, saved.length());

            player.findViewById(R.id.easy_Whatsapp).performClick();
            // With no target app installed, each share button only toasts.
            assertEquals("Please install Whatsapp.", ShadowToast.getTextOfLatestToast());
            player.findViewById(R.id.easy_Instagram).performClick();
            assertEquals("Please install Instagram.", ShadowToast.getTextOfLatestToast());
            PackageInfo whatsapp = new PackageInfo();
            whatsapp.packageName = "com.whatsapp";
            shadowOf(player.getPackageManager()).installPackage(whatsapp);
            player.findViewById(R.id.easy_Whatsapp).performClick();
            // Once the package exists, the started intent carries the send intent as EXTRA_INTENT,
            // aimed at that package with the saved file as its stream.
            Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("com.whatsapp", send.getPackage());
            assertEquals(saved.getAbsolutePath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

            player.findViewById(R.id.easy_More).performClick();
            Intent chooser = shadowOf(player).getNextStartedActivity();
            assertEquals("Share Video", chooser.getStringExtra(Intent.EXTRA_TITLE));
            // A fresh player for the same video hides the download icon because the file is
            // already in the folder.
            assertEquals(View.GONE, play().ivDownload.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void myDownloadsListsTheFolderWithItsSubfoldersAndDeletesAfterConfirming() throws Exception {
        // The controller is kept so that the pause and resume at the end can make the tab reload.
        ActivityController<Easy_BottomNavigationActivity> controller = Robolectric.buildActivity(Easy_BottomNavigationActivity.class).setup();
        Easy_BottomNavigationActivity hub = controller.get();
        RecyclerView videos = hub.findViewById(R.id.easy_rvMain);
        Easy_VideosTest.waitFor(() -> videos.getAdapter() != null);
        BottomNavigationView navigation = hub.findViewById(R.id.easy_bottomNavigation);
        navigation.setSelectedItemId(R.id.easy_navDownloads);
        // An empty folder on the downloads tab gives the same "First Download Video" toast.
        Easy_VideosTest.waitFor(() -> "First Download Video".equals(ShadowToast.getTextOfLatestToast()));

        File top = new File(folder(), "a.mp4");
        // One file at the top and one in a subfolder check that the listing descends into
        // subfolders.
        File nested = new File(folder(), "old/b.mp4");
        nested.getParentFile().mkdirs();
        Files.copy(new File("stubs/catalog/media/pyar_ki_baatein.mp4").toPath(), top.toPath());
        Files.copy(top.toPath(), nested.toPath());
        // Switching away and back makes the tab read the folder again after the files were copied.
        navigation.setSelectedItemId(R.id.easy_navTrending);
        navigation.setSelectedItemId(R.id.easy_navDownloads);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = hub.findViewById(R.id.easy_MyDownloads);
        Easy_VideosTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return grid.getAdapter() != null && grid.getChildCount() == 2;
        });

        View tile = grid.getChildAt(0);
        tile.findViewById(R.id.easy_Play).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(Easy_DownloadPlayActivity.class.getName(), open.getComponent().getClassName());
        String path = open.getStringExtra("video_path");
        // The tile order is not fixed, so either file may be first.
        assertTrue(path.equals(top.getAbsolutePath()) || path.equals(nested.getAbsolutePath()));
        VideoView clip = Robolectric.buildActivity(Easy_DownloadPlayActivity.class, open).setup().get().findViewById(R.id.easy_videoView);
        // About 2.5 s of looper time, interleaved with real sleeps, gives the player time to
        // start.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(clip.isPlaying());

        tile.findViewById(R.id.easy_More).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu listener is invoked directly; sharing must hand the file path to the media
        // scanner, which the shadow records.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_share));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the confirmation leaves the file in place.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(path).exists());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(path).exists());
        // Confirming deletes the file and drops it from the adapter at once.
        assertEquals(1, grid.getAdapter().getItemCount());

        // One of these files is already gone, so one delete simply returns false.
        top.delete();
        nested.delete();
        controller.pause().resume();
        // The reload on resume is not immediate: the count still reads 1 until the looper and
        // polling let the empty folder be listed.
        assertEquals(1, grid.getAdapter().getItemCount());
        Easy_VideosTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return grid.getAdapter().getItemCount() == 0;
        });
    }
}
