/*
 * Receives the QR-code response started by InviteFriendsPresent.queryCode and drives that
 * presenter's view. It shows a loading indicator when the subscription starts, passes the code
 * data to the view on success, and hides the indicator in the finish hook.
 */
package com.melvezo.maojiuhui.presenter;

import com.melvezo.maojiuhui.model.data.QrCodeVO;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;

class QrCodeSubscriber extends BaseSubscriber<HttpStatus<QrCodeVO>> {
	final InviteFriendsPresent presenter;
    
	QrCodeSubscriber(InviteFriendsPresent presenter) {
		this.presenter = presenter;
	}

    @Override
    public void onStart() {
        super.onStart();
        presenter.view.showLoading(true);
    }

    @Override
    public void onFinish() {
        presenter.view.hideLoading();
    }

    @Override
    protected void onServerCodeErr(String code, String message) {

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onNext(HttpStatus<QrCodeVO> o) {
        // getData() is passed through unchecked, so a response without data reaches showCode as
        // null.
        presenter.view.showCode(o.getData());
    }
}
