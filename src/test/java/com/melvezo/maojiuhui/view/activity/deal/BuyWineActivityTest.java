/*
 * Each test opens the buy screen for JW2019A as a logged-in user, waits for the product detail,
 * and picks buying into the store in the BuyWayDialog. submit then enters a bottle count and opens
 * the PayWayDialog. From there each test takes one path: the balance with the pay password, the
 * balance with a total too large, offline with an SMS code, or WeChat. The controller field lets
 * tests drive the lifecycle, which brings out the screen's closing event and its check on
 * returning from WeChat.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import static com.melvezo.maojiuhui.TradeTestSupport.click;
import static com.melvezo.maojiuhui.TradeTestSupport.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.TradeTestSupport;
import com.melvezo.maojiuhui.view.activity.result.OfflineTransferResultActivity;
import com.melvezo.maojiuhui.view.activity.result.OfflineTransferSendSmsActivity;
import com.melvezo.maojiuhui.view.dialog.BuyWayDialog;
import com.melvezo.maojiuhui.view.dialog.PayWayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Buy new wine into the store, paid from the balance; a total beyond the balance asks for a
 * recharge; offline payment to the remittance notice; WeChat payment, which the device
 * can't make, leaves the order unpaid and offers to cancel it; the screen's tracked events.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyWineActivityTest {
    /**
     * Kept so tests can pause, resume, stop and destroy the very activity built in setUp.
     */
    private ActivityController<BuyWineActivity> controller;
    private BuyWineActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyWineActivity.class).putExtra("code", "JW2019A");
        controller = Robolectric.buildActivity(BuyWineActivity.class, intent).setup();
        activity = controller.get();
        // The buy-way click needs the product detail to have loaded first.
        assertTrue(ZlTestSupport.waitFor(() -> activity.getProductDetailVO() != null));
        // tv_save_asset chooses buying into the store. Every test starts from that choice.
        click(shownFragment(activity, BuyWayDialog.class).getView().findViewById(R.id.tv_save_asset));
    }

    /**
     * Types the bottle count, submits, and returns the payment dialog that the submit shows, so
     * the caller can pick a method.
     */
    private PayWayDialog submit(int bottles) {
        ((EditText) activity.findViewById(R.id.et_input)).setText(String.valueOf(bottles));
        click(activity.findViewById(R.id.btn_recharge_submit));
        return shownFragment(activity, PayWayDialog.class);
    }

    @Test
    public void paysFromTheBalanceIntoTheStore() {
        // The balance is read before paying so it can be compared afterwards.
        double before = TradeTestSupport.balance();
        click(submit(2).getView().findViewById(R.id.ll_pay_balance));
        TradeTestSupport.pay(activity, "123456");
        TradeTestSupport.started(activity, SuccessResultActivity.class);
        // Two bottles cost 2998, that is 1499 each, matching the one-bottle offline fee. The 0.001
        // delta absorbs floating-point error.
        assertEquals(before - 2998, TradeTestSupport.balance(), 0.001);
    }

    @Test
    public void aTotalBeyondTheBalanceAsksForARecharge() {
        TradeTestSupport.balance();
        // At 1499 a bottle, 100 bottles cost 149900, which this test expects to exceed the
        // account's balance.
        click(submit(100).getView().findViewById(R.id.ll_pay_balance));
        assertTrue(ZlTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.lorravex.zl.R.id.tv_dialog_message);
        // Only the start of the message is checked, since the amounts after 账户余额 depend on the
        // balance.
        assertTrue(message.getText().toString().startsWith("账户余额"));
    }

    @Test
    public void offlinePaymentLeadsToTheRemittanceNotice() {
        PayWayDialog payWay = submit(1);
        click(payWay.getView().findViewById(R.id.ll_pay_offline));
        // Offline payment needs an SMS code entered in the dialog before commit.
        TradeTestSupport.smsCode(payWay.getView());
        click(payWay.getView().findViewById(R.id.btn_commit));
        Intent remittance = TradeTestSupport.started(activity, OfflineTransferSendSmsActivity.class);
        // tradeAmount carries the bottle count as text. fee carries the total with two decimals,
        // 1499.00 for one bottle.
        assertEquals("1", remittance.getStringExtra("tradeAmount"));
        assertEquals("1499.00", remittance.getStringExtra("fee"));
        OfflineTransferSendSmsActivity notice = Robolectric.buildActivity(OfflineTransferSendSmsActivity.class, remittance).setup().get();
        // Committing on the remittance notice must move on to the offline transfer result screen.
        click(notice.findViewById(R.id.btn_commit));
        TradeTestSupport.started(notice, OfflineTransferResultActivity.class);
    }

    /** The buy screen reports its opening (3040) and closing (4040) to the event service. */
    @Test
    public void reportsOpeningAndClosingTheBuyScreen() {
        assertTrue(ZlTestSupport.waitFor(() -> ZlTestSupport.backend().eventIds().contains("3040")));
        controller.pause().stop().destroy();
        assertTrue(ZlTestSupport.waitFor(() -> ZlTestSupport.backend().eventIds().contains("4040")));
    }

    @Test
    public void weChatPaymentLeavesTheOrderUnpaidAndOffersToCancelIt() {
        click(submit(1).getView().findViewById(R.id.ll_pay_weixin));
        // A WeChat order number shows that the order was created before any payment was tried.
        assertTrue(ZlTestSupport.waitFor(() -> activity.getWeiXinOrderNumber() != null));
        // Pausing and resuming stands in for coming back from the payment app. On resume the
        // screen finds the order unpaid and shows a dialog.
        controller.pause().resume();
        assertTrue(ZlTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.lorravex.zl.R.id.btn_dialog_second) != null));
        // btn_dialog_second is the dialog's choice to cancel the order.
        click(ShadowDialog.getLatestDialog().findViewById(com.lorravex.zl.R.id.btn_dialog_second));
        assertTrue(ZlTestSupport.waitFor(() -> "订单已取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // Cancelling clears the stored order number and starts no other screen.
        assertNull(activity.getWeiXinOrderNumber());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
