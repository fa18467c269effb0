package com.app.sdk;

import com.facebook.react.ReactNativeHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The React Native instances that the template's hosts have started. Clearing them makes the next
 * React screen load the current bundle anew.
 */
public class StartupCache {
    private static final List<ReactNativeHost> hosts = new ArrayList<>();

    public static synchronized void add(ReactNativeHost host) {
        hosts.add(host);
    }

    public static synchronized void clear() {
        for (ReactNativeHost host : hosts) {
            if (host.hasInstance()) {
                host.clear();
            }
        }
    }
}
