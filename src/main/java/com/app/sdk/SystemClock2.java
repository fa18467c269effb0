/*
 * Supplies wall-clock milliseconds from System.currentTimeMillis to code that takes a Clock.
 */
package com.app.sdk;

import ch.qos.logback.classic.android.Clock;

public final class SystemClock2 implements Clock {

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
