package com.melvezo.maojiuhui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorravex.zl.ZlTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AliPayActivityTest {
    /** The events named with the status the screen read from the SDK's answer. */
    private static int statusEvents() {
        String events = RuntimeEnvironment.getApplication().getSharedPreferences("log_collector", Context.MODE_PRIVATE).getString("EVENT_LOG", "");
        return events.split("\"n\":\"null\"", -1).length - 1;
    }

    /**
     * The screen takes the order it is launched with to the Alipay SDK; on the SDK's answer it
     * posts one event, named with the status it read (the result keys are hidden strings, so it
     * reads none), and closes.
     */
    @Test
    public void theSdksAnswerToTheOrderIsPostedAsAnEventAndTheScreenCloses() {
        String order = "app_id=2021000000000000&biz_content=%7B%22total_amount%22%3A%220.01%22%7D";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AliPayActivity.launch(caller, order);
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), intent.getComponent().getClassName());

        int before = statusEvents();
        AliPayActivity activity = Robolectric.buildActivity(AliPayActivity.class, intent).create().get();
        assertEquals(order, AliPayActivity.getOrderInfo(activity));
        assertTrue(ZlTestSupport.waitFor(activity::isFinishing));
        assertEquals(before + 1, statusEvents());
    }
}
