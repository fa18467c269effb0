/*
 * Callbacks a download subscriber forwards to; only onError, onPause and onStop have empty
 * defaults.
 */
package com.bridelia.common.download.listener;

public abstract class DownloadListener<T> {
    public abstract void onStart();
    public abstract void onComplete();
    public void onError(Throwable throwable){}
    public abstract void onNext(T t);
    public abstract void updateProgress(long readLength, long countLength);
    public void onPause(){

    }
    public void onStop(){

    }

}
