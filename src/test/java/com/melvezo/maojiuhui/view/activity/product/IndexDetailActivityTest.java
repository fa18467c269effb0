package com.melvezo.maojiuhui.view.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lorravex.zl.ZlTestSupport;
import com.melvezo.maojiuhui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** M6: a price index's detail shows its header and draws its prices on the line chart. */
@RunWith(RobolectricTestRunner.class)
public class IndexDetailActivityTest {

    @Before
    public void setUp() {
        ZlTestSupport.initSdk();
    }

    @Test
    public void showsTheIndexAndChartsItsPrices() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexDetailActivity.class).putExtra("code", "JW2019A");
        IndexDetailActivity activity = Robolectric.buildActivity(IndexDetailActivity.class, intent).setup().get();
        assertTrue(ZlTestSupport.waitFor(() -> activity.lineChart.getData() != null));
        assertEquals(3, activity.lineChart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(1499f, activity.lineChart.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0.001);
        assertTrue(((TextView) activity.findViewById(R.id.tv_product_name)).getText().toString().startsWith("53度酱香型白酒"));
        assertEquals("2026-11", ((TextView) activity.findViewById(R.id.tv_product_index_date)).getText().toString());
    }
}
