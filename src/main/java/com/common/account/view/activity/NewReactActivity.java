/*
 * Shows the config_platform_id React component in a plain Activity, through a ReactInstanceManager
 * that it creates from MyApplication's rnHost, with the intent extras as initial props. Each
 * lifecycle callback is forwarded to that manager, and back presses go to JavaScript first.
 */
package com.common.account.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.common.account.MyApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.melvezo.maojiuhui.R;

public class NewReactActivity extends Activity implements DefaultHardwareBackBtnHandler {
    private ReactRootView reactRootView;
    private ReactInstanceManager reactInstanceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reactRootView = new ReactRootView(this);
        reactInstanceManager = MyApplication.getInstance().rnHost.createReactInstanceManager();
        reactRootView.startReactApplication(reactInstanceManager, getString(R.string.config_platform_id), getIntent().getExtras());
        setContentView(reactRootView);


    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JavaScript does not handle a back press, so the normal
        // Activity back behaviour runs.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Teardown order: the manager is told its host is gone, then the root view is unmounted,
        // and only then is the manager this activity created destroyed.
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

}
