/*
 * Turns the result of the add-card request into a commitResult call on the view, passing the
 * server message on a server-code error, and hides loading in onFinish.
 */
package com.lorravex.zl.presenter.bank;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;

class BankAddSubscriber extends BaseSubscriber<HttpStatus> {

	final BankAddPresenter presenter;

	BankAddSubscriber(BankAddPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected void onServerCodeErr(String code, String msg) {
		presenter.view.commitResult(false, msg, "重试");
	}

	@Override
	public void onFinish() {
		presenter.view.hideLoading();
	}

	@Override
	public void onNext(HttpStatus httpStatus) {
		presenter.view.commitResult(true, "", "完成");
	}
}
