/*
 * Checks the recharge and withdrawal records. The test tops up 88.5 through
 * DealService.balanceRecharge and waits for the request to end. It then hosts the list fragment
 * for the logged-in user in a bare FragmentActivity. The first row's amount and status are checked
 * before a tap opens the detail screen. setUp logs in so that UserManager holds the user whose id
 * the fragment is built with.
 */
package com.lorravex.zl.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.service.DealService;
import com.lorravex.zl.view.activity.account.RechargeWithdrawOrderRecordDetailActivity;
import com.lorravex.zl.view.tabrow.TableRow;
import com.melvezo.maojiuhui.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * A recharge made with the SDK's deal service shows first in the recharge and withdrawal records,
 * and a tap opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeWithdrawRecordListFragmentTest {

    @Before
    public void setUp() {
        AppTestSupport.login();
    }

    @Test
    public void aRechargeIsListedAndOpensItsDetail() {
        Map<String, String> recharge = new HashMap<>();
        recharge.put("bankNo", "0102");
        recharge.put("bankAccount", "6222020000000000011");
        recharge.put("transAmt", "88.5");
        recharge.put("transactionPassword", "123456");
        // A one-slot array lets the subscriber set the flag that waitFor polls.
        boolean[] done = {false};
        RetrofitHelper.sharedInstance().createHttpService(DealService.class).balanceRecharge(recharge)
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onFinish() {
                        done[0] = true;
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
        assertTrue(ZlTestSupport.waitFor(() -> done[0]));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is built with the current user's id, taken from the login in setUp.
        RechargeWithdrawRecordListFragment fragment = RechargeWithdrawRecordListFragment.getInstance(UserManager.sharedInstance().user.getUserId());
        // commitNow adds the fragment synchronously, so its list view already exists for the
        // lookup below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = host.findViewById(R.id.rclv_base);
        // The records load asynchronously; the test waits until at least one row is there.
        assertTrue(ZlTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0));
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create view holders;
        // without a layout there is none to fetch.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // The row shows the amount as sent, 88.5 reading +88.5元.
        assertEquals("+88.5元", ((TextView) first.itemView.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("成功", ((TextView) first.itemView.findViewById(R.id.tv_status)).getText().toString());

        first.itemView.performClick();
        RechargeWithdrawOrderRecordDetailActivity detail = AppTestSupport.next(host, RechargeWithdrawOrderRecordDetailActivity.class);
        assertEquals("充值", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
        // The detail's amount has two decimals, +88.50元, and only the end of that text is checked.
        assertTrue(((TableRow) detail.findViewById(R.id.tab_detail)).getTvRightTitle().getText().toString().endsWith("+88.50元"));
    }
}
