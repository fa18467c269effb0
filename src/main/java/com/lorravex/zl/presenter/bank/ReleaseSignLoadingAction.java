/*
 * Shows loading when the release-sign request is subscribed, so presenter.view must be attached by
 * then.
 */
package com.lorravex.zl.presenter.bank;

import rx.functions.Action0;

class ReleaseSignLoadingAction implements Action0 {

	final BankDetailPresenter presenter;

	ReleaseSignLoadingAction(BankDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void call() {
		presenter.view.showLoading(true);
	}
}
