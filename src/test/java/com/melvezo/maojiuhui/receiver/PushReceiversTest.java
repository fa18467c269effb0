/*
 * Checks the push wiring declared in the manifest. The Xiaomi receiver is found by its action and
 * must be the only match. The Huawei messaging service is resolved by its action within this
 * package. Registration id and token are read back from private fields of the IMManager singleton
 * through reflection. A tapped Xiaomi notification must start SplashActivity with its url extra
 * and exactly the new-task and clear-top flags.
 */
package com.melvezo.maojiuhui.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.app.sdk.PushInfo;
import com.melvezo.maojiuhui.service.PushHmsMessageService;
import com.melvezo.maojiuhui.view.SplashActivity;
import com.solneria.im.IMManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/**
 * The push vendors' callbacks, on the receiver and service the manifest declares for each SDK's
 * action, hand their registration to the IM manager, and a tapped Xiaomi notification opens the
 * splash screen with the notification's url.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    /**
     * Reads a private field of IMManager.getInstance() by name, so a renamed field makes
     * getDeclaredField throw.
     */
    private static PushInfo held(String field) throws Exception {
        Field f = IMManager.class.getDeclaredField(field);
        f.setAccessible(true);
        return (PushInfo) f.get(IMManager.getInstance());
    }

    @Test
    public void registrationsReachTheImManagerAndATapOpensTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only receivers the manifest registers for this action are returned; the size check
        // requires exactly one.
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE"));
        assertEquals(1, receivers.size());
        XiaoMiPushMessageReceiver receiver = (XiaoMiPushMessageReceiver) receivers.get(0);
        // The registration id travels in the command message's argument list.
        receiver.onCommandResult(app, new MiPushCommandMessage("", Collections.singletonList("reg-1"), 0L));
        assertEquals("reg-1", held("miPushInfo").getRegId());

        ResolveInfo hms = app.getPackageManager().resolveService(new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(PushHmsMessageService.class.getName(), hms.serviceInfo.name);
        PushHmsMessageService service = Robolectric.buildService(PushHmsMessageService.class).create().get();
        // The second argument of onNewToken is passed as null.
        service.onNewToken("hms-token", null);
        assertEquals("hms-token", held("hmsPushInfo").getToken());

        receiver.onNotificationMessageClicked(app, new MiPushMessage("{\"\":{\"\":\"/deal/buy\"}}", null, null, null));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/deal/buy", opened.getStringExtra(""));
        // The flags are compared for equality, so any extra flag on the intent fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());
    }
}
