package com.bridelia.rxcache.strategy;

import com.bridelia.rxcache.RxCache;
import com.bridelia.rxcache.result.CacheResult;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * 缓存与网络的取数策略
 */
public interface CacheFetchStrategy {
    <T> Observable<CacheResult<T>> execute(RxCache rxCache, String cacheKey, Observable<T> source, Type type);
}
