/*
 * Provides a React Native host whose package list starts with MainReactPackage, followed by
 * whatever the subclass adds, and whose JS entry module is index. The constructor passes every new
 * host to StartupCache.add.
 */
package com.app.sdk;

import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.List;

/** A React Native host of the template: React's own package plus those the subclass adds. */
public abstract class AppReactHost extends ReactNativeHost {
    public AppReactHost(Context context) {
        super((Application) context.getApplicationContext());
        StartupCache.add(this);
    }

    public abstract void addPackages(List<ReactPackage> packages);

    @Override
    protected List<ReactPackage> getPackages() {
        // A new list is built on each call, so addPackages runs again every time getPackages is
        // called.
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MainReactPackage());
        addPackages(packages);
        return packages;
    }

    @Override
    protected String getJSMainModuleName() {
        return "index";
    }
}
