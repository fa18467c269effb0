package com.ralreno.oncon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.app.sdk.OnconConfig;
import com.app.sdk.OnconInitializer;
import com.app.sdk.ReactBridge;
import com.common.account.rn.RNBridge;
import com.facebook.react.ReactPackage;
import com.solneria.im.IMManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * The IM core as the template app hosts it: its Application (com.melvezo.maojiuhui.MyApplication)
 * sets the IM core up and registers the React packages of IMModule and PushModule; the tests play
 * the JS side of a React screen and the servers.
 */
public class ImHost {

    /** Starts the backend stand-in on a free port and points the IM core at it through the app's own initializer. */
    public static BackendServer backend() {
        BackendServer backend = BackendServer.start(0);
        OnconConfig config = new OnconConfig();
        config.baseUrl = backend.url();
        OnconInitializer.initWithConfig(RuntimeEnvironment.getApplication(), config);
        return backend;
    }

    /**
     * The JS side of a React screen in front, with the modules of the packages the Application
     * registered. Robolectric keeps static registries from earlier Applications: each package is
     * taken once, and IMManager forgets modules of earlier React contexts.
     */
    public static RNBridge bridge() {
        Map<Class<?>, ReactPackage> packages = new LinkedHashMap<>();
        for (ReactPackage p : ReactBridge.getInstance().getPackages()) packages.putIfAbsent(p.getClass(), p);
        IMManager.getInstance().modules.clear();
        return new RNBridge(Robolectric.setupActivity(Activity.class), new ArrayList<>(packages.values()));
    }

    /** Lets the app, its main looper and the servers work until done holds, at most 20 s. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** The answer of a module method's promise or callback. */
    public static Object answer(RNBridge.Result result) throws InterruptedException {
        if (!waitFor(() -> result.done)) throw new AssertionError("no answer");
        return result.value;
    }

    /** Whether the app sent JS an event whose text holds all the parts. */
    public static boolean sentToJS(RNBridge js, String... parts) {
        for (int i = 0; i < js.toJS.size(); i++) {
            String sent = js.toJS.get(i);
            boolean all = true;
            for (String part : parts) all &= sent.contains(part);
            if (all) return true;
        }
        return false;
    }
}
