/*
 * Lets the user trade stored points for a payout. The redeem button checks the entered amount
 * against the stored balance and a fixed set of allowed amounts, then opens a dialog that asks for
 * a ten-digit number. Submitting that dialog deducts the amount from the points in Easy_Pref and
 * refreshes the balance on screen, while dismissing it leaves the points untouched.
 */
package com.evronia.easymoney.dailycashoffer.Easy_ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evronia.easymoney.dailycashoffer.Easy_utils.EasyAdsManage;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;
import com.evronia.easymoney.dailycashoffer.R;

public class Easy_WalletActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvPoint;
    private TextView btnRedeem;
    EditText edtCoins;
    private int amount = 150;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easyactivity_redeem);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = Easy_WalletActivity.this;
        // The shared toolbar helper sets up the withdraw title here, and it is called again after
        // a redemption.
        Easy_Pref.toolbar(activity, getResources().getString(R.string.withdraw));

        EasyAdsManage.fbNativeBannerAd(this, findViewById(R.id.easy_llBanner));
        tvPoint = findViewById(R.id.easy_tvPoint);
        edtCoins = findViewById(R.id.easy_edtCoins);
        btnRedeem = findViewById(R.id.easy_btnRedeem);
        tvPoint.setText(Easy_Pref.getPoints() + " Points");
        btnRedeem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.easy_btnRedeem) {
            try {
                Easy_Pref.bounceClick(btnRedeem);
                // An amount too long for an int throws NumberFormatException. The catch at the end
                // asks for 15000, as for any amount above it.
                int totalCoins = Integer.parseInt(Easy_Pref.getPoints());
                // An empty amount is reported before the balance is considered, so it always shows
                // "Enter Coins".
                if (TextUtils.isEmpty(edtCoins.getText().toString())) {
                    edtCoins.setError("Enter Coins");
                } else if (totalCoins < 5000) {
                    edtCoins.setError("Complete Points");
                } else if (totalCoins >= 5000) {
                    int withdraw = Integer.parseInt(edtCoins.getText().toString());
                    // Only the exact amounts 5000, 8000, 10000, 12000 and 15000 reach the dialog.
                    // Any value between two of them asks for the next higher amount, and anything
                    // above 15000 asks for 15000. An amount above the stored points asks to complete
                    // them.
                    if (withdraw < 5000) {
                        edtCoins.setError("Enter 5000");
                    } else if (withdraw > 5000 && withdraw < 8000) {
                        edtCoins.setError("Enter 8000");
                    } else if (withdraw > 8000 && withdraw < 10000) {
                        edtCoins.setError("Enter 10000");
                    } else if (withdraw > 10000 && withdraw < 12000) {
                        edtCoins.setError("Enter 12000");
                    } else if (withdraw > 12000 && withdraw < 15000) {
                        edtCoins.setError("Enter 15000");
                    } else if (withdraw > 15000) {
                        edtCoins.setError("Enter 15000");
                    } else if (withdraw > totalCoins) {
                        edtCoins.setError("Complete Points");
                    } else {
                        showRewardDial(withdraw);
                    }
                }
            } catch (NumberFormatException e) {
                // A stored balance that cannot be parsed also ends here and shows the same message
                // on the amount field.
                e.printStackTrace();
                edtCoins.setError("Enter 15000");
            }
        }
    }

    private void showRewardDial(final int redeemAmount) {
        Dialog dial = new Dialog(Easy_WalletActivity.this);
        dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dial.setContentView(R.layout.easydialog_payment);
        dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back or an outside tap closes the dialog without deducting anything; only the submit
        // path below changes the points.
        dial.setCancelable(true);
        dial.show();
        EditText edtNumber = dial.findViewById(R.id.easy_edtNumber);
        TextView txtsubmit = dial.findViewById(R.id.easy_tvPayment);
        txtsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field has length 0 and gets "Enter Valid Number". Only an entry of
                // exactly ten characters passes, and no other check is made on it here.
                if (edtNumber.getText() == null) {
                    edtNumber.setError("Enter Number");
                } else if (edtNumber.getText().length() < 10) {
                    edtNumber.setError("Enter Valid Number");
                } else if (edtNumber.getText().length() > 10) {
                    edtNumber.setError("Enter Valid Number");
                } else {
                    EasyAdsManage.fbInterstitialAds(Easy_WalletActivity.this);
                    // The amount passed in from onClick is subtracted from the stored points. The
                    // balance label and toolbar are then refreshed from Easy_Pref, so they show
                    // the reduced value.
                    Easy_Pref.minusPoint(redeemAmount);
                    Toast.makeText(activity, "Your Request is sucessfully submitted. you got payment in 24 hours.", Toast.LENGTH_SHORT).show();
                    tvPoint.setText(Easy_Pref.getPoints() + " Points");
                    Easy_Pref.toolbar(activity, getResources().getString(R.string.withdraw));
                    dial.dismiss();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The slide-out transition is applied after super.onBackPressed, so it replaces the
        // default animation for this exit.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
