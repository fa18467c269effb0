package com.app.sdk;

import android.content.Context;

/**
 * Decides the app's environment (the config-ENV.json laid over config.json) in place of the
 * APP_ENV meta-data.
 */
public interface AppConfigHandler {

    String getAppEnv(Context context);
}
