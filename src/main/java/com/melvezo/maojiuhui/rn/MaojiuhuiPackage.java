package com.melvezo.maojiuhui.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.im.library.IMPhotoModule;
import com.melvezo.maojiuhui.common.components.ReactTbsViewManager;
import com.solneria.customer.CustomerServiceModule;
import com.solneria.customer.CustomerServiceViewManager;
import com.solneria.location.rn.LocationModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's native modules and views for React Native, added to the host by MaoJiuHuiApplication.
 * The WeChat login, mini-program and poster modules read the template's stores, which only the
 * template chain's Application sets up, so its packages register them.
 */
public class MaojiuhuiPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new MaojiuhuiModule(reactContext));
        modules.add(new QrCodeModule(reactContext));
        modules.add(new LocationModule(reactContext));
        modules.add(new IMPhotoModule(reactContext));
        modules.add(new CustomerServiceModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new CustomerServiceViewManager());
        managers.add(new ReactTbsViewManager());
        return managers;
    }
}
