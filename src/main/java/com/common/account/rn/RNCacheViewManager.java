/*
 * Warms up the host's React instance and keeps it in a static map under two keys, from which
 * screens fetch it with getInstanceManager. When RNFileUtil reports no bundle, init does nothing,
 * the map stays empty and getInstanceManager returns null for both keys.
 */
package com.common.account.rn;

import android.content.Context;
import android.os.Bundle;

import com.common.account.MyApplication;
import com.common.account.util.RNFileUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.melvezo.maojiuhui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches prebuilt ReactInstanceManagers by key: the host's manager, preloaded, serves the React
 * screens and the main screen's tab fragments.
 */
public class RNCacheViewManager {
    // 缓存到内存中的activity 的ReactInstanceManager
    private static Map<String, ReactInstanceManager> instanceManagers = new HashMap<>();
    public static final String ACTIVITY_MANAGER_KEY = "activity_manager";
    public static final String FRAGMENT_MANAGER_KEY = "fragment_manager";

    public static ReactInstanceManager instanceManager = null;
    public static ReactRootView preloadRootView ;

    /**
     * Starting the app once with preload "1" and unmounting right away leaves the manager with a
     * started context while discarding this throwaway root view. Both keys then hold the same
     * manager object.
     */
    public static void init(Context context) {
        if (RNFileUtil.isRNBundeleExit()) {
            Bundle bundle = new Bundle();
            bundle.putString("preload", "1");
            ReactRootView rootView = new ReactRootView(context);
            ReactInstanceManager instanceManager = MyApplication.getInstance().rnHost.getReactInstanceManager();
            rootView.startReactApplication(instanceManager,
                    MyApplication.getInstance().getString(R.string.config_platform_id), bundle);

            rootView.unmountReactApplication();
            instanceManagers.put(ACTIVITY_MANAGER_KEY, instanceManager);
            instanceManagers.put(FRAGMENT_MANAGER_KEY, instanceManager);

        }

    }

    public static ReactInstanceManager getInstanceManager(String type) {
        return instanceManagers.get(type);
    }

}
