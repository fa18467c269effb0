/*
 * One test first signs the card for scan-pay. It then opens the payment-code screen, enters the
 * password, and waits for the QR image. Next it reads the code from the enlarged barcode dialog
 * and has the test backend charge it as a shop. Finally it advances the main looper's clock until
 * the screen's poll starts the result page. tearDown logs out, so this session does not carry into
 * later tests.
 */
package com.lorravex.zl.view.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorravex.zl.AccountTestSupport;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * With a card signed for scan-pay, the payment password switches the payment code on; the
 * code shows as barcode and QR, and the screen's poll finds the payment a shop's till takes with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SweepPaymentActivityTest {

    @After
    public void tearDown() {
        AccountTestSupport.logout();
    }

    /**
     * Polls for the dialog, since the screen shows it after its own loading. It always answers
     * with the correct password.
     */
    private static void password(SweepPaymentActivity screen) {
        assertTrue(ZlTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("PopEnterPassword") != null));
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PopEnterPassword");
        ((EditText) dialog.getView().findViewById(R.id.pwd_non_encryption)).setText("123456");
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void thePaymentCodeOpensWithThePasswordAndAShopsChargeEndsOnTheResultPage() {
        AppTestSupport.login();
        // The extras name the card that the signing screen signs.
        Intent sign = new Intent(RuntimeEnvironment.getApplication(), SignUnionPayActivity.class)
                .putExtra("bankNo", "0102").putExtra("bankNumber", "6222020000000000011").putExtra("bankName", "工商银行");
        SignUnionPayActivity signing = Robolectric.buildActivity(SignUnionPayActivity.class, sign).setup().get();
        AccountTestSupport.smsCode(signing, "13800000001");
        AccountTestSupport.click(signing, R.id.btn_submit);
        // The signing screen finishes on success, so waiting for that ensures the card is signed
        // before the payment screen asks.
        assertTrue(ZlTestSupport.waitFor(signing::isFinishing));

        SweepPaymentActivity screen = Robolectric.buildActivity(SweepPaymentActivity.class).setup().get();
        password(screen);
        ImageView qr = screen.findViewById(R.id.img_qrCode);
        // Checks both the drawable and visibility, so the code is really on screen and not just
        // generated.
        assertTrue(ZlTestSupport.waitFor(() -> qr.getDrawable() != null && qr.isShown()));
        // The view that switches the code on is hidden once the code is showing.
        assertEquals(View.GONE, screen.findViewById(R.id.open_payment_view).getVisibility());

        AccountTestSupport.click(screen, R.id.img_barCode);
        DialogFragment large = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("LargeBarCodeDialog");
        assertNotNull(large);
        // The dialog groups the digits with spaces for reading; the backend is given the plain
        // code.
        String code = ((TextView) large.getView().findViewById(R.id.tv_code)).getText().toString().replace(" ", "");
        // Drains every intent started so far, so the later peek can only see what the poll starts.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the location permission that the payment risk data asks for
        }
        // The test backend takes a charge against this payment code as shop SHOP0001.
        ZlTestSupport.backend().sweep("SHOP0001", code, 2550);
        // Each check advances the looper 500 ms of virtual time, so the poll's delayed turns run
        // without real waiting.
        assertTrue(ZlTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the poll's next turn
            return shadowOf(screen).peekNextStartedActivity() != null;
        }));
        // The poll that finds the charge opens the payment result page and finishes the code
        // screen.
        assertEquals(PaymentResultActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
