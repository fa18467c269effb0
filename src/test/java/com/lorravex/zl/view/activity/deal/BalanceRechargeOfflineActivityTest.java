/*
 * One test walks an offline recharge through three screens. On the entry screen a tip dialog is
 * dismissed, a card number is typed and an amount is committed with the password. The confirm
 * screen then shows a remittance code, and the result page shows the masked mobile number. Finally
 * the test calls the records service directly through RetrofitHelper and checks that the newest
 * record carries the same code and the pending status. Each step waits on asynchronous work with
 * ZlTestSupport.waitFor before touching the next screen.
 */
package com.lorravex.zl.view.activity.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.account.RechargeWithdrawOrderRecordListVO;
import com.lorravex.zl.model.service.AssetsService;
import com.lorravex.zl.view.result.RechargeOfflineResultActivity;
import com.lorravex.zl.view.tabrow.ClearScanBankEditText;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.ListUtil;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * An offline recharge: the payer's card names its bank, the password gives the remittance
 * details, and confirming them registers the remittance, which the offline records then show.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceRechargeOfflineActivityTest {

    @Test
    public void aRemittanceIsRegistered() {
        AppTestSupport.login();
        BalanceRechargeOfflineActivity activity = Robolectric.buildActivity(BalanceRechargeOfflineActivity.class).setup().get();
        // The tip dialog is shown as the screen opens, and its button must be pressed before the
        // form is used.
        DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RechargeOfflineTipDialog");
        tip.getView().findViewById(R.id.btn_dialog).performClick();

        // the card is typed once the screen has loaded the offline banks it names the card from (its selector asks as it opens)
        assertTrue(ZlTestSupport.waitFor(() -> ListUtil.isNotEmpty(BankManager.getInstance().getmAllBankOffList())));
        // This field, not a plain EditText, is what turns the typed number into a bank for the
        // selector.
        ClearScanBankEditText card = activity.findViewById(R.id.et_bankAccount);
        card.setText("6222020000000000011");
        // getData is called explicitly after setText; the wait after it passes only once the
        // selector holds a bank.
        card.getData();
        assertTrue(ZlTestSupport.waitFor(() -> activity.bankSelector.getSelectorBank() != null));
        ((EditText) activity.findViewById(R.id.et_recharge_amount)).setText("300");
        activity.findViewById(R.id.btn_commit).performClick();
        // Unlike the online recharge, the password dialog is polled for here rather than reached
        // with one looper idle.
        assertTrue(ZlTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("PopEnterPassword") != null));
        DialogFragment password = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PopEnterPassword");
        ((EditText) password.getView().findViewById(R.id.pwd_non_encryption)).setText("123456");
        password.getView().findViewById(R.id.btn_confirm).performClick();
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        BalanceRechargeOfflineSureActivity sure = AppTestSupport.next(activity, BalanceRechargeOfflineSureActivity.class);
        // The remittance code is kept so it can be matched against the record fetched at the end.
        String code = ((TextView) sure.findViewById(R.id.tv_in_code)).getText().toString();
        // An empty code would let the final comparison pass on the status alone, so it is checked
        // first.
        assertFalse(code.isEmpty());
        sure.findViewById(R.id.btn_sure).performClick();
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(sure).peekNextStartedActivity() != null));
        RechargeOfflineResultActivity result = AppTestSupport.next(sure, RechargeOfflineResultActivity.class);
        // The result page names the mobile number only in masked form.
        assertEquals("汇款到账后将短信通知138****0001", ((TextView) result.findViewById(R.id.tv_mobile)).getText().toString());

        // Filled by onNext; a null value means the records call has not answered yet.
        String[] status = {null};
        // Fetches the records straight from the service with an empty parameter map, independent
        // of any screen.
        RetrofitHelper.sharedInstance().createHttpService(AssetsService.class).getRechargeOfflineRecord(new HashMap<>())
                .subscribe(new BaseSubscriber<HttpStatus<RechargeWithdrawOrderRecordListVO>>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onNext(HttpStatus<RechargeWithdrawOrderRecordListVO> page) {
                        // Only the first record is read, so this assumes the newest remittance is
                        // listed first. The code and status are joined with one space to match the
                        // expected string.
                        status[0] = page.getData().getDataList().get(0).getRechargeCode() + " " + page.getData().getDataList().get(0).getStatus();
                    }
                });
        assertTrue(ZlTestSupport.waitFor(() -> status[0] != null));
        // The record must carry the code the confirm screen showed, together with the
        // pending-arrival status.
        assertEquals(code + " 待到账", status[0]);
    }
}
