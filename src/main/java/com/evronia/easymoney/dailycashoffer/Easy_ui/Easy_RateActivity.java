/*
 * Shows the rate screen full screen with a titled toolbar. Tapping the rate button bounces it and
 * opens this app's store listing, and back slides the screen out to the right.
 */
package com.evronia.easymoney.dailycashoffer.Easy_ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;
import com.evronia.easymoney.dailycashoffer.R;

/**
 * Asks the user to rate the app and opens its store listing.
 */
public class Easy_RateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easyactivity_rate);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must follow setContentView, since the toolbar views are looked up in this layout.
        Easy_Pref.toolbar(this, getResources().getString(R.string.rateApp));

        final View btnRate = findViewById(R.id.easy_btnRate);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation starts at once and keeps playing while the next activity opens.
                Easy_Pref.bounceClick(btnRate);
                // The store app handles market:; without it the web listing opens.
                try {
                    // getPackageName() makes the link point at whichever package is installed, so
                    // a changed application id needs no edit here.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Placed after finishing so this slide replaces the default exit animation.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
