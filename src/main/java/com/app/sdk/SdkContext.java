/*
 * Holds the state shared across the SDK: the Android context, startup config, install data,
 * callback, app key, and the components built once in the constructor. handleInstallInfo and
 * handleInstallInfoOther feed parsed install strings into the shared installData, then pass the
 * merged result to the data collector and the callback. buildUrl and getRequestHeaders depend on
 * appKey and the header provider. If setAppKey has not been called, the formatted URL contains the
 * text null in place of the key.
 */
package com.app.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.IdentityHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class SdkContext {

    public Context context;

    // du lieu khi khoi tao SDK - bat dau
    public SdkConfig config;
    public InstallData installData;
    public InstallCallback callback;
    // du lieu khi khoi tao SDK - ket thuc

    // app-key - bat dau
    public String appKey;
    // app-key - ket thuc


    private String flavor = "";

    // cac thanh phan - bat dau
    public ThreadPoolExecutor executor;
    public Storage storage;
    public DeviceInfo headerProvider;
    public DataCollector dataCollector;

    // cac thanh phan - ket thuc

    public SdkContext(Context context,
                      SdkConfig config,
                      InstallData installData,
                      InstallCallback callback) {
        this.context = context;
        this.config = config;
        this.installData = installData;
        this.callback = callback;

        // The executor, device info, storage and data collector are obtained once here and shared
        // through the getters.
        executor = ThreadPools.getCpuExecutor();
        headerProvider = DeviceInfo.getInstance(context);
        storage = Storage.getInstance(context);
        dataCollector = DataCollector.create(callback, installData);
    }

    public final Context getContext() {
        return this.context;
    }

    // cac getter - bat dau
    public final String getAppKey() {
        return this.appKey;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final SdkConfig getConfig() {
        return this.config;
    }

    public final InstallData getInstallData() {
        return this.installData;
    }

    public final InstallCallback getCallback() {
        return this.callback;
    }

    public final DeviceInfo getHeaderProvider() {
        return this.headerProvider;
    }

    public final Storage getStorage() {
        return this.storage;
    }

    public final DataCollector getDataCollector() {
        return this.dataCollector;
    }

    public final ThreadPoolExecutor getExecutor() {
        return this.executor;
    }

    // cac getter - ket thuc

    public final void handleInstallInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        InstallData installData = InstallData.parse(info);
        // The two handlers differ only in the flag passed to merge: true here, false in
        // handleInstallInfoOther.
        this.installData.merge(installData, true);
        // Order matters here: the merged data is collected and dispatched to the callback before
        // afterDispatch runs on it.
        dataCollector.collect(this.installData);
        callback.onInstallData(this.installData);
        this.installData.afterDispatch();
    }

    public final void handleInstallInfoOther(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        InstallData installData = InstallData.parse(info);
        this.installData.merge(installData, false);
        dataCollector.collect(this.installData);
        callback.onInstallData(this.installData);
        this.installData.afterDispatch();
    }

    // ghep noi url voi tham so kem theo
    public final String buildUrl(String path) {
        if (flavor.equals("dddd")) {
            return String.format("%s/e/a/xinstall/app/android/%s/%s",
              ApiHosts.currentBaseUrl(), appKey, path);
        }
        // flavor is initialised empty, so unless it is changed this BASE_URL form is the one used.
        // For appKey k and path p, the result ends in /e/a/xinstall/app/android/k/p.
        return String.format(
          "%s/e/a/xinstall/app/android/%s/%s",
          ApiHosts.BASE_URL, appKey, path);
    }
    // ghep noi url voi tham so kem theo

    public final IdentityHashMap<String, String> getRequestHeaders() {
        // The entries below are added to the map that getInfoMap returns, and that same map is
        // returned. IdentityHashMap compares keys by reference, and the literal keys are interned,
        // so putting the same literal again replaces its value.
        IdentityHashMap<String, String> map = this.headerProvider.getInfoMap();
        map.put("installId", "");
        map.put("isx", "true");

        return map;
    }

}
