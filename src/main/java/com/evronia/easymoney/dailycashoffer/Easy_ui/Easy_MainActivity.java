/*
 * The home screen: eight tappable panels, each of which calls Easy_Pref.bounceClick on itself and
 * starts another activity. Five of them (Wallet, Rate, Watch, Spin, Scratch) also request an
 * interstitial ad. onCreate sets the toolbar title, fills a native ad container and binds every
 * panel by id. Exiting takes two back presses within 2000 ms, tracked by
 * doubleBackToExitPressedOnce. That flag is the only state shared between onBackPressed and its
 * delayed reset.
 */
package com.evronia.easymoney.dailycashoffer.Easy_ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evronia.easymoney.dailycashoffer.Easy_utils.EasyAdsManage;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;
import com.evronia.easymoney.dailycashoffer.R;

public class Easy_MainActivity extends AppCompatActivity {
    /**
     * One field per panel. All are bound in onCreate, and the listeners below use them without
     * null checks.
     */
    LinearLayout Easy_Policy,Easy_Share,Easy_Rate,Easy_Watch,Easy_Spin,Easy_Scratch,Easy_Slot,Easy_Wallet;
    private Activity activity;
    /**
     * True for 2000 ms after a first back press. A second press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easyactivity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Kept as a field so the toolbar helper receives this activity rather than the application
        // context.
        activity = Easy_MainActivity.this;
        Easy_Pref.toolbar(activity, getResources().getString(R.string.app_name));

        LinearLayout llNative=findViewById(R.id.easy_llNative);
        // The native ad gets the application context, whereas the interstitial calls below pass
        // the activity itself.
        EasyAdsManage.fbNativeAds(getApplicationContext(),llNative);

        Easy_Policy = findViewById(R.id.easy_Policy);
        Easy_Share = findViewById(R.id.easy_Share);
        Easy_Rate = findViewById(R.id.easy_Rate);
        Easy_Watch = findViewById(R.id.easy_Watch);
        Easy_Spin = findViewById(R.id.easy_Spin);
        Easy_Scratch = findViewById(R.id.easy_Scratch);
        Easy_Slot = findViewById(R.id.easy_Slot);
        Easy_Wallet = findViewById(R.id.easy_Wallet);

        Easy_Wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Easy_Pref.bounceClick(Easy_Wallet);
                Intent i = new Intent(Easy_MainActivity.this, Easy_WalletActivity.class);
                startActivity(i);
                EasyAdsManage.fbInterstitialAds(Easy_MainActivity.this);
                // overridePendingTransition applies to the transition started by the startActivity
                // call just before it. It comes after the ad request here.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        Easy_Policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Easy_Pref.bounceClick(Easy_Policy);
                Intent i = new Intent(Easy_MainActivity.this, Easy_PrivacyActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        Easy_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Easy_Pref.bounceClick(Easy_Share);
                Intent i = new Intent(Easy_MainActivity.this, Easy_ShareAppActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        Easy_Rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Easy_Pref.bounceClick(Easy_Rate);
                Intent i = new Intent(Easy_MainActivity.this, Easy_RateActivity.class);
                startActivity(i);
                EasyAdsManage.fbInterstitialAds(Easy_MainActivity.this);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        Easy_Watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Watch differs from the other panels: it starts the activity before the bounce
                // call and sets no custom slide animation.
                Intent i = new Intent(Easy_MainActivity.this, Easy_BottomNavigationActivity.class);
                startActivity(i);
                Easy_Pref.bounceClick(Easy_Watch);
                EasyAdsManage.fbInterstitialAds(Easy_MainActivity.this);
            }
        });

       Easy_Spin.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Easy_Pref.bounceClick(Easy_Spin);
               Intent intent = new Intent(Easy_MainActivity.this, Easy_SpinActivity.class);
               startActivity(intent);
               overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
               // For Spin and Scratch, the slide animation is set before the interstitial request,
               // the reverse of the order used for Wallet and Rate.
               EasyAdsManage.fbInterstitialAds(Easy_MainActivity.this);
           }
       });

       Easy_Scratch.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Easy_Pref.bounceClick(Easy_Scratch);
               Intent intent = new Intent(Easy_MainActivity.this, Easy_ScratchCardActivity.class);
               startActivity(intent);
               overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
               EasyAdsManage.fbInterstitialAds(Easy_MainActivity.this);
           }
       });

       Easy_Slot.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Easy_Pref.bounceClick(Easy_Slot);
                // Slot opens without an interstitial ad, as do Policy and Share.
                Intent intent = new Intent(Easy_MainActivity.this, Easy_SlotActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
           }
       });

    }

    @Override
    public void onBackPressed() {
        // A second press inside the window falls through to the default back handling, which
        // finishes this activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        // A first press only sets the flag and shows a hint, and the activity stays open.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // After 2000 ms this clears the flag, so a later press starts over with the toast.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
}
