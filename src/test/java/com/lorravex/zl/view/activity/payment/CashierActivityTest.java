/*
 * Tests the cashier that PaymentManager.pay opens. open makes the pay call from a bare host with a
 * given fund sequence id and records each callback into the shared result buffer. It then builds
 * the cashier and waits until an account is picked. pay presses the pay button and answers the
 * password dialog. Tests check the callback text, whether the cashier finishes, and the balance,
 * refreshed through AssetsManager as in the recharge test. One test calls the presenter's
 * getParams directly to check the date and time fields.
 */
package com.lorravex.zl.view.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.interfac.PaymentResultCallBack;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.OnGetAssetListener;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.paymentsdk.PaymentBankAccountSelector;
import com.lorravex.zl.paymentsdk.PaymentManager;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The payment SDK's pay call opens the cashier; the order is paid with the chosen account and the
 * payment password, and the caller hears the result.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest {

    /**
     * Each callback appends its outcome, so an empty buffer means the caller has heard nothing
     * yet. It is shared across open calls within one test.
     */
    private final StringBuilder result = new StringBuilder();
    /**
     * Replaced by each call to open.
     */
    private CashierActivity cashier;

    @Before
    public void setUp() {
        AppTestSupport.login();
        // System.nanoTime gives every test a fresh order id, so an order that an earlier test paid
        // is not refused as already paid.
        open("F" + System.nanoTime());
    }

    /**
     * fundSeqId identifies the order; opening again with one that was already paid leads to the
     * refusal checked in the third test.
     */
    private void open(String fundSeqId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The amount is passed as the string "88.00" along with the current time; the cashier
        // shows it as ￥88.
        PaymentManager.getInstance().pay(host, fundSeqId, System.currentTimeMillis(), "I1", "示例商户", "88.00", "年份酒")
                .withParams(null).callBack(new PaymentResultCallBack() {
                    @Override
                    public void onPaymentSuccess(String goodsRefNo, Map<String, Object> data) {
                        result.append("success");
                    }

                    @Override
                    public void onPaymentError(String code, String errorMsg, String goodsRefNo, Map<String, Object> data) {
                        result.append("error ").append(errorMsg);
                    }

                    @Override
                    public void onPaymentCancel(String goodsRefNo, Map<String, Object> data) {
                        result.append("cancel");
                    }
                });
        // The SDK starts the cashier from the host, and AppTestSupport.next builds it from that
        // intent.
        cashier = AppTestSupport.next(host, CashierActivity.class);
        // Paying needs an account, so nothing proceeds until the selector holds one.
        assertTrue(ZlTestSupport.waitFor(() -> cashier.bankSelector.getSelectorBank() != null));
    }

    private void pay(String password) {
        cashier.findViewById(R.id.btn_pay_money).performClick();
        // Idles so the password dialog, shown by posted work, exists before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) cashier.getSupportFragmentManager().findFragmentByTag("PopEnterPassword");
        ((EditText) dialog.getView().findViewById(R.id.pwd_non_encryption)).setText(password);
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void paysTheOrderFromTheBalanceChosenInTheAccountList() {
        double before = balance();
        // The "88.00" passed to pay shows without decimals.
        assertEquals("￥88", ((TextView) cashier.findViewById(R.id.tv_pay_amount)).getText().toString());
        cashier.findViewById(R.id.bank_selector).performClick();
        // The account list opens as a dialog; idling lets it show so getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        ListView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.lv_bank_list);
        // Every row is checked and each balance account is clicked, so if there were several, the
        // last one clicked would stay selected.
        for (int i = 0; i < accounts.getCount(); i++) {
            if (((BankAccountVO) accounts.getItemAtPosition(i)).isBalanceAccount()) {
                shadowOf(accounts).performItemClick(i);
            }
        }
        // Confirms the click reached the selector the payment reads from.
        assertTrue(((PaymentBankAccountSelector) cashier.findViewById(R.id.bank_selector)).getSelectorBank().isBalanceAccount());
        pay("123456");
        assertTrue(ZlTestSupport.waitFor(() -> result.length() > 0));
        assertEquals("success", result.toString());
        assertTrue(cashier.isFinishing());
        // For example, 500.00 before and an 88 order must leave 412.00.
        assertEquals(before - 88, balance(), 0.001);
    }

    @Test
    public void aWrongPasswordOffersToEnterItAgain() {
        pay("654321");
        assertTrue(ZlTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_second) != null));
        assertEquals("重新输入", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_second)).getText().toString());
        // No callback fires, so the caller hears nothing while the user can still try again.
        assertEquals(0, result.length());
    }

    @Test
    public void aRefusedPaymentIsReportedToTheCallerAsAnError() {
        // CashierActivity.params holds the current order's id. It is read before paying so the
        // same id can be reused below.
        String order = (String) CashierActivity.params.get("fundSeqId");
        pay("123456");
        assertTrue(ZlTestSupport.waitFor(() -> result.length() > 0));
        // Clears the first payment's success so that only the second outcome is compared.
        result.setLength(0);
        // Opening with the same id makes a second attempt to pay an order that is already paid.
        open(order);
        pay("123456");
        assertTrue(ZlTestSupport.waitFor(() -> result.length() > 0));
        // The error callback's message text is the backend's refusal, with the "error " prefix
        // added by the callback.
        assertEquals("error 该订单已支付", result.toString());
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void anAfternoonPaymentIsSentWithItsTwentyFourHourTime() {
        Calendar at = Calendar.getInstance();
        // set fixes every field from year to seconds at an afternoon moment. The milliseconds stay
        // those of now, and the second-precision fields ignore them.
        at.set(2024, Calendar.MAY, 6, 15, 30, 0);
        // Only the two time fields are checked in the map this returns.
        Map<String, String> params = cashier.presenter.getParams(new HashMap<String, Object>(), "p", "t",
                at.getTimeInMillis(), cashier.bankSelector.getSelectorBank());
        assertEquals("20240506", params.get("fundDate"));
        // 15:30:00 must give 153000; a 12-hour format would give 033000 instead.
        assertEquals("153000", params.get("fundTime"));
    }

    /**
     * Same steps as BalanceRechargeActivityTest.balance: refresh, wait for onSuccess, then read.
     */
    private double balance() {
        boolean[] done = {false};
        AssetsManager.getInstance().refresh(new OnGetAssetListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        assertTrue(ZlTestSupport.waitFor(() -> done[0]));
        return AssetsManager.getInstance().getAccountBalance();
    }
}
