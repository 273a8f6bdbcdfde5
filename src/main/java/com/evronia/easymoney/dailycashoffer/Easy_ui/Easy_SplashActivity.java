package com.evronia.easymoney.dailycashoffer.Easy_ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.evronia.easymoney.dailycashoffer.R;

public class Easy_SplashActivity extends AppCompatActivity {

    String[] PERMISSIONS_LIST = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.easyactivity_splash);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The permission result is not awaited. The main screen opens after the delay whether or
        // not the permissions were granted.
        if (!hasPermissions(this, PERMISSIONS_LIST)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_LIST, 0x101);
        }

        // Fixed 5000 ms delay. finish() removes the splash, so going back from the main screen
        // does not return here. Leaving the splash before then opens nothing (onDestroy).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Easy_SplashActivity.this, Easy_MainActivity.class));
                finish();
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * HELPER-METHOD: CHECK PERMISSIONS
     * This method checks if the specified permissions are granted
     *
     * @param context the context
     * @param permissions permissions to check
     * @return true if all permissions are granted
     */
    public boolean hasPermissions(Context context, String... permissions) {

        // Before Android M, permissions are granted at install time, so this returns true. A null
        // context or null list also yields true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
