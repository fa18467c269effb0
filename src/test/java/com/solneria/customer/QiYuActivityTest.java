/*
 * Opens the customer service chat through CustomerServiceHelper and starts the captured Intent as
 * a QiYuActivity under Robolectric. It then counts the messages in MessageService to check that
 * the opening text is sent exactly once, both at startup and after a pause and resume. The count
 * is taken before the activity starts, so messages from earlier tests do not matter.
 */
package com.solneria.customer;

import android.content.Intent;

import com.app.sdk.CustomerServiceHelper;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.solneria.customer.view.QiYuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** S7: the customer service chat the helper opens sends the text it is opened with once, after an agent is asked for. */
@RunWith(RobolectricTestRunner.class)
public class QiYuActivityTest {

    @Test
    public void openingTextIsSentOnceEvenWhenNoAgentIsFree() {
        CustomerServiceHelper.getInstance().openServiceChat(RuntimeEnvironment.getApplication(), "客服", "我要提酒", "1");
        // Robolectric records the started Intent instead of launching it, so the test builds the
        // activity from that Intent itself.
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        int before = MessageService.getMessages().size();
        ActivityController<QiYuActivity> chat =
                Robolectric.buildActivity(QiYuActivity.class, launched).setup();
        // Idling the main looper for three seconds lets delayed posts on it run before the count
        // is checked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(before + 1, MessageService.getMessages().size());
        assertEquals("我要提酒", MessageService.getMessages().get(before).text);

        // A pause and resume must not send the opening text a second time.
        chat.pause().resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(before + 1, MessageService.getMessages().size());
    }
}
