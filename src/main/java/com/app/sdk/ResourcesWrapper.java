package com.app.sdk;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Keeps the screens' text at its designed size whatever font scale the phone is set to. */
public class ResourcesWrapper {
    public static Resources wrap(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
