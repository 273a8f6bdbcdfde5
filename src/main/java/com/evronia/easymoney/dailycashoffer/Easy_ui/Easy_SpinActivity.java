/*
 * Runs a lucky-spinner screen. A tap spins the wheel only when the countdown label reads zero and
 * spins remain. It rotates the wheel image to a random angle, and when the animation ends it turns
 * the resting angle into points through getSector, saves the points and the new spin counts in
 * Easy_Pref, shows a result dialog and confetti, and starts the spin timer. With no spins left, a
 * dialog offers an interstitial ad whose completion callback, keyed by rewardType, refills the
 * spins.
 */
package com.evronia.easymoney.dailycashoffer.Easy_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evronia.easymoney.dailycashoffer.Easy_utils.EasyAdsManage;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_AppController;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;
import com.evronia.easymoney.dailycashoffer.R;

import java.util.Random;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class Easy_SpinActivity extends AppCompatActivity {


    public Intent intent;
    public Activity activity;

    /**
     * Half of one of the twelve 30-degree sectors, 360 / 24 = 15 degrees; getSector offsets its
     * bounds by this, so sector i covers [15 + 30i, 45 + 30i).
     */
    private static final float HALF_SECTOR = 360f / (12 * 2);

    public ImageView imgWheel;
    public TextView btnSpin, tvSpinLeft;

    /**
     * Static, so every instance of this activity shares one reference to the countdown label.
     */
    public static TextView tvTimeLeft;

    public static final Random RANDOM = new Random();
    /**
     * degree holds the end angle of the last spin, up to 7359; degreeOld is that angle mod 360, so
     * the next animation starts where the wheel visibly rests instead of jumping.
     */
    public int degree = 0, degreeOld = 0;

    /**
     * Point labels by sector index: index 0 covers 15–44 degrees and index 11 covers 345–374, so
     * the '01' sector wraps past 360. Labels are parsed as integers when scoring.
     */
    private static final String[] sectors = {"02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "01"};

    /**
     * True from animation start until the end handler finishes; onBackPressed refuses to leave
     * while it is set.
     */
    public boolean isRunning = false;
    public KonfettiView konfettiView;

    /**
     * Tells the ad-completion callback in fbInterstitialAds which reward to apply; it is cleared
     * after each callback.
     */
    public String rewardType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easyactivity_play_spin);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = Easy_SpinActivity.this;

        Easy_Pref.toolbar(activity, getResources().getString(R.string.luckySpinner));

        LinearLayout bannerContainer = findViewById(R.id.easy_llBanner);
        EasyAdsManage.fbNativeBannerAd(this, bannerContainer);

        konfettiView = findViewById(R.id.easy_konfettiView);

        imgWheel = findViewById(R.id.easy_imgWheel);
        btnSpin = findViewById(R.id.easy_btnSpin);
        tvSpinLeft = findViewById(R.id.easy_tvSpinLeft);
        tvTimeLeft = findViewById(R.id.easy_tvTimeLeft);

        tvSpinLeft.setText("Spin Left : " + Easy_Pref.getSpin());
        tvTimeLeft.setText("Time Left : 00");

        // Zero spins turns the badge red with white text, and any other count white with black
        // text. After a spin only the red case is applied, and the refill callback restores white.
        if (Easy_Pref.getSpin().equals("0")) {

            tvSpinLeft.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            tvSpinLeft.setTextColor(getResources().getColor(R.color.white));
        } else {

            tvSpinLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            tvSpinLeft.setTextColor(getResources().getColor(R.color.black));
        }

        btnSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Easy_Pref.bounceClick(btnSpin);

                // Spinning is allowed only when the countdown label reads exactly its initial
                // text; any other text shows the wait dialog. matches() treats the text as a
                // regex, and this one has no special characters.
                if (!tvTimeLeft.getText().toString().matches("Time Left : 00")) {

                    Easy_Pref.dialogCommon(activity, "Wait", "Please wait until 15 seconds to finish.");
                } else {

                    if (Easy_Pref.getSpin().equals("0")) {

                        LayoutInflater inflater = LayoutInflater.from(activity);
                        final View dialogView = inflater.inflate(R.layout.easydial_outofspin, activity.findViewById(android.R.id.content), false);

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setView(dialogView);
                        final AlertDialog alert = builder.create();
                        // Not cancelable, so the dialog closes only through one of its two
                        // buttons.
                        alert.setCancelable(false);
                        alert.show();

                        TextView btnWatch = dialogView.findViewById(R.id.easy_btnWatch);
                        TextView btnLetter = dialogView.findViewById(R.id.easy_btnLetter);
                        btnWatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alert.dismiss();

                                // Set before showing the ad so that its completion callback
                                // refills spins.
                                rewardType = "getSpin";
                                fbInterstitialAds(activity);

                            }
                        });

                        btnLetter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alert.dismiss();
                            }
                        });
                    } else {

                        // Stays disabled until onAnimationEnd, so a second tap cannot start an
                        // overlapping spin or count a reward twice.
                        btnSpin.setEnabled(false);

                        degreeOld = degree % 360;
                        // Adds 7000 degrees, about 19 full turns, to a random 0–359 offset. For
                        // example 7000 + 100 = 7100, which comes to rest at 7100 % 360 = 260.
                        degree = RANDOM.nextInt(360) + 7000;

                        RotateAnimation rotateAnimation = new RotateAnimation(degreeOld, degree,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                0.5f);

                        rotateAnimation.setDuration(7000);
                        // Keeps the wheel at its end angle after the animation instead of snapping
                        // back to zero.
                        rotateAnimation.setFillAfter(true);
                        rotateAnimation.setInterpolator(new DecelerateInterpolator());
                        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                                isRunning = true;
                                Easy_Pref.musicPlayer(R.raw.spin_wheel);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                // Shown after every spin through the overload without a callback,
                                // whatever rewardType holds.
                                EasyAdsManage.fbInterstitialAds(activity);

                                int point;
                                try {
                                    // 7100 rests at 260, so 360 - 260 = 100, which falls in sector
                                    // 2 [75, 105) with label '04', giving 4 points. A rest of 0
                                    // gives 360, still in sector 11. Results 1–14 match no sector,
                                    // so getSector returns null and parseInt(null) throws
                                    // NumberFormatException; the fallback of 1 point covers that
                                    // part of the '01' sector.
                                    point = Integer.parseInt(getSector(360 - degree % 360));
                                } catch (NumberFormatException e) {
                                    point = 1;
                                }

                                // Spins left go down by one and the spin counter goes up by one;
                                // Easy_Pref keeps both as strings.
                                int spin = Integer.parseInt(Easy_Pref.getSpin()) - 1;
                                int spinCount = Integer.parseInt(Easy_Pref.getSpinCount()) + 1;

                                Easy_Pref.addPoint(point);
                                Easy_Pref.editorString("spin", String.valueOf(spin));
                                Easy_Pref.editorString("spinCount", String.valueOf(spinCount));

                                // Redrawn after the point and spin writes above.
                                Easy_Pref.toolbar(activity, getResources().getString(R.string.luckySpinner));

                                tvSpinLeft.setText("Spin Left : " + Easy_Pref.getSpin());

                                if (Easy_Pref.getSpin().equals("0")) {

                                    tvSpinLeft.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                                    tvSpinLeft.setTextColor(getResources().getColor(R.color.white));
                                }

                                dialogSpin(point);

                                konfettiView.build()
                                        .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.RED, Color.BLUE, Color.CYAN, Color.GRAY)
                                        .setDirection(0.0, 359.0)
                                        .setSpeed(1f, 5f)
                                        .setFadeOutEnabled(true)
                                        .setTimeToLive(2000L)
                                        .addShapes(Shape.RECT, Shape.CIRCLE)
                                        .addSizes(new Size(12, 5f))
                                        .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                                        .streamFor(300, 5000L);

                                // The timer starts only after the results are saved. isRunning
                                // clears and the button is re-enabled last.
                                Easy_AppController.timerSpin().start();
                                isRunning = false;
                                btnSpin.setEnabled(true);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        imgWheel.startAnimation(rotateAnimation);
                    }
                }
            }
        });
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        try {

            Easy_Pref.toolbar(activity, getResources().getString(R.string.luckySpinner));

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    // Maps a wheel angle to the label of the 30-degree sector it falls in; null below the first sector.
    public String getSector(int degrees) {

        int i = 0;
        String text = null;

        // Scans the sectors in order and stops at the first match; the ranges do not overlap, so
        // at most one index matches. For example, 200 satisfies 195 <= 200 < 225 at i = 6 and
        // returns '08'.
        do {

            // The upper bound (i + 3) * 15 + i * 15 simplifies to 45 + 30i.
            if (degrees >= (i * (HALF_SECTOR * 2) + HALF_SECTOR) && degrees < ((i + 3) * HALF_SECTOR + (i * HALF_SECTOR))) {
                try {
                    text = sectors[i];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            i++;

        } while (i < sectors.length && text == null);

        return text;
    }

    /**
     * Only displays points that onAnimationEnd has already stored, in a dialog that is not
     * cancelable. Any exception while building the dialog is logged, and the saved results stay in
     * place.
     */
    public void dialogSpin(int points) {

        try {

            Easy_Pref.musicPlayer(R.raw.dialog);

            LayoutInflater inflater = LayoutInflater.from(activity);
            final View dialogView = inflater.inflate(R.layout.easydialog_result, activity.findViewById(android.R.id.content), false);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(dialogView);
            final AlertDialog alert = builder.create();
            alert.setCancelable(false);
            alert.show();

            TextView tvTitle = dialogView.findViewById(R.id.easy_tvTitle);
            TextView tvDescription = dialogView.findViewById(R.id.easy_tvDescription);
            TextView button = dialogView.findViewById(R.id.easy_btnOk);

            tvTitle.setText("Congratulations");
            tvDescription.setText("You got " + points + " points!");

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    Easy_Pref.bounceClick(button);

                    alert.dismiss();

                    // Each press of OK increments the shared Easy_Pref.AD_SETTINGS counter.
                    Easy_Pref.AD_SETTINGS++;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Ignores back presses while the wheel animates, so the end handler still runs on this
        // screen.
        if (isRunning) {
            return;
        }
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Shows an interstitial through EasyAdsManage with a Runnable; what the Runnable grants
     * depends on the value of rewardType when it runs.
     */
    public void fbInterstitialAds(Activity activity){

        EasyAdsManage.fbInterstitialAds(activity, new Runnable() {

            @Override
            public void run() {

                if (rewardType.equals("getSpin")) {

                    // Sets the spin count to the Easy_Pref.SPIN value rather than adding to the
                    // current count, and restores the white badge.
                    Easy_Pref.editorString("spin", Easy_Pref.SPIN);
                    tvSpinLeft.setText("Spin Left : " + Easy_Pref.getSpin());
                    tvSpinLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    tvSpinLeft.setTextColor(getResources().getColor(R.color.black));
                }

                if (rewardType.equals("getReward")) {

                    // The 'getReward' type grants 10 points and redraws the toolbar.
                    Easy_Pref.addPoint(10);
                    Easy_Pref.toolbar(activity, getResources().getString(R.string.luckySpinner));
                }

                // Cleared so that a later callback grants nothing unless a reward type is set
                // again.
                rewardType = "";
            }
        });
    }
}
