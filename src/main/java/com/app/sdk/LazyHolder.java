/*
 * Builds its value on the first getValue call and caches it; the lock lets only one caller run
 * createValue at a time, and a null result is retried on the next call.
 */
package com.app.sdk;

public abstract class LazyHolder {
    private LazyValue cachedValue;

    public abstract LazyValue createValue();

    public synchronized LazyValue getValue() {
        if (cachedValue == null) {
            cachedValue = createValue();
        }
        return cachedValue;
    }
}
