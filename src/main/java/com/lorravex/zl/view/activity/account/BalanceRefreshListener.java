/*
 * Forwards a successful asset refresh to BalanceDetailActivity.initView so the balance text is
 * redrawn.
 */
package com.lorravex.zl.view.activity.account;

import com.lorravex.zl.manager.OnGetAssetListener;

class BalanceRefreshListener extends OnGetAssetListener {
	final BalanceDetailActivity activity;

	BalanceRefreshListener(BalanceDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.initView();
	}
}
