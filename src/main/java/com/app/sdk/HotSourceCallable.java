/*
 * Wraps one hot source request as a Callable. call delegates to
 * HotSourceRepository2.requestHotSources with the repository, context and parameters captured at
 * construction, and returns its string result.
 */
package com.app.sdk;

public class HotSourceCallable implements java.util.concurrent.Callable {
    public final HotSourceRepository2 repository;
    public final android.content.Context context;
    public final java.util.HashMap params;

    public HotSourceCallable(HotSourceRepository2 repository, android.content.Context context, java.util.HashMap params) {
        this.repository = repository;
        this.context = context;
        this.params = params;
    }


    public java.lang.String fetchHotSources() throws java.lang.Exception {
        return HotSourceRepository2.requestHotSources(repository, context, params);
    }
    @Override
    public java.lang.Object call() throws java.lang.Exception {
        return fetchHotSources();
    }
}
