/*
 * Tests the recharge screen end to end in Robolectric. setUp logs in and waits for the bank
 * selector to hold a card. recharge types an amount, submits, and answers the password dialog.
 * balance asks AssetsManager to refresh, waits for its success callback and only then reads the
 * balance. Each test reads the balance before and after, so the comparison relies on the backend
 * keeping state between the two reads. balance is static and package-visible, so the withdraw test
 * reuses it.
 */
package com.lorravex.zl.view.activity.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.OnGetAssetListener;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An amount recharged from the bound card with the payment password reaches the balance and opens
 * the success page, whose button opens the balance; a wrong password is refused with the password dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceRechargeActivityTest {

    private BalanceRechargeActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.login();
        activity = Robolectric.buildActivity(BalanceRechargeActivity.class).setup().get();
        // Submitting needs a chosen card, so no test starts until the selector has loaded one.
        assertTrue(ZlTestSupport.waitFor(() -> activity.bankSelector.getSelectorBank() != null));
    }

    private void recharge(String amount, String password) {
        ((EditText) activity.findViewById(R.id.et_recharge_amount)).setText(amount);
        activity.findViewById(R.id.btn_recharge_submit).performClick();
        // Idling the main looper runs the posted work that shows the password dialog, so the
        // lookup by tag on the next line finds it.
        shadowOf(Looper.getMainLooper()).idle();
        // A null dialog here would mean the submit never reached the password step, for example
        // because of an empty amount.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PopEnterPassword");
        ((EditText) dialog.getView().findViewById(R.id.pwd_non_encryption)).setText(password);
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
    }

    static double balance() {
        // A one-element array lets the anonymous listener set a flag that the polling lambda can
        // read.
        boolean[] done = {false};
        AssetsManager.getInstance().refresh(new OnGetAssetListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        assertTrue(ZlTestSupport.waitFor(() -> done[0]));
        // This is read only after onSuccess, so it is the refreshed value rather than whatever was
        // cached before.
        return AssetsManager.getInstance().getAccountBalance();
    }

    @Test
    public void theRechargeReachesTheBalance() {
        double before = balance();
        recharge("50", "123456");
        // The success page is started after the recharge request returns, not during the click, so
        // the test polls for it.
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        SuccessResultActivity success = AppTestSupport.next(activity, SuccessResultActivity.class);
        // For example, with 1000.00 before, recharging 50 must give 1050.00; the 0.001 delta
        // absorbs double rounding.
        assertEquals(before + 50, balance(), 0.001);
        // the success page shows what the recharge sent; its first button opens the balance
        java.util.List<String> texts = AppTestSupport.texts(success);
        // The text list is the assertion message, so a failure shows what the page did show; the
        // amount appears with two decimals.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("充值成功", "￥ 50.00", "查看余额", "返回首页")));
        com.lorravex.zl.AccountTestSupport.click(success, R.id.btn_first);
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(success).peekNextStartedActivity() != null));
        // btn_first on this success page leads to the balance detail screen.
        assertEquals(com.melvezo.maojiuhui.view.activity.assets.BalanceDetailActivity.class.getName(),
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        double before = balance();
        recharge("50", "654321");
        assertTrue(ZlTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null));
        // The refusal is shown in a dialog's message view, not as a toast, which is why the wait
        // above checks for that view.
        assertEquals("无法支付，支付密码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        // The failed attempt must leave the balance exactly as it was.
        assertEquals(before, balance(), 0.001);
    }
}
