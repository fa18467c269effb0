package com.solneria.template;

import android.app.Activity;

import com.app.sdk.ActivityStack;
import com.app.sdk.AppConfig2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = TemplateApplication.class)
public class TemplateApplicationTest {
    @Test
    public void startLoadsTheConfigAndTracksActivities() {
        assertEquals("http://127.0.0.1:8089/", AppConfig2.getInstance().getDefaultHttpClientConfig().get("baseURL"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, ActivityStack.getTopActivity());
    }
}
