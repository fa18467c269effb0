package com.lorravex.zl.presenter;

import rx.functions.Action0;

class RxPasswordPresenter$2 implements Action0 {

	final RxPasswordPresenter<?> presenter;

	RxPasswordPresenter$2(RxPasswordPresenter<?> presenter) {
		this.presenter = presenter;
	}

	@Override
	public void call() {
		// Runs at subscription, before the request is sent, and does nothing when no view is
		// attached.
		if(presenter.view != null) {
			presenter.view.showLoading(true);
		}
	}
}
