package com.melvezo.maojiuhui.view.activity.other;

import com.lorravex.zl.util.Loading;

import rx.functions.Action0;

/**
 * Shows loading on subscribe. BulletinDetailActivity$1.onFinish dismisses it.
 */
class BulletinDetailActivity$2 implements Action0 {
    final BulletinDetailActivity activity;

    BulletinDetailActivity$2(BulletinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        Loading.show(this.activity);
    }
}
