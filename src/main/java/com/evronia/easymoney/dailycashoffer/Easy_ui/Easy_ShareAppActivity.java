/*
 * Shows an invite screen with a native ad and one button that shares a fixed plain-text message
 * through the system chooser. Tapping the button plays a bounce effect, then asks for read and
 * write external storage through the permissions library. Only its onGranted callback builds and
 * launches the send intent, so if the user refuses, nothing is shared. Pressing back finishes the
 * screen with a right-slide transition.
 */
package com.evronia.easymoney.dailycashoffer.Easy_ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evronia.easymoney.dailycashoffer.Easy_utils.EasyAdsManage;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;
import com.evronia.easymoney.dailycashoffer.R;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

public class Easy_ShareAppActivity extends AppCompatActivity
{
    public TextView btnInviteFriend;
    /**
     * Set to this activity in onCreate so the anonymous listeners can pass it wherever an Activity
     * is expected, including the toolbar helper and the permission check.
     */
    public Activity activity;
    /**
     * Replaced on every granted tap; it is a field only because the callback assigns it.
     */
    public Intent intent;

    /**
     * Body placed in EXTRA_TEXT; being static and final, every share sends the same text
     * regardless of user or state.
     */
    public static final String text = "\uD83E\uDD11 *Hi,* *get* *100* *Rs* *Paytm* *cash.*\n" + "*Why* *not* *take* *15* *seconds* *to* *get* *it?*\n" + "\uD83D\uDC47\uD83D\uDCB0\uD83D\uDCB0 *click* *here* *to* *get* \uD83D\uDCB0\uD83D\uDCB0\uD83D\uDC47\n" + "\uD83D\uDC49 https://play.google.com/store/apps/details?id=com.evronia.easymoney.dailycashoffer \u2B07";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easyactivity_share_app);
        // Requests full-screen mode for this window after the layout is inflated.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;
        // Needs activity assigned on the line above, since the helper receives it to build the
        // toolbar.
        Easy_Pref.toolbar(activity, getResources().getString(R.string.inviteFriends));

        btnInviteFriend = findViewById(R.id.easy_btnInviteFriend);

        LinearLayout llNative = findViewById(R.id.easy_llNative);
        EasyAdsManage.fbNativeAds(getApplicationContext(), llNative);


        btnInviteFriend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Easy_Pref.bounceClick(btnInviteFriend);

                // The rationale and settings dialogs get the titles set in Options; sharing is
                // reached only through onGranted.
                Permissions.check(activity, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, "storage permissions are required because...", new Permissions.Options().setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Info"), new PermissionHandler()
                {
                    @Override
                    public void onGranted()
                    {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The chooser wrapper makes the user pick a target app each time instead
                        // of a stored default.
                        startActivity(Intent.createChooser(intent, "Share with..."));
                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after super.onBackPressed so the finishing screen uses the slide-in/slide-out pair.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
