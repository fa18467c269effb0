/*
 * Registers CommModule with React Native and keeps the module it built, so native code holding the
 * package can send events to JS through it. createNativeModules builds a new module each time it
 * runs and replaces the stored one; until it has run, sendEvent and sendEventMap do nothing.
 */
package com.common.account.rn;

import android.os.Bundle;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommPackage implements ReactPackage {
    /**
     * Set only by createNativeModules and null before that call.
     */
    public com.common.account.rn.CommModule commModule;

    public void sendEvent(Bundle map) {
        if (commModule != null) {
            commModule.sendEvent(map);
        }
    }

    public void sendEventMap(WritableMap map) {
        if (commModule != null) {
            commModule.sendEventMap(map);
        }
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        commModule = new com.common.account.rn.CommModule(reactContext);
        modules.add(commModule);
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
