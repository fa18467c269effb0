/*
 * Process-wide singleton that holds two flags. Once a caller sets fromSplash,
 * sendConfigUpdateEvents clears it and emits the default hot app config and theme config to the
 * React side, so repeat calls do nothing until the flag is set again. rnInstanceCreate is only
 * stored and read here.
 */
package com.app.sdk;

import com.facebook.react.bridge.WritableMap;
import com.bridelia.utils.GsonUtil;

public class AppConfigHolder {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AppConfigHolder instance;
    private boolean fromSplash = false;
    private boolean rnInstanceCreate = false;

    private AppConfigHolder() {
    }

    public static AppConfigHolder getInstance() {
        if (instance == null) {
            synchronized (AppConfigHolder.class) {
                if (instance == null) {
                    instance = new AppConfigHolder();
                }
            }
        }
        return instance;
    }

    public boolean isFromSplash() {
        return fromSplash;
    }

    public boolean isRnInstanceCreate() {
        return rnInstanceCreate;
    }

    public void setFromSplash(boolean fromSplash) {
        this.fromSplash = fromSplash;
    }

    public void sendConfigUpdateEvents() {
        if (AppConfigHolder.getInstance().isFromSplash()) {
            AppConfigHolder.getInstance().setFromSplash(false);
            // Each config goes from object to JSON text to WritableMap, and the app config event
            // is emitted before the themes event.
            WritableMap configMap = JsonConverter.toWritableMap(GsonUtil.toJson(AppConfig2.getInstance().getDefaultHotAppConfig()));
            ReactEventEmitter.getInstance().emit("AppConfigUpdateEvent", configMap);

            WritableMap themesMap = JsonConverter.toWritableMap(GsonUtil.toJson(AppConfig2.getInstance().getDefaultHotThemeConfig()));
            ReactEventEmitter.getInstance().emit("ThemesConfigUpdateEvent", themesMap);
        }
    }

    public void setRnInstanceCreate(boolean rnInstanceCreate) {
        this.rnInstanceCreate = rnInstanceCreate;
    }
}
