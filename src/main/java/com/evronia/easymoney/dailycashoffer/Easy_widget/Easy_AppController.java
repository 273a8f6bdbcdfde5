package com.evronia.easymoney.dailycashoffer.Easy_widget;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_ScratchCardActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_SlotActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_SpinActivity;

import java.util.Locale;

/**
 * The application: keeps the app context for Easy_Pref and builds the 15 second wait timers of the
 * three games. Each timer writes into the static tvTimeLeft of its screen, and the screens accept
 * the next play only once it reads "Time Left : 00".
 */
public class Easy_AppController extends Application {

    private static Easy_AppController instance;

    /**
     * True from the start of the scratch wait until it ends.
     */
    public static boolean isScratchTimerRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static CountDownTimer timerSpin() {
        return new WaitTimer() {
            @Override
            TextView label() {
                return Easy_SpinActivity.tvTimeLeft;
            }
        };
    }

    public static CountDownTimer timerSlot() {
        return new WaitTimer() {
            @Override
            TextView label() {
                return Easy_SlotActivity.tvTimeLeft;
            }
        };
    }

    /**
     * While this wait runs the card is hidden behind the wait message. When it ends the card comes
     * back, or, with no scratches left, the message asks to watch a video.
     */
    public static CountDownTimer timerScratch() {
        isScratchTimerRunning = true;
        showScratchWait();
        return new WaitTimer() {
            @Override
            TextView label() {
                return Easy_ScratchCardActivity.tvTimeLeft;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                showScratchWait();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isScratchTimerRunning = false;
                if (Easy_Pref.getScratch().equals("0")) {
                    Easy_ScratchCardActivity.tvMessage.setText("Please watch video ad to get more scratch.");
                    Easy_ScratchCardActivity.btnWatch.setVisibility(View.VISIBLE);
                } else {
                    Easy_ScratchCardActivity.llMessage.setVisibility(View.GONE);
                    Easy_ScratchCardActivity.mEarnScratchCardView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    private static void showScratchWait() {
        Easy_ScratchCardActivity.mEarnScratchCardView.setVisibility(View.GONE);
        Easy_ScratchCardActivity.btnWatch.setVisibility(View.GONE);
        Easy_ScratchCardActivity.tvMessage.setText("Please wait 15 seconds for the next scratch.");
        Easy_ScratchCardActivity.llMessage.setVisibility(View.VISIBLE);
    }

    /**
     * 15 s, one tick a second. A tick shows the whole seconds still to wait, rounded up, so
     * "Time Left : 00" is written only when the wait is over.
     */
    abstract static class WaitTimer extends CountDownTimer {

        WaitTimer() {
            super(15000, 1000);
        }

        abstract TextView label();

        @Override
        public void onTick(long millisUntilFinished) {
            label().setText(String.format(Locale.US, "Time Left : %02d", (millisUntilFinished + 999) / 1000));
        }

        @Override
        public void onFinish() {
            label().setText("Time Left : 00");
        }
    }
}
