/*
 * Handles the bulletin detail reply for BulletinDetailActivity and dismisses the loading spinner
 * when the request finishes; the spinner is shown by ShowLoadingAction, not here. When both the
 * status and its data are present, the bulletin content goes to loadWebView; otherwise nothing is
 * loaded.
 */
package com.melvezo.maojiuhui.view.activity.other;

import com.melvezo.maojiuhui.model.data.BulletinDetailVO;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;

class BulletinDetailSubscriber extends BaseSubscriber<HttpStatus<BulletinDetailVO>> {
    final BulletinDetailActivity activity;

    BulletinDetailSubscriber(BulletinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Loading.dismiss();
    }

    @Override
    public void onNext(HttpStatus<BulletinDetailVO> bulletinDetailVOHttpStatus) {
        if (bulletinDetailVOHttpStatus != null && bulletinDetailVOHttpStatus.getData() != null) {
            this.activity.loadWebView(bulletinDetailVOHttpStatus.getData().getBulletinContext());
        }
    }
}
