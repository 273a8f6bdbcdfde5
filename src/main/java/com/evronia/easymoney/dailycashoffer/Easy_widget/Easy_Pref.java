package com.evronia.easymoney.dailycashoffer.Easy_widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.evronia.easymoney.dailycashoffer.R;

/**
 * Points and play counters, kept in SharedPreferences as decimal strings, and the small UI helpers
 * every screen shares.
 */
public class Easy_Pref {

    /**
     * Spins and scratches given at first start and by each refill.
     */
    public static final String SPIN = "10";
    public static final String SCRATCH = "10";
    public static final String SLOT = "10";

    /**
     * Points credited for one watched video.
     */
    public static final String VIDEO_POINT = "10";

    /**
     * Counts the result dialogs closed in the spin and slot games.
     */
    public static int AD_SETTINGS = 0;

    private static SharedPreferences pref() {
        return Easy_AppController.getContext().getSharedPreferences("easy_pref", Context.MODE_PRIVATE);
    }

    public static void editorString(String key, String value) {
        pref().edit().putString(key, value).apply();
    }

    public static String getPoints() {
        return pref().getString("points", "0");
    }

    public static void addPoint(int point) {
        editorString("points", String.valueOf(Integer.parseInt(getPoints()) + point));
    }

    public static void minusPoint(int point) {
        addPoint(-point);
    }

    public static String getSpin() {
        return pref().getString("spin", SPIN);
    }

    public static String getSpinCount() {
        return pref().getString("spinCount", "0");
    }

    public static String getSlot() {
        return pref().getString("slot", SLOT);
    }

    public static String getSlotCount() {
        return pref().getString("slotCount", "0");
    }

    public static String getScratch() {
        return pref().getString("scratch", SCRATCH);
    }

    public static String getScratchCount() {
        return pref().getString("scratchCount", "0");
    }

    public static String getVideoCount() {
        return pref().getString("videoCount", "0");
    }

    /**
     * Fills the toolbar that the screen includes: its title and the current points.
     */
    public static void toolbar(Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.easy_tvToolbarTitle)).setText(title);
        ((TextView) activity.findViewById(R.id.easy_tvToolbarPoint)).setText(getPoints() + " Pt");
    }

    public static void bounceClick(View view) {
        ScaleAnimation bounce = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bounce.setDuration(300);
        bounce.setInterpolator(new BounceInterpolator());
        view.startAnimation(bounce);
    }

    /**
     * Plays a raw sound once. Nothing plays when the player can't be created.
     */
    public static void musicPlayer(int rawId) {
        MediaPlayer player = MediaPlayer.create(Easy_AppController.getContext(), rawId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    public static void dialogCommon(Activity activity, String title, String text) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.easydialog_result, activity.findViewById(android.R.id.content), false);
        final AlertDialog alert = new AlertDialog.Builder(activity).setView(dialogView).create();
        alert.show();
        ((TextView) dialogView.findViewById(R.id.easy_tvTitle)).setText(title);
        ((TextView) dialogView.findViewById(R.id.easy_tvDescription)).setText(text);
        dialogView.findViewById(R.id.easy_btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * The last path segment without its extension: ".../videos/My Song.mp4" gives "My Song".
     */
    public static String getVideoNameFromUrl(String url) {
        String name = lastSegment(url);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * The extension of the last path segment with its dot, or "" when it has none.
     */
    public static String getExtensionFromUrl(String url) {
        String name = lastSegment(url);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    private static String lastSegment(String url) {
        String path = Uri.parse(url).getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
