/*
 * Hosts a React Native screen whose component name is the config_platform_id string and whose
 * initial props are the intent extras, served by MyApplication's shared rnHost. Bugly crash
 * reporting is started on each create. A new intent delivered to the open activity is not rendered
 * again; its extras are tagged with the current root view's tag and handed to every package in
 * RNReactNativeHost.commPackages.
 */
package com.common.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.common.account.MyApplication;
import com.common.account.rn.RNReactNativeHost;
import com.common.account.rn.XNRNReactActivity;
import com.common.account.rn.XNReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.melvezo.maojiuhui.R;
import com.bridelia.utils.PackageUtils;
import com.tencent.bugly.Bugly;
import com.lorravex.zl.MyApplicationContext;

public class MyReactActivity extends XNRNReactActivity {


    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bugly app ID is read from the manifest meta-data key BUGLY_APP_ID, and false turns
        // debug mode off.
        Bugly.init(getApplicationContext(), PackageUtils.getAppMetaData(this, "BUGLY_APP_ID"), false);
    }


    @Nullable
    @Override
    protected String getMainComponentName() {
        return MyApplicationContext.context.getString(R.string.config_platform_id);
    }

    @Override
    protected XNReactActivityDelegate createReactActivityDelegate() {
        return new XNReactActivityDelegate(this, getMainComponentName()) {
            @Nullable
            @Override
            protected Bundle getLaunchOptions() {
                // The extras that started the activity become the root component's initial props,
                // and are null when none were sent.
                return getBundle();
            }

            // The app's host is MyApplication's rnHost; the Application itself is no ReactApplication.
            @Override
            protected ReactNativeHost getReactNativeHost() {
                return MyApplication.getInstance().rnHost;
            }
        };
    }

    /**
     * Intent extra keys and action values used by other code; this class itself only writes
     * reactTagExtra.
     */
    public static final String rnKeyExtra = "RNKey";
    public static final String flagExtra = "flag";
    public static final String flagOn = "1";
    public static final String flagOff = "0";
    public static final String rnTypeExtra = "RNType";
    public static final String preloadAction = "preload";
    public static final String reloadAction = "reload";
    public static final String jumpAction = "jump";
    public static final String resetAction = "reset";
    public static final String userInfoChangeAction ="userInfoChange";
    public static final String reactTagExtra = "ReactTag";

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            // A fresh bundle keeps the tag below from failing when the new intent carries no
            // extras.
            bundle = new Bundle();
        }
        // The numeric tag is sent as a string, for example 11 becomes "11", so listeners can tell
        // which root view got the intent.
        bundle.putString(reactTagExtra, "" + delegate.rootView.getRootViewTag());
        for (int i = 0; i < RNReactNativeHost.commPackages.size(); i++) {
            RNReactNativeHost.commPackages.get(i).sendEvent(bundle);
        }
    }


}
