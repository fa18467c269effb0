package com.common.account.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.paymentsdk.PaymentInitBuilder;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/**
 * Hot strings kept from an earlier update replace the built-in texts once the SDK is up, until a
 * newer version published on the backend is fetched and kept; a key without a hot string keeps
 * its text, and args are read from the target.
 */
@RunWith(RobolectricTestRunner.class)
public class StringHotConfigTest {

    public static class Person {
        public String getName() {
            return "张三";
        }
    }

    @Test
    public void keptHotStringsReplaceTheTextsUntilANewerVersionComes() throws Exception {
        // the check the Application queued as it started (on the dispatcher an earlier test's Application
        // left) runs before the app is pointed at this backend, so that it can't bring in the newer version
        shadowOf(Looper.getMainLooper()).idle();
        // the backend publishes version m2 of the hot strings
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")), StandardCharsets.UTF_8)
                .replace("\"hotUpdate\": []", "\"hotUpdate\": [{\"category\": \"hotupdatestrformat\", \"md5\": \"m2\","
                        + " \"textInfo\": \"{\\\"user_setting\\\":{\\\"format\\\":\\\"我的设置\\\"}}\"}]");
        Path file = Files.createTempFile("backend-data", ".json");
        Files.write(file, seed.getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", file.toString());
        BackendServer server = BackendServer.start(0);
        System.clearProperty("backend.data");
        try {
            Application app = RuntimeEnvironment.getApplication();
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("API_APP_URL", server.url()).putString("APIS_APP_URL", server.url()).commit();
            PaymentInitBuilder.getInstance().initialize(app, "mjh-local-key", "mjh-local-secret");
            String strings = "{\\\"user_setting\\\":{\\\"format\\\":\\\"账户设置\\\"},"
                    + "\\\"greet\\\":{\\\"format\\\":\\\"%s，您好\\\",\\\"hasArgs\\\":true,\\\"args\\\":[{\\\"key\\\":\\\"getName\\\"}]}}";
            app.getSharedPreferences("hotupdate", Context.MODE_PRIVATE).edit().putString("hotupdatestrformat",
                    "{\"category\":\"hotupdatestrformat\",\"md5\":\"m1\",\"textInfo\":\"" + strings + "\"}").commit();

            // The dispatcher keeps the first Application it saw; an earlier test's is not this one.
            java.lang.reflect.Field dispatch = com.common.account.hotupdate.HotUpdateTaskDispatch.class.getDeclaredField("instance");
            dispatch.setAccessible(true);
            dispatch.set(null, null);
            StringHotConfig.getInstance().init(app);
            // the kept strings are handed on as the check starts, before its request is sent: the main
            // thread's tasks one at a time, so that the backend's answer can't be handled in the same go
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            while (!main.isIdle() && !"账户设置".equals(StringHotConfig.getInstance().getStringFormat("设置", "user_setting"))) {
                main.runOneTask();
            }

            assertEquals("账户设置", StringHotConfig.getInstance().getStringFormat("设置", "user_setting"));
            assertEquals("设置", StringHotConfig.getInstance().getStringFormat("设置", "no_such_key"));
            assertEquals("张三，您好", StringHotConfig.getInstance().getStringFormat("", "greet", new Person()));

            assertTrue(ZlTestSupport.waitFor(() -> "我的设置".equals(StringHotConfig.getInstance().getStringFormat("设置", "user_setting"))));
            assertTrue(app.getSharedPreferences("hotupdate", Context.MODE_PRIVATE).getString("hotupdatestrformat", "").contains("m2"));
        } finally {
            server.stop();
        }
    }
}
