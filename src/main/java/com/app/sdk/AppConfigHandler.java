package com.app.sdk;

import android.content.Context;

/** Decides the environment (production, staging, local) in place of the APP_ENV meta-data. */
public interface AppConfigHandler {
    String getAppEnv(Context context);
}
