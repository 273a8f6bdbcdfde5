/*
 * Robolectric tests of the wallet's redeem rules and its payment dialog, with the point balance
 * set through Easy_Pref. redeem types an amount, clicks the redeem button and returns the error
 * left on the field, or null when the amount passes and the payment dialog opens instead. The
 * second test fills the dialog's number field and checks that only a ten-digit number deducts the
 * amount and updates both point labels.
 */
package com.evronia.easymoney.dailycashoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_WalletActivity;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Easy_WalletTest {

    /**
     * Clears the old error first, so a null result means this click set none.
     */
    private static String redeem(Easy_WalletActivity wallet, String coins) {
        EditText edtCoins = wallet.findViewById(R.id.easy_edtCoins);
        edtCoins.setError(null);
        edtCoins.setText(coins);
        wallet.findViewById(R.id.easy_btnRedeem).performClick();
        return edtCoins.getError() == null ? null : edtCoins.getError().toString();
    }

    @Test
    public void redeemRulesAskForAnAllowedAmount() {
        // One point short of the smallest amount, so even 5000 is refused for the balance.
        Easy_Pref.addPoint(4999);
        Easy_WalletActivity wallet = Robolectric.buildActivity(Easy_WalletActivity.class).setup().get();
        assertEquals("4999 Points", ((TextView) wallet.findViewById(R.id.easy_tvPoint)).getText().toString());
        assertEquals("Enter Coins", redeem(wallet, ""));
        assertEquals("Complete Points", redeem(wallet, "5000"));
        // The balance is now 5000, still below 8000.
        Easy_Pref.addPoint(1);
        assertEquals("Complete Points", redeem(wallet, "8000"));

        // Balance is now 24999, so only the amount rules apply: an amount outside 5000, 8000,
        // 10000, 12000 and 15000 names the next allowed one up, capped at 15000 (15001 gives Enter
        // 15000).
        Easy_Pref.addPoint(19999);
        assertEquals("Enter 5000", redeem(wallet, "4999"));
        assertEquals("Enter 8000", redeem(wallet, "5001"));
        assertEquals("Enter 10000", redeem(wallet, "9999"));
        assertEquals("Enter 12000", redeem(wallet, "10001"));
        assertEquals("Enter 15000", redeem(wallet, "14999"));
        assertEquals("Enter 15000", redeem(wallet, "15001"));
        assertNull(ShadowDialog.getLatestDialog());
        // 12000 is allowed and covered, so no error is set and the payment dialog opens.
        assertNull(redeem(wallet, "12000"));
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTenDigitNumberDeductsTheAmount() {
        Easy_Pref.addPoint(9000);
        Easy_WalletActivity wallet = Robolectric.buildActivity(Easy_WalletActivity.class).setup().get();
        redeem(wallet, "8000");
        Dialog payment = ShadowDialog.getLatestDialog();
        EditText number = payment.findViewById(R.id.easy_edtNumber);

        // Nine digits get an error on the field.
        number.setText("987654321");
        payment.findViewById(R.id.easy_tvPayment).performClick();
        assertEquals("Enter Valid Number", number.getError().toString());
        // Eleven digits are not accepted either: the balance stays 9000.
        number.setText("98765432101");
        payment.findViewById(R.id.easy_tvPayment).performClick();
        assertEquals("9000", Easy_Pref.getPoints());

        // Exactly ten digits deducts 8000, leaving 1000, refreshes both point labels and closes
        // the dialog.
        number.setText("9876543210");
        payment.findViewById(R.id.easy_tvPayment).performClick();
        assertEquals("1000", Easy_Pref.getPoints());
        assertEquals("1000 Points", ((TextView) wallet.findViewById(R.id.easy_tvPoint)).getText().toString());
        assertEquals("1000 Pt", ((TextView) wallet.findViewById(R.id.easy_tvToolbarPoint)).getText().toString());
        assertFalse(payment.isShowing());
    }
}
