package com.solneria.rn;

import android.content.Intent;
import android.os.Bundle;

import com.app.sdk.ReactBridge;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;

/**
 * A React Native screen of the template. It runs the host it is given, or the Application's, and
 * starts the JS page named by {@link #getStartUrl()} with the intent's extras.
 */
public class MyReactActivity extends ReactActivity {
    public static final String MAIN_COMPONENT = "main";
    public static final String EXTRA_START_URL = "__start_url";
    private final ReactNativeHost host;

    public MyReactActivity() {
        this(null);
    }

    public MyReactActivity(ReactNativeHost host) {
        this.host = host;
    }

    @Override
    protected String getMainComponentName() {
        return MAIN_COMPONENT;
    }

    /** The JS page this screen opens first. */
    public String getStartUrl() {
        return "/";
    }

    /** The launch options handed to the JS page. */
    public Bundle getLaunchExtras() {
        Bundle extras = getIntent().getExtras();
        return extras == null ? new Bundle() : extras;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactNativeHost getReactNativeHost() {
                return host != null ? host : super.getReactNativeHost();
            }

            @Override
            protected Bundle getLaunchOptions() {
                Bundle options = getLaunchExtras();
                options.putString(EXTRA_START_URL, getStartUrl());
                return options;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactBridge.getInstance().setHost(getReactNativeHost());
        onRestoreStateIfNotScheme(savedInstanceState);
    }

    /** Restores a re-created screen's state; a subclass may refuse it for some launches. */
    public void onRestoreStateIfNotScheme(Bundle savedInstanceState) {
        onRestoreSavedState(savedInstanceState);
    }

    public void onRestoreSavedState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            getIntent().putExtras(savedInstanceState);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
