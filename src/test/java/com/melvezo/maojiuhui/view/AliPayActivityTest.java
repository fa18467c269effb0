package com.melvezo.maojiuhui.view;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AliPayActivityTest {
    @Test
    public void payAnswersUnpaidAndTheScreenCloses() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AliPayActivity.launch(caller, "app_id=2021000000000000&biz_content=%7B%22total_amount%22%3A%220.01%22%7D");
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<AliPayActivity> controller = Robolectric.buildActivity(AliPayActivity.class, intent).create();
        AliPayActivity activity = controller.get();
        long end = System.currentTimeMillis() + 20000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        // the unpaid branch logs the status it read (null: the result keys are hidden strings); the paid one logs ""
        String events = RuntimeEnvironment.getApplication().getSharedPreferences("log_collector", 0).getString("EVENT_LOG", "");
        assertTrue(events, events.contains("\"n\":\"null\""));
        assertFalse(events, events.contains("\"n\":\"\""));
    }
}
