package com.bridelia.common.download;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Runs a download on the io threads, where its body is also written to the disk cache, and
 * retries it after network failures.
 */
class DiskCacheTransformer implements Observable.Transformer<ResponseBody, ResponseBody> {
    private final DownloadManager manager;

    DiskCacheTransformer(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public Observable<ResponseBody> call(Observable<ResponseBody> source) {
        return source.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .retryWhen(new RetryWhenNetworkException());
    }
}
