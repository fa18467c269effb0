/*
 * Runs as an RxJava Action0 when the bulletin request is subscribed, putting the loading indicator
 * over the bulletin screen until the subscriber's onFinish removes it.
 */
package com.melvezo.maojiuhui.view.activity.other;

import com.lorravex.zl.util.Loading;

import rx.functions.Action0;

/**
 * Shows loading on subscribe. BulletinDetailSubscriber.onFinish dismisses it.
 */
class ShowLoadingAction implements Action0 {
    final BulletinDetailActivity activity;

    ShowLoadingAction(BulletinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        Loading.show(this.activity);
    }
}
