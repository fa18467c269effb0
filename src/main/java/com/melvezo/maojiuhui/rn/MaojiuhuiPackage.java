package com.melvezo.maojiuhui.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.solneria.customer.CustomerServiceViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's native modules and views for React Native, added to the host by MaoJiuHuiApplication.
 */
public class MaojiuhuiPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new MaojiuhuiModule(reactContext));
        modules.add(new QrCodeModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new CustomerServiceViewManager());
        return managers;
    }
}
