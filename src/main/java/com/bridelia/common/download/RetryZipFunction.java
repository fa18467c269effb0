/*
 * Zip step of the retry chain: joins each upstream failure with a counter value into a
 * RetryAttempt, which RetryDelayFunction then inspects.
 */
package com.bridelia.common.download;

import rx.functions.Func2;

/**
 * Pairs each failure with its attempt number.
 */
class RetryZipFunction implements Func2<Throwable, Integer, RetryWhenNetworkException.RetryAttempt> {
    private final RetryWhenNetworkException retry;

    RetryZipFunction(RetryWhenNetworkException retry) {
        this.retry = retry;
    }

    @Override
    public RetryWhenNetworkException.RetryAttempt call(Throwable throwable, Integer attempt) {
        // Creating the inner class needs the outer RetryWhenNetworkException instance.
        return retry.new RetryAttempt(attempt, throwable);
    }
}
