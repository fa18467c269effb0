package com.lorravex.zl.view.result;

import static com.lorravex.zl.AccountTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.lorravex.zl.AccountTestSupport;
import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.view.activity.bank.AddHCAccountActivity;
import com.lorravex.zl.view.activity.deal.BalanceRechargeActivity;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.view.activity.assets.BalanceDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Z28: the success page shows what its caller sent and routes its buttons; the failure page shows the reason and closes. */
@RunWith(RobolectricTestRunner.class)
public class ResultPagesTest {

    @After
    public void tearDown() {
        AccountTestSupport.logout();
    }

    private static void pay(Activity screen, String password) {
        DialogFragment dialog = (DialogFragment) ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("PopEnterPassword");
        ((EditText) dialog.getView().findViewById(R.id.pwd_non_encryption)).setText(password);
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
    }

    @Test
    public void theSuccessPageRoutesItsButtonAndTheFailurePageCloses() {
        AppTestSupport.login();
        BalanceRechargeActivity recharge = Robolectric.buildActivity(BalanceRechargeActivity.class).setup().get();
        assertTrue(ZlTestSupport.waitFor(() -> AppTestSupport.texts(recharge).stream().anyMatch(t -> t.startsWith("工商银行"))));
        AccountTestSupport.type(recharge, R.id.et_recharge_amount, "50");
        click(recharge, R.id.btn_recharge_submit);
        pay(recharge, "123456");
        SuccessResultActivity success = AppTestSupport.next(recharge, SuccessResultActivity.class);
        List<String> texts = AppTestSupport.texts(success);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("充值成功", "￥ 50.00", "充值金额已存入账户余额", "查看余额", "返回首页")));
        click(success, R.id.btn_first);
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(success).peekNextStartedActivity() != null));
        assertEquals(BalanceDetailActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddHCAccountActivity.startActivity(host, null, "0");
        AddHCAccountActivity form = AppTestSupport.next(host, AddHCAccountActivity.class);
        assertTrue(ZlTestSupport.waitFor(() -> AppTestSupport.texts(form).stream().anyMatch(t -> t.startsWith("华创证券"))));
        AccountTestSupport.type(form, R.id.et_bankAccount, "31000000001");
        click(form, R.id.btn_add_hc_bank_commit);
        pay(form, "111111");
        FailResultActivity fail = AppTestSupport.next(form, FailResultActivity.class);
        assertTrue(AppTestSupport.texts(fail).toString(), AppTestSupport.texts(fail).contains(fail.getString(R.string.add_bank_fail_title_tip)));
        click(fail, R.id.btn_first);
        assertTrue(fail.isFinishing());
    }
}
