package com.lorravex.zl.common;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultLifeCycleHandlerTest {

    @Test
    public void comingToTheForegroundTakesTheServersClock() {
        ZlTestSupport.initSdk();
        TimeUtil.setServerTime(0);
        assertTrue(TimeUtil.getServerTime() < 1000);

        new DefaultLifeCycleHandler().onForeground();

        assertTrue(ZlTestSupport.waitFor(() -> Math.abs(TimeUtil.getServerTime() - System.currentTimeMillis()) < 60000));
    }
}
