/*
 * Handles the cached bank-list result by unwrapping the CacheResult and then the HttpStatus before
 * calling handleBankInfo, and in onFinish clears refresh and loading and tells the listener the
 * load finished.
 */
package com.lorravex.zl.presenter.bank;

import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.rxcache.result.CacheResult;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.bank.BankInfoVO;

class CachedBankListSubscriber extends BaseSubscriber<CacheResult<HttpStatus<BankInfoVO>>> {

	final BankAccountListPresenter presenter;

	CachedBankListSubscriber(BankAccountListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFinish() {
		if (presenter.view != null) {
			presenter.view.refreshComplete();
			presenter.view.hideLoading();
		}

		if (presenter.bankLoadListener != null) {
			presenter.bankLoadListener.onBankLoadFinish();
		}
	}

	/**
	 * This class overrides neither onError nor onServerCodeErr, so no onBankLoadError comes from
	 * it.
	 */
	@Override
	public void onNext(CacheResult<HttpStatus<BankInfoVO>> cacheHttpStatus) {
		final BankInfoVO bankInfoVO = cacheHttpStatus.getData().getData();
		presenter.handleBankInfo(bankInfoVO);
	}
}
