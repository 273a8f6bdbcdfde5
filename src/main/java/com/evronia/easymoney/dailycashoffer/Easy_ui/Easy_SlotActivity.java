/*
 * Runs a three-reel slot machine that awards points. onCreate shows the stored slot count, gives
 * each reel its own adapter of five symbol images, and the spin button scrolls all three reels by
 * random amounts. Only the third reel has a scroll listener, so the result is read when it stops:
 * three equal items award 10 points, any equal pair awards 5, and anything else shows a
 * consolation dialog. After every spin the stored "slot" string is decremented and "slotCount"
 * incremented. Spinning is refused unless tvTimeLeft reads "Time Left : 00", and a win starts the
 * controller's timer. With zero slots, an interstitial's dismissal callback refills them.
 */
package com.evronia.easymoney.dailycashoffer.Easy_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evronia.easymoney.dailycashoffer.Easy_adapter.Easy_AbstractEarnWheelAdapter;
import com.evronia.easymoney.dailycashoffer.Easy_utils.EasyAdsManage;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_AppController;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_WheelView;
import com.evronia.easymoney.dailycashoffer.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class Easy_SlotActivity extends AppCompatActivity
{
    /**
     * Target of winAnimation's particle stream; looked up in onCreate.
     */
    private KonfettiView konfettiView;
    public Activity activity;

    /**
     * Static, so it is reachable without an instance and points to the view from the most recent
     * onCreate; the spin handler compares its text with "Time Left : 00".
     */
    public static TextView tvTimeLeft;
    public TextView tvSlotLeft;
    /**
     * Disabled when a spin starts and re-enabled in onScrollingFinished, so a second spin cannot
     * begin mid-scroll.
     */
    public TextView btnSpin;
    /**
     * Registered on every reel by initWheel; its body is empty, so item changes have no effect.
     */
    private Easy_WheelView.OnWheelChangedListener changedListener = new Easy_WheelView.OnWheelChangedListener()
    {
        public void onChanged(Easy_WheelView wheel, int oldValue, int newValue)
        {
        }
    };

    /**
     * Attached to the third reel only; its finish handler scores all three reels at once.
     */
    Easy_WheelView.OnWheelScrollListener scrolledListener = new Easy_WheelView.OnWheelScrollListener()
    {
        public void onScrollingStarted(Easy_WheelView wheel)
        {
            // While true, onBackPressed ignores the back key.
            wheelScrolled = true;
            Easy_Pref.musicPlayer(R.raw.slot_machine);
        }

        public void onScrollingFinished(Easy_WheelView wheel)
        {
            wheelScrolled = false;
            btnSpin.setEnabled(true);
            int n1 = getWheel(R.id.easy_wheelView1).getCurrentItem();
            int n2 = getWheel(R.id.easy_wheelView2).getCurrentItem();
            int n3 = getWheel(R.id.easy_wheelView3).getCurrentItem();

            // Example: items 2,2,2 give 10 points; 2,2,4 and 2,4,2 and 4,2,2 each give 5; 1,2,3
            // reaches the else branch. Branch order does not change the result, because two
            // different pairs cannot be equal unless all three are.
            if (n1 == n2 && n1 == n3)
            {
                Easy_Pref.addPoint(10);
                // The timer is started only in the winning branches; a loss starts nothing.
                Easy_AppController.timerSlot().start();
                winAnimation();
                dialogSlot(activity, "Congratulations", "You got 10 points!");
            }
            else if (n1 == n2)
            {
                Easy_Pref.addPoint(5);
                Easy_AppController.timerSlot().start();
                winAnimation();
                dialogSlot(activity, "Congratulations", "You got 5 points!");
            }
            else if (n1 == n3)
            {
                Easy_Pref.addPoint(5);
                Easy_AppController.timerSlot().start();
                winAnimation();
                dialogSlot(activity, "Congratulations", "You got 5 points!");
            }
            else if (n2 == n3)
            {
                Easy_Pref.addPoint(5);
                Easy_AppController.timerSlot().start();
                winAnimation();
                dialogSlot(activity, "Congratulations", "You got 5 points!");
            }
            else
            {
                dialogBetterLuck();
            }

            // Both counters are stored as strings, so parseInt throws NumberFormatException if a
            // stored value is not an integer. Example: slot "3" and slotCount "7" become "2" and
            // "8". Both change on wins and losses alike.
            String slotCount = Easy_Pref.getSlotCount();
            int sc = Integer.parseInt(slotCount);
            sc++;

            String slot = Easy_Pref.getSlot();
            int s = Integer.parseInt(slot);
            s--;

            Easy_Pref.editorString("slot", String.valueOf(s));
            Easy_Pref.editorString("slotCount", String.valueOf(sc));

            // Reads the value back from the preferences so the label shows what was stored.
            slot = Easy_Pref.getSlot();
            tvSlotLeft.setText("Slot Left : " + slot);

            // Rebuilds the toolbar after the point and slot updates above.
            Easy_Pref.toolbar(activity, getResources().getString(R.string.slotMachine));


            // Only the exact string "0" switches the label to red background and white text.
            if (Easy_Pref.getSlot().equals("0"))
            {
                tvSlotLeft.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                tvSlotLeft.setTextColor(getResources().getColor(R.color.white));
            }
        }
    };

    /**
     * Supplies the five symbol images for a reel, each scaled to 130 by 130. Bitmaps are held
     * through soft references so the system may clear them under memory pressure; getItem reloads
     * any that were cleared.
     */
    private class SlotMachineAdapter extends Easy_AbstractEarnWheelAdapter
    {
        private Context context;
        /**
         * The position in this array is the index getCurrentItem reports, so equal indexes on two
         * reels mean the same symbol.
         */
        private int[] items = {R.drawable.ic_layer1, R.drawable.ic_layer2, R.drawable.ic_layer3, R.drawable.ic_layer4, R.drawable.ic_layer5};

        private List<SoftReference<Bitmap>> images;
        /**
         * One params object is shared by every image view this adapter returns; getItem sets its
         * gravity before use.
         */
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(130, 130);

        public SlotMachineAdapter(Context context)
        {
            this.context = context;
            // Filled in the same order as items, so images.get(i) always matches items[i].
            images = new ArrayList<SoftReference<Bitmap>>(items.length);

            for (int id : items)
            {
                images.add(new SoftReference<Bitmap>(loadImage(id)));
            }
        }

        /**
         * Decodes the resource, scales it to 130 by 130 with filtering, recycles the full-size
         * original and returns the scaled copy.
         */
        private Bitmap loadImage(int id)
        {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 130, 130, true);
            bitmap.recycle();
            return scaled;
        }

        @Override
        public int getItemsCount()
        {
            return items.length;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent)
        {
            params.gravity = Gravity.CENTER;

            ImageView img;
            // A recycled view is reused by casting it to ImageView, which holds as long as the
            // wheel only passes back views this method created.
            if (cachedView != null)
            {
                img = (ImageView) cachedView;
            }
            else
            {
                img = new ImageView(context);
            }
            img.setLayoutParams(params);

            // Reload the bitmap if the soft reference was cleared
            Bitmap bmp = images.get(index).get();
            if (bmp == null)
            {
                bmp = loadImage(items[index]);
                images.set(index, new SoftReference<Bitmap>(bmp));
            }
            img.setImageBitmap(bmp);
            return img;
        }
    }

    /**
     * Set to "getSpin" just before the refill interstitial; the ad callback reads it and then
     * clears it.
     */
    public String rewardType = "";
    /**
     * Toggled by scrolledListener at the start and end of the third reel's scroll.
     */
    public boolean wheelScrolled = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easyactivity_slot_machine);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;
        Easy_Pref.toolbar(activity, getResources().getString(R.string.slotMachine));
        LinearLayout llBanner = findViewById(R.id.easy_llBanner);
        EasyAdsManage.fbNativeBannerAd(Easy_SlotActivity.this, llBanner);

        tvSlotLeft = findViewById(R.id.easy_tvSlotLeft);
        tvTimeLeft = findViewById(R.id.easy_tvTimeLeft);
        btnSpin = findViewById(R.id.easy_btnSpin);
        konfettiView = findViewById(R.id.easy_konfettiView);

        String slot = Easy_Pref.getSlot();
        tvSlotLeft.setText("Slot Left : " + slot);
        tvTimeLeft.setText("Time Left : 00");

        // Empty slots get red background with white text; otherwise white with black, matching
        // what the scroll handler applies.
        if (Easy_Pref.getSlot().equals("0"))
        {
            tvSlotLeft.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            tvSlotLeft.setTextColor(getResources().getColor(R.color.white));
        }
        else
        {
            tvSlotLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            tvSlotLeft.setTextColor(getResources().getColor(R.color.black));
        }

        // Each call creates a new SlotMachineAdapter, so each reel decodes and caches its own set
        // of bitmaps.
        initWheel(R.id.easy_wheelView1);
        initWheel(R.id.easy_wheelView2);
        initWheel(R.id.easy_wheelView3);

        btnSpin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The comparison with "Time Left : 00" is exact, so any other label text,
                // including formatting changes, blocks spinning.
                if (!tvTimeLeft.getText().toString().matches("Time Left : 00"))
                {
                    Easy_Pref.dialogCommon(activity, "Wait", "Please wait until 15 seconds to finish.");
                }
                else
                {
                    // With no slots left, a non-cancelable dialog offers either watching an ad or
                    // dismissing.
                    if (Easy_Pref.getSlot().equals("0"))
                    {
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                        View alertDialog = inflater.inflate(R.layout.easydial_outofspin, viewGroup, false);

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setView(alertDialog);
                        final AlertDialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();

                        final TextView btnWatch, btnLetter;
                        btnWatch = alertDialog.findViewById(R.id.easy_btnWatch);
                        btnLetter = alertDialog.findViewById(R.id.easy_btnLetter);

                        btnWatch.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                                // Set before the ad is requested so the dismissal callback in
                                // fbInterstitialAds knows to refill the slots.
                                rewardType = "getSpin";
                                fbInterstitialAds(activity);
                            }
                        });

                        btnLetter.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();

                            }
                        });
                    }
                    else
                    {
                        // Disabled first so repeated taps during the scroll cannot queue extra
                        // spins; all three reels start together.
                        btnSpin.setEnabled(false);
                        mixWheel(R.id.easy_wheelView1);
                        mixWheel(R.id.easy_wheelView2);
                        mixWheel(R.id.easy_wheelView3);
                    }
                }
            }
        });
    }

    /**
     * Refreshes the toolbar each time the activity returns to the foreground, for example after an
     * ad closes.
     */
    @Override
    public void onPostResume()
    {
        super.onPostResume();
        Easy_Pref.toolbar(activity, getResources().getString(R.string.slotMachine));
    }

    public void winAnimation()
    {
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
    }

    /**
     * Shows the non-cancelable result dialog for a win. Its OK button dismisses the dialog and
     * shows an interstitial with no callback, so nothing is rewarded there. Any exception is
     * caught and printed, so a dialog failure does not propagate out of the scroll listener.
     */
    public void dialogSlot(final Activity activity, String title, String desc)
    {
        try
        {
            Easy_Pref.musicPlayer(R.raw.dialog);

            LayoutInflater inflater = LayoutInflater.from(activity);
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);
            View alertDialog = inflater.inflate(R.layout.easydialog_result, viewGroup, false);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(alertDialog);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();

            final TextView tvTitle, tvDesc;
            final TextView button;

            tvTitle = alertDialog.findViewById(R.id.easy_tvTitle);
            tvDesc = alertDialog.findViewById(R.id.easy_tvDescription);
            button = alertDialog.findViewById(R.id.easy_btnOk);

            tvTitle.setText(title);
            tvDesc.setText(desc);

            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Easy_Pref.bounceClick(button);
                    dialog.dismiss();
                    EasyAdsManage.fbInterstitialAds(Easy_SlotActivity.this);
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same result layout as dialogSlot with fixed texts, but without a try/catch around
     * it.
     */
    public void dialogBetterLuck()
    {
        Easy_Pref.musicPlayer(R.raw.dialog);

        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        View alertDialog = inflater.inflate(R.layout.easydialog_result, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(alertDialog);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        final TextView tvTitle, tvDesc;
        final TextView button;

        tvTitle = alertDialog.findViewById(R.id.easy_tvTitle);
        tvDesc = alertDialog.findViewById(R.id.easy_tvDescription);
        button = alertDialog.findViewById(R.id.easy_btnOk);

        tvTitle.setText("Ooops");
        tvDesc.setText("Better luck next time!");

        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Easy_Pref.bounceClick(button);
                dialog.dismiss();
                // Easy_Pref.AD_SETTINGS is incremented only on this losing path, before the
                // interstitial is requested.
                Easy_Pref.AD_SETTINGS++;
                EasyAdsManage.fbInterstitialAds(Easy_SlotActivity.this);
            }
        });
    }

    /**
     * Attaches a fresh adapter, a random start item, the empty change listener and cyclic
     * scrolling, and shows five visible items.
     */
    private void initWheel(int id)
    {
        Easy_WheelView wheel = getWheel(id);
        wheel.setViewAdapter(new SlotMachineAdapter(this));
        wheel.setCurrentItem((int) (Math.random() * 10));
        wheel.addChangingListener(changedListener);

        // Only the last wheel reports the end of a spin
        if (id == R.id.easy_wheelView3)
        {
            wheel.addScrollingListener(scrolledListener);
        }
        wheel.setCyclic(true);
        // Disabled after setup; the shown code moves the reels only through mixWheel.
        wheel.setEnabled(false);
        wheel.setVisibleItems(5);
    }

    /**
     * Looks the reel up again on every call; the return type is inferred from the method
     * signature.
     */
    public Easy_WheelView getWheel(int id)
    {
        return findViewById(id);
    }

    public void mixWheel(int id)
    {
        // The first argument is (int)(random * 50) - 350, so it lies between -350 and -301; for
        // example, random 0.5 gives -325. Each reel draws its own value, and all three receive
        // 7000 as the second argument.
        getWheel(id).scroll((int) (Math.random() * 50) - 350, 7000);
    }

    @Override
    public void onBackPressed()
    {
        // While the third reel is still scrolling, back presses are swallowed so the spin's result
        // and counters are always applied.
        if (!wheelScrolled)
        {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    /**
     * Shows an interstitial. The slots are refilled only when the ad is dismissed; a load error
     * grants nothing.
     */
    public void fbInterstitialAds(Activity activity)
    {
        EasyAdsManage.fbInterstitialAds(activity, new Runnable()
        {
            @Override
            public void run()
            {
                // Only the "getSpin" request refills; other callers pass no callback to
                // EasyAdsManage at all.
                if (rewardType.equals("getSpin"))
                {
                    // Refills to Easy_Pref.SLOT and restores the non-empty colouring used in
                    // onCreate.
                    Easy_Pref.editorString("slot", Easy_Pref.SLOT);
                    tvSlotLeft.setText("Slot Left : " + Easy_Pref.getSlot());
                    tvSlotLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    tvSlotLeft.setTextColor(getResources().getColor(R.color.black));
                }

                // Cleared on every callback, so a later ad cannot trigger a second refill.
                rewardType = "";
            }
        });
    }
}
