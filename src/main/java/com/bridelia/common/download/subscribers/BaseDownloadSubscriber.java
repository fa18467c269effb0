/*
 * Receives a download stream and its byte progress, mirrors both into DownloadInfo and forwards
 * them to the listener. The listener is held softly, so each callback first checks it is still
 * reachable. Completion and error remove the info from the manager so a later start builds a new
 * pipeline.
 */
package com.bridelia.common.download.subscribers;

import com.bridelia.common.download.DownloadManager;
import com.bridelia.common.download.downloadinfo.DownState;
import com.bridelia.common.download.downloadinfo.DownloadInfo;
import com.bridelia.common.download.http.ProgressListener;
import com.bridelia.common.download.listener.DownloadListener;

import java.lang.ref.SoftReference;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BaseDownloadSubscriber<T> extends Subscriber<T> implements ProgressListener {
    protected SoftReference<DownloadListener> listenerRef;
    protected DownloadInfo downloadInfo;

    public BaseDownloadSubscriber(DownloadInfo downloadInfo) {
        this.listenerRef = new SoftReference<>(downloadInfo.getListener());
        this.downloadInfo = downloadInfo;
    }

    /**
     * Used by startDownloadMin when a request for the same URL is already running, so the new info
     * and listener receive the remaining events.
     */
    public void setDownInfo(DownloadInfo downloadInfo){
        this.listenerRef = new SoftReference<>(downloadInfo.getListener());
        this.downloadInfo = downloadInfo;
    }

    /**
     * RxJava calls this at subscribe time, before any item, so the state stays START until the
     * first progress update.
     */
    @Override public void onStart() {
        if (listenerRef.get() != null) listenerRef.get().onStart();
        downloadInfo.setState(DownState.START);
    }

    @Override public void onCompleted() {
        if (listenerRef.get() != null) listenerRef.get().onComplete();
        DownloadManager.sharedInstance().remove(downloadInfo);
        downloadInfo.setState(DownState.FINISH);
    }

    @Override public void onError(Throwable throwable) {
        if (listenerRef.get() != null) listenerRef.get().onError(throwable);
        DownloadManager.sharedInstance().remove(downloadInfo);
        downloadInfo.setState(DownState.ERROR);
    }

    @Override public void onNext(T t) {
        if (listenerRef.get() != null) listenerRef.get().onNext(t);
    }


    @Override
    public void update(long readLength, long countLength, boolean done) {
        downloadInfo.setCountLength(countLength);
        downloadInfo.setReadLength(readLength);
        downloadInfo.setState(DownState.DOWN);
        if (listenerRef.get() != null) {
                Observable.just(readLength)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressUpdateAction(this));
        }

    }




}
