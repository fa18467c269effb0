/*
 * Runs when the cached bank-list load is subscribed: it shows loading only if loading is enabled
 * and a view is attached, then always signals onBankLoadStart to any listener.
 */
package com.lorravex.zl.presenter.bank;

import rx.functions.Action0;

class CachedBankListLoadingAction implements Action0 {

	final BankAccountListPresenter presenter;
	final boolean loadingEnabled;

	CachedBankListLoadingAction(BankAccountListPresenter presenter, boolean loadingEnabled) {
		this.presenter = presenter;
		this.loadingEnabled = loadingEnabled;
	}

	@Override
	public void call() {
		if (presenter.view != null && loadingEnabled) {
			presenter.view.showLoading(true);
		}

		if (presenter.bankLoadListener != null) {
			presenter.bankLoadListener.onBankLoadStart();
		}
	}
}
