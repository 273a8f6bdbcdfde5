// Replacement for the permissions helper (com.nabinbhandari.android.permissions), which is not served
// here: the screen-less activity that asks for the missing permissions and reports a full grant.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

public class PermissionsActivity extends Activity {

    static final String PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(PERMISSIONS), 6739);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHandler handler = Permissions.pending;
        Permissions.pending = null;
        finish();
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (handler != null && grantResults.length > 0) {
            handler.onGranted();
        }
    }
}
