/*
 * Shows the privacy screen full screen, with a toolbar titled from resources that shows the user's
 * points, and slides out to the right on back.
 */
package com.evronia.easymoney.dailycashoffer.Easy_ui;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;
import com.evronia.easymoney.dailycashoffer.R;

/**
 * Shows the app's privacy policy.
 */
public class Easy_PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easyactivity_privacy);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The toolbar's views come from this layout, so this must follow setContentView.
        Easy_Pref.toolbar(this, getResources().getString(R.string.privacyPolicy));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after finishing, so this exit animation replaces the default one.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
