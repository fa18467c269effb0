package com.bridelia.httpclient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the io threads and hands its results to the main thread.
 */
class SchedulersTransformer implements Observable.Transformer<Object, Object> {
    private final HttpClient httpClient;

    SchedulersTransformer(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public Observable<Object> call(Observable<Object> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
