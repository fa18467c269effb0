package com.bridelia.common.download.subscribers;

import rx.functions.Action1;

/**
 * Hands the progress to the download's listener (on the thread it is observed on).
 */
class ProgressUpdateAction implements Action1<Long> {
    private final BaseDownloadSubscriber<?> subscriber;

    ProgressUpdateAction(BaseDownloadSubscriber<?> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void call(Long readLength) {
        if (subscriber.listenerRef.get() != null) {
            subscriber.listenerRef.get().updateProgress(readLength, subscriber.downloadInfo.getCountLength());
        }
    }
}
