/*
 * Tests the bound-account list and its detail screen for a logged-in user against the test
 * backend. setUp logs in and builds a bare host from which each test opens the list. openList
 * waits for more than one row, position finds a row by bank number, and openDetail lays out the
 * rows and clicks one to reach AccountBankDetailActivity. The unbind test first binds a fund
 * account with AddHCAccountActivityTest's helpers so there is a row to remove. The sign test
 * handles either sign state of the first card.
 */
package com.lorravex.zl.view.activity.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.view.activity.payment.SignUnionPayActivity;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The card list shows the bound accounts (not the balance) and an add row; a card opens its
 * detail, where it is unbound with the payment password and then leaves the list, or signed for
 * scan-pay and released again.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBankListActivityTest {

    /**
     * Launch point for each flow; setUp builds a new one for every test.
     */
    private Activity host;

    @Before
    public void setUp() {
        AppTestSupport.login();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AccountBankListActivity openList() {
        AccountBankListActivity.startActivity(host);
        AccountBankListActivity list = AppTestSupport.next(host, AccountBankListActivity.class);
        // More than one row means at least one card has loaded besides the trailing add row.
        assertTrue(ZlTestSupport.waitFor(() -> list.adapter.getItemCount() > 1));
        return list;
    }

    /**
     * Linear search of the adapter's data by bank number, returning -1 when absent; the unbind
     * test waits for that -1.
     */
    private int position(AccountBankListActivity list, String bankNo) {
        List<BankAccountVO> rows = ((BaseRecyclerAdapter<BankAccountVO>) list.adapter).getmDatas();
        for (int i = 0; i < rows.size(); i++) {
            if (bankNo.equals(rows.get(i).getBankNo())) return i;
        }
        return -1;
    }

    private AccountBankDetailActivity openDetail(AccountBankListActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rclv_base);
        // Manual measure and layout at a 1080x1920 frame create the view holders; without them
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return AppTestSupport.next(list, AccountBankDetailActivity.class);
    }

    @Test
    public void listsTheCardsAndOpensOneForItsDetail() {
        AccountBankListActivity list = openList();
        List<BankAccountVO> rows = ((BaseRecyclerAdapter<BankAccountVO>) list.adapter).getmDatas();
        assertEquals("6222020000000000011", rows.get(0).getBankAccount());
        // The last row has no account number because it is the add row, not a card.
        assertEquals(null, rows.get(rows.size() - 1).getBankAccount());
        AccountBankDetailActivity detail = openDetail(list, 0);
        assertEquals("中国工商银行", ((TextView) detail.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("单笔限额 ￥50,000", ((TextView) detail.findViewById(R.id.tv_single_pen)).getText().toString());
    }

    @Test
    public void anAccountIsUnboundWithThePaymentPassword() {
        // Binds the HCZF account with the trade password that AddHCAccountActivityTest binds
        // successfully, giving this test a row to unbind.
        AddHCAccountActivity form = AddHCAccountActivityTest.open(host);
        AddHCAccountActivityTest.commit(form, "31000000001", "666666");
        assertTrue(ZlTestSupport.waitFor(form::isFinishing));

        AccountBankListActivity list = openList();
        AccountBankDetailActivity detail = openDetail(list, position(list, "HCZF"));
        detail.findViewById(R.id.btn_delete).performClick();
        // The password dialog is a fragment, and the looper must run before findFragmentByTag can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("PopEnterPassword");
        ((EditText) dialog.getView().findViewById(R.id.pwd_non_encryption)).setText("123456");
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        assertTrue(ZlTestSupport.waitFor(detail::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // The list started the detail for a result, so the result goes back on that same intent;
        // the wait then needs the list to drop the HCZF row.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(ZlTestSupport.waitFor(() -> position(list, "HCZF") < 0));
    }

    @Test
    public void aCardIsSignedForScanPayAndReleasedAgain() {
        AccountBankDetailActivity detail = openDetail(openList(), 0);
        // The first card's sign state isn't fixed beforehand, so signing runs only when the
        // open-sign button is shown, and a fresh list and detail are opened afterwards to read the
        // new state.
        if (detail.findViewById(R.id.btn_open_sign).getVisibility() == View.VISIBLE) {
            detail.findViewById(R.id.btn_open_sign).performClick();
            SignUnionPayActivity sign = AppTestSupport.next(detail, SignUnionPayActivity.class);
            sign.findViewById(R.id.btn_verify_sms_send).performClick();
            String mobile = UserManager.sharedInstance().user.getMobile();
            assertTrue(ZlTestSupport.waitFor(() -> ZlTestSupport.backend().smsCode(mobile) != null));
            ((EditText) sign.findViewById(R.id.et_bank_verify_sms_code)).setText(ZlTestSupport.backend().smsCode(mobile));
            sign.findViewById(R.id.btn_submit).performClick();
            assertTrue(ZlTestSupport.waitFor(sign::isFinishing));
            detail = openDetail(openList(), 0);
        }
        // A signed card shows the sign tag; releasing asks for confirmation in a dialog whose
        // first button confirms.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_sign_tag).getVisibility());
        detail.findViewById(R.id.btn_close_sign).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_first).performClick();
        assertTrue(ZlTestSupport.waitFor(detail::isFinishing));
        // After the release, a fresh detail must offer signing again.
        assertEquals(View.VISIBLE, openDetail(openList(), 0).findViewById(R.id.btn_open_sign).getVisibility());
    }
}
