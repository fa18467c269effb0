/*
 * The first test draws JW2019A at a pickup point and reads the six-character pickup code out of
 * the success message. It then finds the draw as the first row of the wine trade records and
 * follows the row's pickup button to the detail screen, which must end with the same code. The
 * second test saves two addresses in turn and opens the draw screen, which shows the first as the
 * default. It then picks the second in ChooseAddressActivity and hands the picker's result back by
 * hand.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import static com.melvezo.maojiuhui.TradeTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.TradeTestSupport;
import com.melvezo.maojiuhui.common.component.address.ChooseAddressActivity;
import com.melvezo.maojiuhui.model.service.UserService;
import com.melvezo.maojiuhui.view.activity.assets.DrawWineTypeChooseDialog;
import com.melvezo.maojiuhui.view.activity.assets.SinceWineDetailActivity;
import com.melvezo.maojiuhui.view.activity.assets.order.OrderRecordActivity;
import com.melvezo.maojiuhui.view.activity.assets.order.WineOrderRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Taking delivery of a held wine at a pickup point (count, SMS code, password) ends on the
 * success page with the pickup code; the draw is in the trade records, whose pickup button
 * shows the pickup point with the same code. By delivery, the address picked of two saved ones
 * is the one shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawWineActivityTest {

    @Test
    public void drawsAtAPickupPointAndTracksIt() {
        AppTestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawWineActivity.class).putExtra("jjsCode", "JW2019A");
        DrawWineActivity draw = Robolectric.buildActivity(DrawWineActivity.class, intent).setup().get();
        // The count field is never typed into, so whatever count the screen fills in is what the
        // success message must quote.
        TextView count = draw.findViewById(R.id.et_input);
        assertTrue(ZlTestSupport.waitFor(() -> draw.trWineDrawAccount.getTvRightTitle().getText().toString().matches("[1-9][0-9]*"))); // blank until the wine is loaded
        // Opens the draw-type dialog. tv_type_self chooses collecting at a pickup point.
        click(draw.findViewById(R.id.tr_draw_wine_type));
        click(TradeTestSupport.shownFragment(draw, DrawWineTypeChooseDialog.class).getView().findViewById(R.id.tv_type_self));
        // Waits for the pickup point to be filled in before the SMS code is entered and the form
        // submitted.
        assertTrue(ZlTestSupport.waitFor(() -> ((TextView) draw.findViewById(R.id.address_name)).getText().length() > 0));
        TradeTestSupport.smsCode(draw.getWindow().getDecorView());
        click(draw.findViewById(R.id.btn_buy_goods_confirm));
        TradeTestSupport.pay(draw, "123456");
        Intent success = TradeTestSupport.started(draw, SuccessResultActivity.class);
        String message = ((ResultEvent) success.getSerializableExtra("resultEvent")).getMessage();
        // The expected message is the product name with its year, the count, 瓶, then the pickup
        // code. The message itself is passed as the failure text.
        assertTrue(message, message.startsWith("53度酱香型白酒 2019年份" + count.getText() + "瓶,自提提货码："));
        // The code is everything after the full-width colon '：'. An ASCII colon would not be
        // found.
        String code = message.substring(message.indexOf('：') + 1);
        assertEquals(6, code.length());

        // A fresh records screen is built. Its wine-record fragment is expected to list this draw
        // first.
        OrderRecordActivity host = Robolectric.buildActivity(OrderRecordActivity.class).setup().get();
        RecyclerView records = TradeTestSupport.shownFragment(host, WineOrderRecordFragment.class).getView().findViewById(com.lorravex.zl.R.id.rclv_base);
        assertTrue(ZlTestSupport.waitFor(() -> records.getChildCount() > 0));
        // A pickup draw's row offers 查看提货点, and its amount shows a bottle going out as -1瓶.
        assertEquals("查看提货点", ((TextView) records.getChildAt(0).findViewById(R.id.btn_wl)).getText().toString());
        assertEquals("-1瓶", ((TextView) records.getChildAt(0).findViewById(R.id.tv_order_amount)).getText().toString());
        click(records.getChildAt(0).findViewById(R.id.btn_wl));
        Intent pickup = TradeTestSupport.started(host, SinceWineDetailActivity.class);
        SinceWineDetailActivity since = Robolectric.buildActivity(SinceWineDetailActivity.class, pickup).setup().get();
        // The pickup detail shows the code at the end of its express-number field.
        assertTrue(((TextView) since.findViewById(R.id.tv_expressNumber)).getText().toString().endsWith(code));
    }

    @Test
    public void showsTheDeliveryAddressPickedOfTwo() {
        AppTestSupport.login();
        // The counter array lets the subscriber lambda count the saves that have completed.
        int[] saved = new int[1];
        for (String consignee : new String[] {"周小川", "郑十"}) {
            Map<String, String> address = new HashMap<>();
            address.put("consignee", consignee);
            address.put("mobile", "13900000000");
            address.put("address", "示例路1号");
            int before = saved[0]; // one after the other: the first saved is the default
            // The error handler does nothing, so a failed save leaves the counter unchanged and
            // the wait below fails.
            RetrofitHelper.sharedInstance().createHttpService(UserService.class).addressSaveOrUpdate(address).subscribe(r -> saved[0]++, e -> { });
            assertTrue(ZlTestSupport.waitFor(() -> saved[0] == before + 1));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawWineActivity.class).putExtra("jjsCode", "JW2019A");
        DrawWineActivity draw = Robolectric.buildActivity(DrawWineActivity.class, intent).setup().get();
        TextView shown = draw.findViewById(R.id.address_name);
        assertTrue(ZlTestSupport.waitFor(() -> "周小川".equals(shown.getText().toString())));
        click(draw.findViewById(R.id.atr_address));
        // The address row starts the picker for a result. Its request intent is needed to hand the
        // answer back.
        Intent choosing = shadowOf(draw).getNextStartedActivityForResult().intent;
        ChooseAddressActivity picker = Robolectric.buildActivity(ChooseAddressActivity.class, choosing).setup().get();
        RecyclerView rows = picker.findViewById(com.lorravex.zl.R.id.rclv_base);
        assertTrue(ZlTestSupport.waitFor(() -> rows.getChildCount() == 3)); // then the add row
        // Row 1 is the second saved address, 郑十. Row 0 is the default.
        rows.getChildAt(1).performClick();
        // The picker's own result code and intent are delivered to the draw screen along with the
        // original request intent.
        shadowOf(draw).receiveResult(choosing, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("郑十", shown.getText().toString());
    }
}
