/*
 * Drives the payment-password menu under Robolectric. A logged-in user follows the menu's route
 * from a bare host activity and clicks the change row. The test checks that the menu starts
 * ModifyDealPasswordActivity for a result and finishes once RESULT_OK comes back.
 */
package com.lorravex.zl.view.activity.account;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.melvezo.maojiuhui.AppTestSupport;
import com.solneria.router.core.RouteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The payment-password menu opens through its route for a user with a real name and a card. */
@RunWith(RobolectricTestRunner.class)
public class DealPasswordEditActivityTest {

    @Test
    public void theMenuLeadsToTheChangeAndClosesWhenItSucceeds() {
        AppTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouteManager.getInstance().build("/user/tradekey-manger").go(host);
        // The router may start the menu after go returns, so the test polls until the host has a
        // started intent before AppTestSupport.next builds the menu from it.
        assertTrue(ZlTestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null));
        DealPasswordEditActivity menu = AppTestSupport.next(host, DealPasswordEditActivity.class);

        menu.findViewById(R.id.tr_modify_deal_password).performClick();
        Intent modify = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertTrue(modify.getComponent().getClassName().equals(ModifyDealPasswordActivity.class.getName()));
        // Handing RESULT_OK back through the shadow is what leads to the finish checked next; a
        // null data intent is enough.
        shadowOf(menu).receiveResult(modify, Activity.RESULT_OK, null);
        assertTrue(menu.isFinishing());
    }
}
