package com.solneria.im;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.SDKOptions;
import com.ralreno.oncon.app.auth.LoginInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.backend.BackendServer;

/** RN8: the IM notify settings that JS sets are kept by the Oncon service and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushModuleTest {

    private final BackendServer backend = BackendServer.start(0);

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void setThenGetNotifySettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SDKOptions options = new SDKOptions();
        options.baseUrl = backend.url();
        OnconSDK.initSDKWithConfig(app, options);
        OnconSDK.setLoginInfo(LoginInfo.Builder.loginInfoDefault("13800000001").build());
        PushModule module = new PushModule(new ReactApplicationContext(app));

        module.setNotiConditions(JavaOnlyMap.of("key", "1", "status", "0"));
        String msgTag = null;
        for (int i = 0; i < 50 && !"0".equals(msgTag); i++) {
            BlockingQueue<ReadableMap> answers = new ArrayBlockingQueue<>(1);
            module.getNotifySettings(new PromiseImpl(args -> answers.add((ReadableMap) args[0]), null));
            ReadableMap answer = answers.poll(10, TimeUnit.SECONDS);
            assertEquals("0", answer.getString("resultCode"));
            msgTag = answer.getString("msgTag");
            if (!"0".equals(msgTag)) Thread.sleep(100);
        }
        assertEquals("0", msgTag);
    }
}
