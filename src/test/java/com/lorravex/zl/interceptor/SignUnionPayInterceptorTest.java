/*
 * Walks the payment-code route with a logged-in account and no signed card. It goes from the card
 * picker's tip dialog, to choosing the first card, to signing it with the SMS code the backend
 * recorded, to the result screen. The route then continues from the host to the scan-payment
 * screen. Each step that waits on the backend uses waitFor, which keeps running the main looper.
 */
package com.lorravex.zl.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.activity.bank.BankAccountSelectActivity;
import com.lorravex.zl.view.activity.payment.SignUnionPayActivity;
import com.lorravex.zl.view.activity.payment.SignUnionPayResultActivity;
import com.lorravex.zl.view.activity.payment.SweepPaymentActivity;
import com.melvezo.maojiuhui.AppTestSupport;
import com.solneria.router.core.RouteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The payment-code route asks for a card signed for UnionPay scan-pay: without one the user picks
 * a card, signs it with the SMS code, and the route goes on to the payment code.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUnionPayInterceptorTest {

    @Test
    public void aCardIsSignedWithTheSmsCodeBeforeThePaymentCodeOpens() {
        AppTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouteManager.getInstance().build("/payment/qr-code").go(host);
        // The guard asks the backend first, so the start only appears after requests complete.
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null));

        BankAccountSelectActivity picker = AppTestSupport.next(host, BankAccountSelectActivity.class);
        // The picker opens with a tip dialog explaining why a card must be chosen; its first
        // button dismisses it.
        assertEquals(picker.getString(R.string.scan_sign_list_tip),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_first).performClick();
        RecyclerView cards = picker.findViewById(R.id.rclv_base);
        // More than one item means the card list has loaded from the backend.
        assertTrue(ZlTestSupport.waitFor(() -> cards.getAdapter().getItemCount() > 1));
        cards.measure(0, 0);
        // Laying out the list is what creates the view holder clicked on the next line.
        cards.layout(0, 0, 1080, 1920);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Clicking a card makes the picker start the sign screen with that card.
        Intent signIntent = shadowOf(picker).getNextStartedActivity();
        SignUnionPayActivity sign = Robolectric.buildActivity(SignUnionPayActivity.class, signIntent).setup().get();
        sign.findViewById(R.id.btn_verify_sms_send).performClick();
        String mobile = UserManager.sharedInstance().user.getMobile();
        // The code is read back from the backend under the account's own mobile number once the
        // backend has recorded it.
        assertTrue(ZlTestSupport.waitFor(() -> ZlTestSupport.backend().smsCode(mobile) != null));
        ((EditText) sign.findViewById(R.id.et_bank_verify_sms_code)).setText(ZlTestSupport.backend().smsCode(mobile));
        sign.findViewById(R.id.btn_submit).performClick();
        assertTrue(ZlTestSupport.waitFor(sign::isFinishing));
        // Signing must also update BankManager, whose flag is what lets the guard pass the second
        // time.
        assertTrue(ZlTestSupport.waitFor(() -> BankManager.getInstance().isHasSignUnionBank()));

        SignUnionPayResultActivity result = AppTestSupport.next(sign, SignUnionPayResultActivity.class);
        result.findViewById(R.id.btn_sign_return).performClick();
        // Returning from the result screen resumes the original route from the host, not from the
        // sign screen.
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null));
        assertEquals(SweepPaymentActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
