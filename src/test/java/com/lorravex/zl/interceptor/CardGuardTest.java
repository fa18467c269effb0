package com.lorravex.zl.interceptor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorravex.zl.AccountTestSupport;
import com.lorravex.zl.view.activity.deal.BalanceRechargeActivity;
import com.lorravex.zl.view.activity.user.BindingCardActivity;
import com.melvezo.maojiuhui.AppTestSupport;
import com.solneria.router.core.RouteManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * In router.json, the card guard on the recharge sends an account without a card to card binding
 * and lets one with a card through. (The ID-review guard is on no route of router.json.)
 */
@RunWith(RobolectricTestRunner.class)
public class CardGuardTest {

    @After
    public void tearDown() {
        AccountTestSupport.logout();
    }

    private String rechargeAs(String mobile) {
        AppTestSupport.loginAs(mobile);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RouteManager.getInstance().build("/deal/recharge").go(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theCardGuardSendsAnAccountWithoutCardToBindOne() {
        assertEquals(BindingCardActivity.class.getName(), rechargeAs("13800000004"));
        assertEquals(BalanceRechargeActivity.class.getName(), rechargeAs("13800000001"));
    }
}
