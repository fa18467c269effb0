/*
 * Checks, under Robolectric with the app's MyApplication, that PushModule calls made through an
 * RNBridge reach the IM service. One test shows that a notify condition set from JS is read back.
 * The other shows that pushMainService answers status "0" when nobody is logged in. Each test uses
 * the BackendServer that ImHost hands out and stops it afterwards.
 */
package com.solneria.im;

import static com.ralreno.oncon.ImHost.answer;
import static org.junit.Assert.assertEquals;

import com.common.account.rn.RNBridge;
import com.facebook.react.bridge.ReadableMap;
import com.melvezo.maojiuhui.MyApplication;
import com.ralreno.oncon.ImHost;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.app.auth.LoginInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

/** RN8: the IM notify settings that JS sets through the template app's PushModule are kept by the Oncon service and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.melvezo.maojiuhui.MyApplication")
public class PushModuleTest {

    private final BackendServer backend = ImHost.backend();

    /**
     * Runs after every test so that the backend taken for one test does not keep running into the
     * next.
     */
    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void setThenGetNotifySettings() throws Exception {
        // Logs a user in, so that the setting has a user's database to be kept in, unlike the
        // second test.
        OnconSDK.setLoginInfo(LoginInfo.Builder.loginInfoDefault("13800000001").build());
        RNBridge js = ImHost.bridge();
        PushModule push = js.module(PushModule.class);

        // The stored value may not show at once, so getNotifySettings is polled up to 50 times,
        // 100 ms apart (about 5 s), until msgTag reads "0". Every answer must still carry
        // resultCode "0".
        js.call(push, "setNotiConditions", "[{key: '1', status: '0'}]");
        String msgTag = null;
        for (int i = 0; i < 50 && !"0".equals(msgTag); i++) {
            ReadableMap answer = (ReadableMap) answer(js.call(push, "getNotifySettings", "[]"));
            assertEquals("0", answer.getString("resultCode"));
            msgTag = answer.getString("msgTag");
            if (!"0".equals(msgTag)) Thread.sleep(100);
        }
        assertEquals("0", msgTag);
    }

    @Test
    public void serviceAccountSwitchBeforeImLoginIsOff() throws Exception {
        OnconSDK.setLoginInfo(null); // no IM login yet: no user's database to read
        RNBridge js = ImHost.bridge();
        assertEquals("0", ((ReadableMap) answer(js.call(js.module(PushModule.class), "pushMainService", "[]"))).getString("status"));
    }
}
