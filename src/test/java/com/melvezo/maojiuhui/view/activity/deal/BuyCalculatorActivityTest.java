/*
 * Checks the buy-more screen and the calculator it opens against the logged-in user's bean count,
 * at 100 beans a bottle. Buy-more must show beans/100 bottles. For a given count, the calculator
 * must show the beans that count takes and the balance needed for the missing beans over the
 * holding period. The first test uses the default period. The second picks a date that makes the
 * daily figure just over 100, which must round up to 200.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import static com.melvezo.maojiuhui.TradeTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.TimeUtil;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.TradeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buy more shows how many bottles the user's beans exchange for and opens the calculator,
 * which works out the beans a count needs and the balance to hold until the chosen date.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCalculatorActivityTest {

    @Test
    public void buyMoreOpensTheCalculatorWhichNeedsBalanceForMissingBeans() {
        AppTestSupport.login();
        // Called before reading AssetsManager. Its return value is unused here.
        TradeTestSupport.balance();
        int beans = AssetsManager.getInstance().getAssetsVO().getBeanCount();
        Intent more = new Intent(RuntimeEnvironment.getApplication(), BuyMoreActivity.class)
                .putExtra("brokerNumer", 5).putExtra("beanCount", 100).putExtra("productName", "53度酱香型白酒");
        BuyMoreActivity buyMore = Robolectric.buildActivity(BuyMoreActivity.class, more).setup().get();
        // This is integer division: with 250 beans the row reads 2瓶.
        assertEquals(beans / 100 + "瓶", buyMore.trUserNumber.getTvRightTitle().getText().toString());
        click(buyMore.findViewById(R.id.btn_cal));
        // Clicking btn_cal on buy-more must start BuyCalculatorActivity. Its intent is then used
        // to build the calculator here.
        Intent calc = TradeTestSupport.started(buyMore, BuyCalculatorActivity.class);

        BuyCalculatorActivity calculator = Robolectric.buildActivity(BuyCalculatorActivity.class, calc).setup().get();
        // The count is ten bottles more than the beans cover. The missing beans are then count*100
        // - beans, which is at least 901, so some are always missing.
        int count = beans / 100 + 10;
        ((EditText) calculator.findViewById(R.id.et_input)).setText(String.valueOf(count));
        click(calculator.findViewById(R.id.btn_cal));
        assertTrue(ZlTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_need_balance) != null));
        View panel = ShadowDialog.getLatestDialog().findViewById(R.id.tv_need_balance).getRootView();
        // The beans a count takes, at 100 a bottle: for example, 12 bottles need 1200.
        assertEquals(String.valueOf(count * 100), ((TextView) panel.findViewById(R.id.tv_charge_bean_count)).getText().toString());
        // the missing beans, 100 yuan of balance each, held for the one day until tomorrow
        double need = Math.ceil((count * 100 - beans) * 100 / 100.0) * 100;
        assertEquals("￥" + NumberUtil.formatFloat2(need), ((TextView) panel.findViewById(R.id.tv_need_balance)).getText().toString());
    }

    @Test
    public void roundsAFractionOfAHundredUpToTheNextHundred() {
        AppTestSupport.login();
        TradeTestSupport.balance();
        int beans = AssetsManager.getInstance().getAssetsVO().getBeanCount();
        // Starts the calculator directly with a bean extra of 100, skipping buy-more.
        Intent calc = new Intent(RuntimeEnvironment.getApplication(), BuyCalculatorActivity.class).putExtra("bean", 100);
        BuyCalculatorActivity calculator = Robolectric.buildActivity(BuyCalculatorActivity.class, calc).setup().get();
        // Three bottles over what the beans cover, so the missing beans are 300 minus beans%100,
        // which lies between 201 and 300.
        int count = beans / 100 + 3;
        int missing = count * 100 - beans;
        ((EditText) calculator.findViewById(R.id.et_input)).setText(String.valueOf(count));
        // held over missing - 1 days: a little above 100 a day, so 200 is needed
        calculator.onSureClick(TimeUtil.getTimeFormat(TimeUtil.getServerTime() + (missing - 1) * 86400000L, "yyyy-MM-dd"));
        click(calculator.findViewById(R.id.btn_cal));
        assertTrue(ZlTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_need_balance) != null));
        View panel = ShadowDialog.getLatestDialog().findViewById(R.id.tv_need_balance).getRootView();
        // The expected figure is 200 whatever the starting bean count, since the date is chosen
        // from the missing beans.
        assertEquals("￥" + NumberUtil.formatFloat2(200), ((TextView) panel.findViewById(R.id.tv_need_balance)).getText().toString());
    }
}
