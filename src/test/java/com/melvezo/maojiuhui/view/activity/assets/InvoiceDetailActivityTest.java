/*
 * Sets up an order with an invoice through the HTTP services, then opens that order's invoice
 * detail screen. A personal invoice title is saved and the invoice list is fetched. The last
 * listed invoice's id goes into an offline purchase of one unit of JW2019A. The returned order
 * number starts the detail screen, which must show it along with the 已开具 status.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.model.RetrofitHelper;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.model.data.BuyResultVO;
import com.melvezo.maojiuhui.model.data.assets.InvoiceVO;
import com.melvezo.maojiuhui.model.service.DealService;
import com.melvezo.maojiuhui.model.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The invoice of an order bought with one opens with its rows. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceDetailActivityTest {

    @Test
    public void showsTheInvoiceOfAnOrder() {
        AppTestSupport.login();
        RetrofitHelper http = RetrofitHelper.sharedInstance();
        Map<String, String> invoice = new HashMap<>();
        invoice.put("invoiceTitle", "张三");
        List<InvoiceVO> saved = new ArrayList<>();
        // flatMap runs the list fetch only after the save answers, so the new title can be in the
        // list. Errors are swallowed, which leaves saved empty and makes the wait below fail.
        http.createHttpService(UserService.class).addInvoiceInfo(invoice)
                .flatMap(r -> http.createHttpService(UserService.class).getInvoiceList(""))
                .subscribe((HttpStatus<ArrayList<InvoiceVO>> r) -> saved.addAll(r.getData()), e -> { });
        assertTrue(ZlTestSupport.waitFor(() -> !saved.isEmpty()));
        Map<String, String> buy = new HashMap<>();
        buy.put("jjsCode", "JW2019A");
        buy.put("amount", "1");
        // The last entry of the list is taken as the invoice just added.
        buy.put("invoiceId", String.valueOf(saved.get(saved.size() - 1).getInvoiceId()));
        List<String> orders = new ArrayList<>();
        http.createHttpsService(DealService.class).buyWineSubmitOffline(buy)
                .subscribe((HttpStatus<BuyResultVO> r) -> orders.add(r.getData().getOrderNumber()), e -> { });
        assertTrue(ZlTestSupport.waitFor(() -> !orders.isEmpty()));

        // A bare Activity hosts the launch, so the next activity it starts is the detail screen
        // itself.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InvoiceDetailActivity.startActivity(host, orders.get(0));
        InvoiceDetailActivity detail = AppTestSupport.next(host, InvoiceDetailActivity.class);
        // The status text shows up only after the detail has loaded, so the test waits on it
        // before checking the order number.
        assertTrue(ZlTestSupport.waitFor(() -> AppTestSupport.texts(detail).contains("已开具")));
        assertTrue(AppTestSupport.texts(detail).contains(orders.get(0)));
        // a personal title's normal invoice has no register address: its row, label and value, stays hidden
        assertFalse(AppTestSupport.texts(detail).contains("注册地址"));
    }
}
