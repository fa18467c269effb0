package com.bridelia.common.download;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;

/**
 * Retries a network failure (no connection, time-out) after delayMillis, plus retryDelayMillis
 * for each earlier retry, up to retryCount times; any other failure, or the last one, is passed on.
 */
class RetryDelayFunction implements Func1<RetryWhenNetworkException.RetryAttempt, Observable<?>> {
    private final RetryWhenNetworkException retry;

    RetryDelayFunction(RetryWhenNetworkException retry) {
        this.retry = retry;
    }

    @Override
    public Observable<?> call(RetryWhenNetworkException.RetryAttempt attempt) {
        Throwable t = attempt.throwable;
        boolean network = t instanceof ConnectException || t instanceof SocketTimeoutException
                || t instanceof TimeoutException || t instanceof InterruptedIOException;
        if (network && attempt.attempt <= retry.retryCount) {
            return Observable.timer(retry.delayMillis + (attempt.attempt - 1) * retry.retryDelayMillis,
                    TimeUnit.MILLISECONDS);
        }
        return Observable.error(t);
    }
}
