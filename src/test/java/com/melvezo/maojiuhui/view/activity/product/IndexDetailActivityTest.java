/*
 * Starts the index detail screen through DetailActivity's line-chart starter for code JW2019A, the
 * way the index link does. It then checks the chart's entries and the header texts, and that the
 * close icon is really visible and finishes the screen. The Config qualifier fixes a phone-sized
 * screen at xhdpi, so the visible-rect check is measured against a known window.
 */
package com.melvezo.maojiuhui.view.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorravex.zl.ZlTestSupport;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A price index's detail, opened by the index link, shows its header and draws its prices on the line chart. */
@RunWith(RobolectricTestRunner.class)
public class IndexDetailActivityTest {

    @Before
    public void setUp() {
        ZlTestSupport.initSdk();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void showsTheIndexAndChartsItsPrices() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The starter records its intent on the host, and AppTestSupport.next hands back the
        // IndexDetailActivity that intent opens.
        DetailActivity.startDetailInLineChartsActivity(host, "JW2019A");
        IndexDetailActivity activity = AppTestSupport.next(host, IndexDetailActivity.class);
        // The chart data is set only after the prices load, so the wait comes before any read of
        // getData().
        assertTrue(ZlTestSupport.waitFor(() -> activity.lineChart.getData() != null));
        assertEquals(3, activity.lineChart.getData().getDataSetByIndex(0).getEntryCount());
        // Entry index 2 is the last of the three. Its Y value, 1499, is the same figure the
        // product detail of JW2019A shows as its price.
        assertEquals(1499f, activity.lineChart.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0.001);
        assertTrue(((TextView) activity.findViewById(R.id.tv_product_name)).getText().toString().startsWith("53度酱香型白酒"));
        assertEquals("2026-11", ((TextView) activity.findViewById(R.id.tv_product_index_date)).getText().toString());

        // the close icon shows on the phone's screen and closes the screen
        View close = activity.findViewById(R.id.iv_close);
        // isShown checks visibility up the parent chain, and getGlobalVisibleRect also needs part
        // of the view inside the window. The drawable check makes sure an image is actually set,
        // not just an empty ImageView.
        assertTrue(close.isShown() && close.getGlobalVisibleRect(new Rect())
                && close instanceof ImageView && ((ImageView) close).getDrawable() != null);
        AppTestSupport.enableClicks();
        close.performClick();
        assertTrue(activity.isFinishing());
    }
}
