package com.common.account.rn;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;

/**
 * React Native's activity delegate for XNRNReactActivity, a FragmentActivity: it keeps the root view
 * it creates so the activity can read its tag, and opens its life-cycle calls to this package.
 */
public class XNReactActivityDelegate extends ReactActivityDelegate {
    public ReactRootView rootView;

    public XNReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
    }

    @Override
    protected ReactRootView createRootView() {
        rootView = super.createRootView();
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
