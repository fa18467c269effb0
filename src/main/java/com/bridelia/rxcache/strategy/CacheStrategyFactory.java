/*
 * Static accessors; cacheAndRemote returns the shared CacheStrategy instance.
 */
package com.bridelia.rxcache.strategy;

public class CacheStrategyFactory {

    public static CacheFetchStrategy cacheAndRemote() {
       return CacheStrategy.INSTANCE;
    }

    public static CacheFetchStrategy onlyRemote() {
        return null;
    }
}
