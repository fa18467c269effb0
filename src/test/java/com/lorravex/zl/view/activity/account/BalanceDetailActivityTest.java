/*
 * Logs in, opens the balance screen and waits until the balance from the backend replaces the
 * empty or zero text. It then checks that the shown number is positive and formatted by
 * NumberUtil.formatFloatMax2. Finally, the recharge button must start BalanceRechargeActivity.
 */
package com.lorravex.zl.view.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.view.activity.deal.BalanceRechargeActivity;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The balance screen shows the account's balance from the backend and leads on to the recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceDetailActivityTest {

    @Test
    public void showsTheBalanceAndLeadsToTheRecharge() {
        AppTestSupport.login();
        BalanceDetailActivity activity = Robolectric.buildActivity(BalanceDetailActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.tv_balance_account);
        // Both an empty text and "0.00" count as not yet loaded, so the test also needs the
        // account's balance to be above zero.
        assertTrue(ZlTestSupport.waitFor(() -> balance.getText().length() > 0 && !"0.00".equals(balance.getText().toString())));
        // Thousands separators are stripped so the text parses as a double, for example "1,234.50"
        // becomes 1234.5.
        double shown = Double.parseDouble(balance.getText().toString().replace(",", ""));
        assertTrue(shown > 0);
        assertEquals(NumberUtil.formatFloatMax2(shown), balance.getText().toString());

        activity.findViewById(R.id.btn_go_recharge).performClick();
        // The click's navigation may be posted, so the looper runs before the started screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.next(activity, BalanceRechargeActivity.class);
    }
}
