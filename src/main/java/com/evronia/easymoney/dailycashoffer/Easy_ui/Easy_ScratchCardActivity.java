/*
 * Runs a scratch-card reward. Each card shows a random value of 1 to 20 points, and revealing more
 * than 30% of it adds that value to the balance, uses up one scratch and adds one to the total
 * count. Counts are stored as strings through Easy_Pref under the keys "scratch" and
 * "scratchCount". The field point carries the card's value from getRandomNumber to the scratch
 * listener. When the remaining count is "0" and no scratch timer is running, the card is hidden
 * behind a message and a button that resets the count to Easy_Pref.SCRATCH. checkScratch recolours
 * the counter label after each change to the count.
 */
package com.evronia.easymoney.dailycashoffer.Easy_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evronia.easymoney.dailycashoffer.Easy_utils.EasyAdsManage;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_AppController;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_ScratchCardView;
import com.evronia.easymoney.dailycashoffer.R;

import java.util.Random;

public class Easy_ScratchCardActivity extends AppCompatActivity {
    public Activity activity;
    public static Easy_ScratchCardView mEarnScratchCardView;
    public Intent intent;
    public TextView tvPoint,tvScratchLeft;
    public static LinearLayout llMessage;
    public static TextView btnWatch,tvTimeLeft,tvMessage;
    /**
     * The value shown on the current card and awarded when it is scratched. It is assigned only in
     * getRandomNumber.
     */
    public int point=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easyactivity_scratch_card);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = Easy_ScratchCardActivity.this;
        Easy_Pref.toolbar(activity, getResources().getString(R.string.scratch));

        LinearLayout llBanner=findViewById(R.id.easy_llBanner);
        EasyAdsManage.fbNativeBannerAd(Easy_ScratchCardActivity.this,llBanner);

        tvPoint = findViewById(R.id.easy_tvPoint);
        mEarnScratchCardView = findViewById(R.id.easy_scratchCard);
        llMessage = findViewById(R.id.easyMessage);
        tvMessage = findViewById(R.id.easy_tvMessage);
        btnWatch = findViewById(R.id.easy_btnWatch);
        tvScratchLeft = findViewById(R.id.easy_tvScratchLeft);
        tvTimeLeft = findViewById(R.id.easy_tvTimeLeft);

        // getRandomNumber also sets point, so the label and the later award always match.
        tvPoint.setText(getRandomNumber()+" Pt");
        tvScratchLeft.setText("Scratch Left : "+Easy_Pref.getScratch() );
        tvTimeLeft.setText("Time Left : 00" );

        // Stored counts are strings, so zero is tested as "0". A red label with white text marks
        // that no scratches are left.
        if (Easy_Pref.getScratch().equals("0")){
            tvScratchLeft.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            tvScratchLeft.setTextColor(getResources().getColor(R.color.white));

            // While Easy_AppController.isScratchTimerRunning is true, the card and message keep
            // their layout visibility even at zero.
            if (!Easy_AppController.isScratchTimerRunning){
                    tvMessage.setText("Please watch video ad to get more scratch.");
                mEarnScratchCardView.setVisibility(View.GONE);
                llMessage.setVisibility(View.VISIBLE);
                btnWatch.setVisibility(View.VISIBLE);
            }
        }else {
                tvScratchLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                tvScratchLeft.setTextColor(getResources().getColor(R.color.black));
        }

        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the remaining scratches to Easy_Pref.SCRATCH, refreshes the label, then
                // shows the card again and hides the message and button.
                Easy_Pref.editorString("scratch", Easy_Pref.SCRATCH);
                tvScratchLeft.setText("Scratch Left : "+Easy_Pref.getScratch() );

                checkScratch();
                mEarnScratchCardView.setVisibility(View.VISIBLE);
                btnWatch.setVisibility(View.GONE);
                llMessage.setVisibility(View.GONE);
            }
        });

            mEarnScratchCardView.setOnScratchListener(new Easy_ScratchCardView.OnScratchListener() {
                @Override
                public void onScratch(Easy_ScratchCardView scratchCardView, float visiblePercent) {
                    // The card counts as scratched once more than 30% is revealed
                    if (visiblePercent>.30) {
                        // Both stored strings must parse as integers. For example, "3" and "7"
                        // become 2 remaining and 8 in total.
                        int remaining_scratch = Integer.parseInt(Easy_Pref.getScratch())-1;
                        int total_scratch = Integer.parseInt(Easy_Pref.getScratchCount())+1;
                        Easy_Pref.addPoint(point);
                        Easy_Pref.editorString("scratch", String.valueOf(remaining_scratch));
                        Easy_Pref.editorString("scratchCount", String.valueOf(total_scratch));
                        tvScratchLeft.setText("Scratch Left : "+Easy_Pref.getScratch() );

                        // The toolbar is rebuilt so that any header it draws reflects the point
                        // just added.
                        Easy_Pref.toolbar(activity, getResources().getString(R.string.scratch));
                        checkScratch();
                        dialogScratch(activity, "Congratulations","You got "+point+" points!");

                        // After 5000 ms, a fresh random value replaces point and the label, ready
                        // for the next card.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvPoint.setText(getRandomNumber()+" Pt");
                            }
                        },5000);

                        // Starts the controller's scratch timer. onCreate checks
                        // Easy_AppController.isScratchTimerRunning when deciding whether to hide
                        // the card.
                        Easy_AppController.timerScratch().start();
                    }

                }
            });

    }

    /**
     * Shows a result dialog with a sound. The dialog cannot be cancelled, so only the OK button
     * closes it, and that button also requests an interstitial ad. Any exception while building
     * the dialog is printed and swallowed, so the scratch flow goes on without it.
     */
    public void dialogScratch(final Activity activity, String title, String description){
        try {
            Easy_Pref.musicPlayer(R.raw.dialog);
            // Passing the content view as the parent with attachToRoot false lets the layout's
            // root parameters resolve without adding the view to the screen.
            final View dialogView = LayoutInflater.from(activity).inflate(R.layout.easydialog_result, activity.findViewById(android.R.id.content), false);

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();

            dialog.setCancelable(false);
            dialog.show();

            TextView tvTitle = dialogView.findViewById(R.id.easy_tvTitle);
            TextView tvDescription = dialogView.findViewById(R.id.easy_tvDescription);
            TextView btnOk = dialogView.findViewById(R.id.easy_btnOk);

            tvTitle.setText(title);
            tvDescription.setText(description);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Easy_Pref.bounceClick(btnOk);
                    dialog.dismiss();
                    EasyAdsManage.fbInterstitialAds(Easy_ScratchCardActivity.this);
                }
            });


        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies the same colour rule as onCreate's first check: red with white text for "0", white
     * with black text otherwise. A missing colour resource is printed and ignored.
     */
    public void checkScratch(){
        try {
            if (Easy_Pref.getScratch().equals("0")){
                tvScratchLeft.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                tvScratchLeft.setTextColor(getResources().getColor(R.color.white));
            }else {
                tvScratchLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                tvScratchLeft.setTextColor(getResources().getColor(R.color.black));
            }
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }



    /**
     * nextInt(20) returns 0 to 19, so point ranges from 1 to 20. For example, a draw of 0 gives 1
     * and a draw of 19 gives 20.
     */
    public String getRandomNumber(){
        Random rand = new Random();
        point = rand.nextInt(20)+1;
        return String.valueOf(point);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, so the slide-right animation set here applies
        // to its exit.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }




}
