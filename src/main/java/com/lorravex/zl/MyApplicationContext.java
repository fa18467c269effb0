package com.lorravex.zl;

import android.app.Application;
import android.content.Context;

/**
 * Both fields start null and stay null until something assigns them.
 */
public class MyApplicationContext {
    public static Context context = null;
    public static Application application= null;
}
