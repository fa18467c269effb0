/*
 * Two tests reach the buy screen from different entry points. One goes through the first tab of
 * the wine list after its type codes and row load. The other goes through the product detail of
 * JW2019A after its price shows. Each logs in first and waits by polling for the asynchronously
 * loaded data. Each then checks that the intent started for BuyWineActivity names the wine in its
 * "code" extra.
 */
package com.melvezo.maojiuhui.view.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorravex.zl.ZlTestSupport;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.TradeTestSupport;
import com.melvezo.maojiuhui.view.activity.deal.BuyWineActivity;
import com.melvezo.maojiuhui.view.fragment.OldWineListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The new-wine list, a tab per type with its wines, buy leads to the buy screen; the
 * product detail shows the wine and its buy button leads there too.
 */
@RunWith(RobolectricTestRunner.class)
public class OldWineListActivityTest {

    @Test
    public void listsTheWinesOfEachTypeAndBuysOne() {
        AppTestSupport.login();
        OldWineListActivity list = Robolectric.buildActivity(OldWineListActivity.class).setup().get();
        // typeCodes stays null until the types arrive, so this wait also keeps the index 0 read
        // below from hitting a null array.
        assertTrue(ZlTestSupport.waitFor(() -> list.typeCodes != null));
        assertEquals("QX", list.typeCodes[0]);
        OldWineListFragment tab = TradeTestSupport.shownFragment(list, OldWineListFragment.class);
        RecyclerView rows = tab.getView().findViewById(R.id.rclv_base);
        // The shown tab is expected to hold exactly one row. A second row or an empty list both
        // fail the wait.
        assertTrue(ZlTestSupport.waitFor(() -> rows.getChildCount() == 1));
        assertEquals("46度清香型老酒 2015年份", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_wine_name)).getText().toString());
        TradeTestSupport.click(rows.getChildAt(0).findViewById(R.id.btn_old_wine_buy));
        // The intent the list fired at BuyWineActivity must carry the tapped row's wine code,
        // JW2015C for the 2015 wine.
        assertEquals("JW2015C", TradeTestSupport.started(list, BuyWineActivity.class).getStringExtra("code"));
    }

    @Test
    public void theDetailShowsTheWineAndBuysIt() {
        AppTestSupport.login();
        // The intent is built by class name with the app's package and an "id" extra, rather than
        // through a starter method.
        Intent intent = new Intent().setClassName("com.melvezo.maojiuhui", DetailActivity.class.getName()).putExtra("id", "JW2019A");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TextView price = detail.findViewById(R.id.tv_product_price);
        // A non-empty price text is taken as the sign that the detail has loaded and bound its
        // views.
        assertTrue(ZlTestSupport.waitFor(() -> price.getText().length() > 0));
        assertEquals("￥1,499.00", price.getText().toString());
        assertEquals("53度 500ml 酱香型", ((TextView) detail.findViewById(R.id.tv_product_des)).getText().toString());
        TradeTestSupport.click(detail.findViewById(R.id.btn_product_buy));
        assertEquals("JW2019A", TradeTestSupport.started(detail, BuyWineActivity.class).getStringExtra("code"));
    }
}
