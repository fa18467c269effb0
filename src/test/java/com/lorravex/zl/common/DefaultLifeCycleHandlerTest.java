package com.lorravex.zl.common;

import static org.junit.Assert.assertTrue;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.paymentsdk.PaymentInitBuilder;
import com.lorravex.zl.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultLifeCycleHandlerTest {

    @Test
    public void comingToTheForegroundTakesTheServersClock() {
        ZlTestSupport.initSdk();
        TimeUtil.setServerTime(0);
        assertTrue(TimeUtil.getServerTime() < 1000);

        // AppLifeCycleCallbacks registers once per process, with the first Application; Robolectric
        // makes one per test in the same process, so the test calls the handler the app's start set
        PaymentInitBuilder.getInstance().getLifeCycleHandler().onForeground();

        assertTrue(ZlTestSupport.waitFor(() -> Math.abs(TimeUtil.getServerTime() - System.currentTimeMillis()) < 60000));
    }
}
