package com.common.account;

import android.app.Application;

/**
 * Base of the hot-fix stub application: an app subclasses it and names its real Application with
 * {@code @SophixEntry} on a nested class. The hot-fix SDK is not part of this build, so the
 * manifest names the real Application directly and this stub only keeps the subclass compiling.
 */
public class SophixStubApplication extends Application {
}
