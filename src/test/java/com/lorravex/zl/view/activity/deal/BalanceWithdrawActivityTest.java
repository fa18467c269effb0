/*
 * Tests the withdraw screen. setUp waits both for a selected card and for the amount hint that
 * reports the withdrawable balance. The success test requests an SMS code, reads it from the test
 * backend and submits. It then fails once with a wrong password, retries with the right one, and
 * compares balances through BalanceRechargeActivityTest.balance. The over-balance test checks that
 * the refusal happens on the click itself: a toast appears and no password dialog opens.
 */
package com.lorravex.zl.view.activity.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A withdrawal to the bound card, confirmed by SMS code and payment password, leaves the balance;
 * an amount over the balance is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceWithdrawActivityTest {

    private BalanceWithdrawActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.login();
        activity = Robolectric.buildActivity(BalanceWithdrawActivity.class).setup().get();
        // The hint is matched only by its prefix, so it passes whatever balance figure follows.
        assertTrue(ZlTestSupport.waitFor(() -> activity.bankSelector.getSelectorBank() != null
                && activity.etWithdrawAmount.getHint() != null && activity.etWithdrawAmount.getHint().toString().startsWith("可提现余额")));
    }

    @Test
    public void theWithdrawalLeavesTheBalance() {
        double before = BalanceRechargeActivityTest.balance();
        ((EditText) activity.findViewById(R.id.et_withdraw_amount)).setText("100");
        // Keeps the backend's current code for this number, so the wait below can tell a newly
        // sent code from an earlier one; before any send it may be null.
        String old = ZlTestSupport.backend().smsCode("13800000001");
        activity.findViewById(R.id.btn_verify_sms_send).performClick();
        // Passes only once a code exists and differs from the one held before the send.
        assertTrue(ZlTestSupport.waitFor(() -> ZlTestSupport.backend().smsCode("13800000001") != null
                && !ZlTestSupport.backend().smsCode("13800000001").equals(old)));
        ((EditText) activity.findViewById(R.id.et_bank_verify_sms_code)).setText(ZlTestSupport.backend().smsCode("13800000001"));
        activity.findViewById(R.id.btn_withdraw_submit).performClick();
        // Idles so the posted work that shows the password dialog has run before the lookup by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment password = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PopEnterPassword");
        // a wrong password first: 重试 closes the tip and the password dialog takes the next try
        ((EditText) password.getView().findViewById(R.id.pwd_non_encryption)).setText("000000");
        password.getView().findViewById(R.id.btn_confirm).performClick();
        // A wrong password brings up a CustomDialog rather than closing the password dialog.
        assertTrue(ZlTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_first).performClick();
        // Lets the tip's dismissal run before the next password is typed into the same, still
        // open, dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) password.getView().findViewById(R.id.pwd_non_encryption)).setText("123456");
        password.getView().findViewById(R.id.btn_confirm).performClick();
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        AppTestSupport.next(activity, SuccessResultActivity.class);
        // For example, 1050.00 before and a withdrawal of 100 must leave 950.00.
        assertEquals(before - 100, BalanceRechargeActivityTest.balance(), 0.001);
    }

    @Test
    public void anAmountOverTheBalanceIsRefused() {
        ((EditText) activity.findViewById(R.id.et_withdraw_amount)).setText("99999999");
        ((EditText) activity.findViewById(R.id.et_bank_verify_sms_code)).setText("123456");
        activity.findViewById(R.id.btn_withdraw_submit).performClick();
        // The toast is read right after the click with no wait, so the check must run
        // synchronously in the click handler.
        assertEquals("提现金额不能超过可提现余额", ShadowToast.getTextOfLatestToast());
        // No password dialog means nothing past the amount check was reached.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PopEnterPassword"));
    }
}
