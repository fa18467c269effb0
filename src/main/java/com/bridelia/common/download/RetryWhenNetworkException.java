/*
 * A function for RxJava's retryWhen that numbers each upstream error and hands the pair to
 * RetryDelayFunction.
 */
package com.bridelia.common.download;

import rx.Observable;
import rx.functions.Func1;

/**
 * 将每次收到的异常与重试序号配对，再按延迟决定是否重新请求。<br/>
 * 重试次数用尽后，返回的Observable会收到错误
 */

public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {
    // 需要重试的次数
    int retryCount = 3;
    // 需要延迟的时长
    long delayMillis = 3000;
    // 附加延迟时长，默认3000毫秒
    long retryDelayMillis = 3000;

    public RetryWhenNetworkException() {
    }

    public RetryWhenNetworkException(int retryCount, long delayMillis) {
        this.retryCount = retryCount;
        this.delayMillis = delayMillis;
    }

    public RetryWhenNetworkException(int retryCount, long delayMillis, long retryDelayMillis) {
        this.retryCount = retryCount;
        this.delayMillis = delayMillis;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        // range(1, retryCount + 1) allows retryCount + 1 pairs; with the default 3, errors one to
        // four get numbers 1 to 4, after which range is exhausted and the zipped stream completes.
        return observable.zipWith(Observable.range(1, retryCount + 1), new RetryZipFunction(this))
                .flatMap(new RetryDelayFunction(this));
    }

    /**
     * Pairs an attempt number with the error it belongs to.
     */
    class RetryAttempt {
        int attempt;
        Throwable throwable;

        public RetryAttempt(int attempt, Throwable throwable) {
            this.attempt = attempt;
            this.throwable = throwable;
        }
    }

}
