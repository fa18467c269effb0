/*
 * Subscribe-time action for the random-number request that shows loading only while a view is
 * attached.
 */
package com.lorravex.zl.presenter;

import rx.functions.Action0;

class RandomNumberLoadingAction implements Action0 {

	final RxPasswordPresenter<?> presenter;

	RandomNumberLoadingAction(RxPasswordPresenter<?> presenter) {
		this.presenter = presenter;
	}

	@Override
	public void call() {
		if(presenter.view != null) {
			presenter.view.showLoading(true);
		}
	}
}
