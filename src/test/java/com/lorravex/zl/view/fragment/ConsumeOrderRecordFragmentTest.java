/*
 * Checks the consumption records tab of OrderRecordActivity. setUp logs in, pays 12.34 through
 * DealService.paySubmit and waits until the request ends. Only then does it open the screen on its
 * third page and keep the ConsumeOrderRecordFragment found among its fragments. One test reads the
 * first row and opens its detail. The other picks a date a year back through DatePickedListener
 * and expects an empty list. The order matters: the payment must exist before the screen loads its
 * records.
 */
package com.lorravex.zl.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.payment.PaymentRecordItemVO;
import com.lorravex.zl.model.service.DealService;
import com.lorravex.zl.view.activity.account.ConsumeOrderRecordDetailActivity;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.view.activity.assets.order.OrderRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * A payment from a bound card shows in the consumption records of the order records screen and
 * opens its detail; a month picked before it leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumeOrderRecordFragmentTest {

    /**
     * Set in setUp by searching the host's fragments after the page change.
     */
    private ConsumeOrderRecordFragment fragment;
    private OrderRecordActivity host;

    @Before
    public void setUp() {
        AppTestSupport.login();
        Map<String, String> pay = new HashMap<>();
        pay.put("bankAccount", "6222020000000000011");
        pay.put("orderAmount", "12.34");
        pay.put("instuName", "示例商户");
        // nanoTime gives each run's payment its own sequence id.
        pay.put("fundSeqId", "F" + System.nanoTime());
        pay.put("transactionPassword", "123456");
        // A one-slot array lets the anonymous subscriber change a flag that a captured local could
        // not reassign; waitFor polls it.
        boolean[] done = {false};
        RetrofitHelper.sharedInstance().createHttpsService(DealService.class).paySubmit(pay).subscribe(new BaseSubscriber<Object>() {
            @Override
            public void onFinish() {
                done[0] = true;
            }

            @Override
            public void onNext(Object o) {
            }
        });
        assertTrue(ZlTestSupport.waitFor(() -> done[0]));
        host = Robolectric.buildActivity(OrderRecordActivity.class).setup().get();
        ((ViewPager) host.findViewById(R.id.vp_common)).setCurrentItem(2);
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConsumeOrderRecordFragment) fragment = (ConsumeOrderRecordFragment) f;
        }
    }

    /**
     * The sticky-header list wraps an ordinary ListView; rows and item clicks go through that
     * inner list.
     */
    private ListView list() {
        return ((StickyListHeadersListView) host.findViewById(R.id.list_consume)).getWrappedList();
    }

    @Test
    public void aPaymentIsListedAndOpensItsDetail() {
        assertTrue(ZlTestSupport.waitFor(() -> fragment.adapter.getCount() > 0));
        // The row is built straight from the adapter, with the list as its parent, instead of
        // laying the list out.
        View row = fragment.adapter.getView(0, null, list());
        assertEquals("示例商户", ((TextView) row.findViewById(R.id.tv_renderer_trading_type)).getText().toString());
        // The paid amount is shown as a debit: 12.34 reads -12.34元.
        assertEquals("-12.34元", ((TextView) row.findViewById(R.id.tv_renderer_trading_amount)).getText().toString());

        // A tap on position 0 passes id 0 and must start the detail screen for that record.
        list().performItemClick(row, 0, 0);
        ConsumeOrderRecordDetailActivity detail = AppTestSupport.next(host, ConsumeOrderRecordDetailActivity.class);
        // The detail gets the record as the serializable recordVO extra, whose payee is the
        // merchant paid.
        assertEquals("示例商户", ((PaymentRecordItemVO) detail.getIntent().getSerializableExtra("recordVO")).getPayeeName());
    }

    @Test
    public void aMonthBeforeThePaymentListsNothingNewer() {
        assertTrue(ZlTestSupport.waitFor(() -> fragment.adapter.getCount() > 0));
        // One year before now, passed to onDateSelected as epoch milliseconds.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        new DatePickedListener(fragment).onDateSelected(lastYear.getTimeInMillis());
        // The list reloads asynchronously for the picked month, so the test waits for it to empty.
        assertTrue(ZlTestSupport.waitFor(() -> fragment.adapter.getCount() == 0));
    }
}
