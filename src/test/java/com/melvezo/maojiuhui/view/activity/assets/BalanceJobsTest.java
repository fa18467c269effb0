/*
 * Opens the balance, record, fund-flow, trade and points screens by the same routes the assets tab
 * uses, each from a MainActivity started after login. Helpers route a URL and return the screen it
 * starts, or poll until a text is shown, since every screen loads its data asynchronously from the
 * test backend. Some tests first create data through the app's services or a full draw flow, so
 * the lists have an entry to show.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.lorravex.zl.view.tabrow.TableRow;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.TradeTestSupport;
import com.melvezo.maojiuhui.model.service.AssetsService;
import com.melvezo.maojiuhui.model.service.DealService;
import com.melvezo.maojiuhui.model.service.UserService;
import com.melvezo.maojiuhui.view.activity.assets.order.OrderRecordActivity;
import com.melvezo.maojiuhui.view.activity.deal.DrawWineActivity;
import com.melvezo.maojiuhui.view.activity.MainActivity;
import com.solneria.router.core.RouteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/** The balance, its records and fees, and the points, opened by their routes as the assets tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class BalanceJobsTest {
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.loginAs("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the activity started while MainActivity set up, so open() and next() only see
        // screens routed by the test.
        shadowOf(main).getNextStartedActivity();
    }

    /**
     * Routes from main and returns the started screen, which AppTestSupport.next checks is of the
     * given type.
     */
    private <T extends Activity> T open(String url, Class<T> type) {
        RouteManager.getInstance().build(url).go(main);
        return AppTestSupport.next(main, type);
    }

    private static boolean shows(Activity screen, String text) {
        return ZlTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains(text));
    }

    /**
     * The balance and the storage-fee note; the fee records open from it and list
     * the storage charged on a draw of bottles kept 10 days past their 90 free days (0.15 a day).
     */
    @Test
    public void balanceDetailShowsTheBalanceAndOpensTheFeeRecords() {
        // A second account is used for the draw, so its fee record is the one the fee list must
        // show.
        AppTestSupport.loginAs("13800000002");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawWineActivity.class).putExtra("jjsCode", "JW2015C");
            DrawWineActivity draw = Robolectric.buildActivity(DrawWineActivity.class, intent).setup().get();
            TableRow held = draw.findViewById(R.id.tr_wine_draw_account);
            // The held count reads "0" until the account loads; drawing before that would find
            // nothing to draw.
            assertTrue(ZlTestSupport.waitFor(() -> !"0".equals(held.getTvRightTitle().getText().toString())));
            // Choosing the self-draw type, filling the SMS code, confirming and paying with the
            // password must reach the success page before the fee can be listed.
            TradeTestSupport.click(draw.findViewById(R.id.tr_draw_wine_type));
            TradeTestSupport.click(TradeTestSupport.shownFragment(draw, DrawWineTypeChooseDialog.class).getView().findViewById(R.id.tv_type_self));
            TradeTestSupport.smsCode(draw.getWindow().getDecorView());
            TradeTestSupport.click(draw.findViewById(R.id.btn_buy_goods_confirm));
            TradeTestSupport.pay(draw, "123456");
            TradeTestSupport.started(draw, SuccessResultActivity.class);

            BalanceDetailActivity detail = open("/assets/balance-detail", BalanceDetailActivity.class);
            // The balance is read from TradeTestSupport and formatted the way the screen formats
            // it, so the two strings match exactly.
            assertTrue(shows(detail, NumberUtil.formatFloatMax2(TradeTestSupport.balance())));
            detail.findViewById(R.id.tv_cangbao_record).performClick();
            MyCangbaoRecordActivity fees = AppTestSupport.next(detail, MyCangbaoRecordActivity.class);
            assertTrue(shows(fees, "仓储费 46度清香型老酒 2015年份"));
            // Ten days past the free period at 0.15 a day gives 10 × 0.15 = 1.5.
            assertTrue(AppTestSupport.texts(fees).contains("1.5元"));
        } finally {
            // Clears UserManager's cache whether or not the assertions pass.
            UserManager.sharedInstance().clearCache();
        }
    }

    /** The title action lists today's transfer-account records; a record opens its detail. */
    @Test
    public void transferRecordsListTodaysCardBindingAndOpenItsDetail() {
        BalanceDetailActivity detail = open("/assets/balance-detail", BalanceDetailActivity.class);
        // The record list is routed from the detail screen, since the title action opens it there.
        RouteManager.getInstance().build("/assets/balance-record-list").go(detail);
        BalanceRecordListActivity records = AppTestSupport.next(detail, BalanceRecordListActivity.class);
        assertTrue(shows(records, "绑卡"));
        AppTestSupport.clickText(records.getWindow().getDecorView(), "绑卡");
        BalanceRecordDetailActivity row = AppTestSupport.next(records, BalanceRecordDetailActivity.class);
        assertTrue(AppTestSupport.texts(row).contains("绑卡"));
    }

    /** The fund flow of the last week holds the top-up; it opens its detail. */
    @Test
    public void fundFlowListsTheTopUp() {
        CapitalListActivity flow = open("/assets/capital-list", CapitalListActivity.class);
        assertTrue(shows(flow, "收入"));
        AppTestSupport.clickText(flow.getWindow().getDecorView(), "收入");
        CapitalDetailActivity row = AppTestSupport.next(flow, CapitalDetailActivity.class);
        assertTrue(AppTestSupport.texts(row).contains("余额充值"));
    }

    /** A redeemed exchange code is listed among the wine trades. */
    @Test
    public void tradeRecordsListTheRedeemedWine() {
        // Redeems a code through the HTTPS service before opening the list, so the list has an
        // exchange entry; errors are not handled.
        RetrofitHelper.sharedInstance().createHttpsService(AssetsService.class).exchangeWine("EXCH000000000002").subscribe();
        OrderRecordActivity trades = open("/assets/order-record-list", OrderRecordActivity.class);
        assertTrue(shows(trades, "兑换"));
        assertTrue(AppTestSupport.texts(trades).contains("酒品交易"));

        // the tab row follows a swipe of the pages and a tap on a title
        ViewPager pager = trades.findViewById(R.id.vp_common);
        // Builds a swipe: down at 80% of the width, six moves of 10% each 20 ms apart to 20%, and
        // up at 140 ms, a leftward drag of 60% of the width that should turn to page 1.
        long t = SystemClock.uptimeMillis();
        float w = pager.getWidth();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.8f, 100, 0));
        for (int i = 1; i <= 6; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, w * (0.8f - i * 0.1f), 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, w * 0.2f, 100, 0));
        assertEquals(1, pager.getCurrentItem());
        // The tab row must follow the page, showing the second title as selected.
        assertEquals("挂牌管理", selectedTab(trades));
        // Tapping a title must select it just as swiping does.
        AppTestSupport.clickText(trades.findViewById(R.id.tab_common), "消费支付");
        assertEquals("消费支付", selectedTab(trades));
    }

    /** The tab title shown in the selected colour. */
    private static String selectedTab(Activity screen) {
        // Returns the first title drawn in the selected colour R.color.C6, or null if none is.
        for (String title : new String[] {"酒品交易", "挂牌管理", "消费支付"}) {
            TextView view = (TextView) AppTestSupport.withText(screen.findViewById(R.id.tab_common), title);
            if (view.getCurrentTextColor() == screen.getResources().getColor(R.color.C6)) return title;
        }
        return null;
    }

    /** The points header shows the bean count the server holds; a refresh lists a new entry. */
    @Test
    public void pointsShowTheBeanCountAndNewEntries() {
        // Called for its effect before AssetsManager's bean count is read; its return value is not
        // used.
        TradeTestSupport.balance();
        // The expected header is built from the count the client holds, so the test doesn't depend
        // on a fixed number.
        String beans = "当前" + AssetsManager.getInstance().getAssetsVO().getBeanCount() + "积分";
        MyIntegrationActivity points = open("/assets/integration", MyIntegrationActivity.class);
        assertTrue(ZlTestSupport.waitFor(() -> String.join("", AppTestSupport.texts(points)).contains(beans)));

        Map<String, String> buy = new HashMap<>();
        buy.put("jjsCode", "JW2019A");
        buy.put("amount", "1");
        buy.put("payPassword", "123456");
        List<String> newest = new ArrayList<>();
        RetrofitHelper http = RetrofitHelper.sharedInstance();
        // Buys one bottle, then reads the first page of bean entries and keeps the date of the
        // first one, the entry the buy should add; errors are swallowed, so a failure shows as a
        // timeout.
        http.createHttpsService(DealService.class).buyWineSubmit(buy)
                .flatMap(r -> http.createHttpService(UserService.class).getBeanList(1, 20))
                .subscribe(r -> newest.add(r.getData().getScoreList().get(0).getScoreOccurDate()), e -> { });
        assertTrue(ZlTestSupport.waitFor(() -> !newest.isEmpty()));
        // Triggers the screen's own refresh, which must load the entry created after the screen
        // opened.
        points.refreshLayout.autoRefresh();
        assertTrue(shows(points, newest.get(0)));
    }
}
