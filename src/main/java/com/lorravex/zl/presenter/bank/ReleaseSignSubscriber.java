/*
 * Closes the detail page once the release-sign request succeeds, and hides the loading shown by
 * ReleaseSignLoadingAction in onFinish.
 */
package com.lorravex.zl.presenter.bank;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;

class ReleaseSignSubscriber extends BaseSubscriber<HttpStatus> {

	final BankDetailPresenter presenter;

	ReleaseSignSubscriber(BankDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFinish() {
		presenter.view.hideLoading();
	}

	@Override
	public void onNext(HttpStatus httpStatus) {
		presenter.view.closePage();
	}
}
