package com.lorravex.zl.presenter.bank;

import rx.functions.Action0;

class BankListLoadingAction implements Action0 {

	final BankAccountListPresenter presenter;
	final boolean loadingEnabled;

	BankListLoadingAction(BankAccountListPresenter presenter, boolean loadingEnabled) {
		this.presenter = presenter;
		this.loadingEnabled = loadingEnabled;
	}

	@Override
	public void call() {
		// This follows the same rule as CachedBankListLoadingAction: loading is optional, and
		// onBankLoadStart always reaches the listener.
		if (presenter.view != null && loadingEnabled) {
			presenter.view.showLoading(true);
		}

		if (presenter.bankLoadListener != null) {
			presenter.bankLoadListener.onBankLoadStart();
		}
	}
}
