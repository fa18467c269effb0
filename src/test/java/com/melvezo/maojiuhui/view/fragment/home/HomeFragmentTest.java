/*
 * Builds MainActivity with the SDK set up and finds the home fragment among its fragments. It
 * waits until the banners, the bulletin row and both recommendations have loaded, then checks the
 * second recommendation. Finally it taps through to the product detail, the second bulletin's
 * detail and the wine list, checking each started intent.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lorravex.zl.ZlTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.TradeTestSupport;
import com.melvezo.maojiuhui.view.activity.MainActivity;
import com.melvezo.maojiuhui.view.activity.other.BulletinDetailActivity;
import com.melvezo.maojiuhui.view.activity.product.DetailActivity;
import com.melvezo.maojiuhui.view.activity.product.OldWineListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's home tab is the home feed: banners, the rolling bulletins (one opens its
 * detail), the two recommended wines (a picture opens the product detail) and "更多" to the
 * new-wine list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void theHomeTabShowsTheFeed() {
        ZlTestSupport.initSdk();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = null;
        // Keeps the last HomeFragment found. If there is none, home stays null and the next line
        // throws a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        // A final copy for the lambda, because home is reassigned in the loop and so cannot be
        // captured.
        HomeFragment feed = home;
        assertTrue(home.isVisible());
        // The three parts load separately, so the wait covers all of them before any is read.
        assertTrue(ZlTestSupport.waitFor(() -> feed.llRecommendContainer.getChildCount() == 2
                && feed.asbBanner.getData() != null && feed.rlBulletin.getVisibility() == View.VISIBLE));
        assertEquals(2, home.asbBanner.getData().size());
        View second = home.llRecommendContainer.getChildAt(1);
        assertEquals("52度浓香型白酒 2020年份", ((TextView) second.findViewById(R.id.tv_home_product_name)).getText().toString());

        TradeTestSupport.click(second.findViewById(R.id.iv_home_product_icon));
        Intent detail = TradeTestSupport.started(main, DetailActivity.class);
        // The picture of the second recommendation, the 2020 wine, opens the detail with id
        // JW2020B.
        assertEquals("JW2020B", detail.getStringExtra("id"));
        // Child 1 of the rolling bulletin view is expected to open bulletin id "2".
        TradeTestSupport.click(home.tvBulletinTips.getChildAt(1));
        assertEquals("2", TradeTestSupport.started(main, BulletinDetailActivity.class).getStringExtra("bulletinId"));
        TradeTestSupport.click(home.llRigthTitle);
        TradeTestSupport.started(main, OldWineListActivity.class);
    }
}
