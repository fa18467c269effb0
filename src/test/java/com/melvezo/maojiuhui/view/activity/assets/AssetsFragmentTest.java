/*
 * Logs in, opens MainActivity and taps the assets tab, which starts MainActivity again; that
 * intent is fed back through newIntent so the tab switch is handled as on a device. The visible
 * fragment must be AssetsFragment, whose list fills asynchronously with the account and a held
 * wine, opens the balance detail, and expands a row's counts.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorravex.zl.ZlTestSupport;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The main screen's assets tab shows the account, the held wines, and opens the balance. */
@RunWith(RobolectricTestRunner.class)
public class AssetsFragmentTest {

    @Test
    public void assetsTabShowsTheAccountAndTheHeldWines() {
        AppTestSupport.loginAs("13800000001");
        ActivityController<MainActivity> open = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = open.get();
        // Discards the activity started during setup, so the next read returns only what the tab
        // click starts.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.tab_assets).performClick();
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Delivers the tab's intent to the running screen instead of building a second
        // MainActivity.
        open.newIntent(back);
        // Runs the posted fragment work, without which no tab would be visible yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tab_assets).isSelected());

        Fragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The last visible fragment found is taken as the shown tab.
            if (f.isVisible()) tab = f;
        }
        assertTrue(tab instanceof AssetsFragment);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_my);
        // Waits until the list holds the account name, the wine label and a line of cost,
        // valuation and bottle count; on timeout the message lists the texts actually shown.
        assertTrue(AppTestSupport.texts(list).toString(), ZlTestSupport.waitFor(() -> {
            List<String> texts = AppTestSupport.texts(list);
            // The pattern accepts grouped decimals, e.g. 成本￥1,200.00 估值￥1,500.00 3瓶.
            return texts.contains("张三") && texts.contains("53度酱香型白酒 2019年份") && String.join(" ", texts).matches(".*成本￥[0-9,.]+ 估值￥[0-9,.]+ \\d+瓶.*");
        }));

        list.findViewById(R.id.ll_residual_amount).performClick();
        AppTestSupport.next(main, BalanceDetailActivity.class);
        // The second child is the row whose menu is tapped, after the balance row above was used.
        View row = list.getChildAt(1);
        row.findViewById(R.id.ll_iv_menu).performClick();
        // Expanding the row must show both the tradable and the drawable bottle counts.
        assertTrue(String.join(" ", AppTestSupport.texts(row)).matches(".*可交易\\d+瓶 可提酒\\d+瓶.*"));
    }
}
