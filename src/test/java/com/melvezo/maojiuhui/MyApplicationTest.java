/*
 * Checks what starting the Application sets up for the React Native template chain. It walks every
 * package the bridge holds, skips a package whose class was already seen, and collects the class
 * names of the native modules and view managers each one creates. Matching totals for created
 * objects and distinct names mean no module or manager class comes from two packages. It then
 * checks the API client's base URL and that a newly built activity becomes the top of the activity
 * stack.
 */
package com.melvezo.maojiuhui;

import android.app.Activity;

import com.app.sdk.ActivityStack;
import com.app.sdk.ApiClient;
import com.app.sdk.ReactBridge;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The template chain's Application, created as Android creates it. Its class loads the app's native
 * library, which this machine doesn't have: instrumenting the class lets Robolectric skip the load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.melvezo.maojiuhui.MyApplication")
public class MyApplicationTest {
    @Test
    public void startRegistersEachTemplateModuleOnceAndStartsItsComponents() {
        // Packages need a React context to create their modules; one wrapping the Robolectric
        // application is enough here.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Set<Class<?>> packages = new HashSet<>();
        Set<String> names = new HashSet<>();
        int count = 0;
        for (ReactPackage reactPackage : ReactBridge.getInstance().getPackages()) {
            // Set.add returns false for a class already seen, so a package registered more than
            // once is counted once and packages.size() counts distinct package classes.
            if (!packages.add(reactPackage.getClass())) {
                continue;
            }
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                names.add(module.getClass().getName());
                // count grows with each created object while names keeps distinct class names, so
                // one class created by two packages would leave names smaller than count.
                count++;
            }
            for (ViewManager manager : reactPackage.createViewManagers(context)) {
                names.add(manager.getClass().getName());
                count++;
            }
        }
        assertEquals(23, packages.size());
        assertEquals(11, count);
        assertEquals(11, names.size());
        assertTrue(names.contains("com.solneria.im.IMModule"));
        assertEquals("http://127.0.0.1:8089/", ApiClient.getInstance().getBaseUrl());
        // Creating the activity is all the stack gets to see, so it must already report it as the
        // top one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, ActivityStack.getTopActivity());
    }
}
