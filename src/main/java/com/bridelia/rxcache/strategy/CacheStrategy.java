/*
 * Strategy that emits the cached result first and then the remote result, handing remote values to
 * the mapper with CacheTarget.MemoryAndDisk.
 */
package com.bridelia.rxcache.strategy;

import com.bridelia.rxcache.CacheTarget;
import com.bridelia.rxcache.RxCache;
import com.bridelia.rxcache.result.CacheResult;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * 先调用缓存，再调用网络
 */
public class CacheStrategy extends BaseStrategy {

    /**
     * One shared instance; the private constructor keeps it the only one.
     */
    static CacheStrategy INSTANCE = new CacheStrategy();

    private CacheStrategy() {}

    @Override
    public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String cacheKey, Observable<T> source, Type type) {
        Observable<CacheResult<T>> cache = loadCache(rxCache , cacheKey, type);
        Observable<CacheResult<T>> remote = loadRemote(rxCache, cacheKey, source, CacheTarget.MemoryAndDisk);
        // concat subscribes to remote only after the cache observable completes, so cached output
        // always comes first; ValidResultFilter then drops results it rejects.
        return Observable.concat(cache, remote).filter(new ValidResultFilter(this));
    }
}
