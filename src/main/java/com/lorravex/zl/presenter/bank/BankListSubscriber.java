/*
 * Reports a bank-list network result to both the view and an optional bankLoadListener, each
 * null-checked, and passes the data to the presenter's handleBankInfo.
 */
package com.lorravex.zl.presenter.bank;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.bank.BankInfoVO;

class BankListSubscriber extends BaseSubscriber<HttpStatus<BankInfoVO>> {

	final BankAccountListPresenter presenter;

	BankListSubscriber(BankAccountListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFinish() {
		if(presenter.view != null) {
			presenter.view.refreshComplete();
			presenter.view.hideLoading();
		}

		if(presenter.bankLoadListener != null) {
			presenter.bankLoadListener.onBankLoadFinish();
		}

	}

	@Override
	public void onError(Throwable throwable) {
		// During a load-more, a network error does not replace the list with the error view, but
		// the listener still gets an empty code and a fixed message.
		if(presenter.view != null && !presenter.view.isLoadMore()) {
			presenter.view.showError();
		}
		
		if (presenter.bankLoadListener != null) {
			presenter.bankLoadListener.onBankLoadError("", "网络异常，请稍后重试");
		}
	}

	@Override
	protected void onServerCodeErr(String errCode, String errMsg) {
		if(presenter.view != null) {
			// Base server-error handling runs only while a view is attached, but the listener is
			// told either way.
			super.onServerCodeErr(errCode, errMsg);
		}

		if (presenter.bankLoadListener != null) {
			presenter.bankLoadListener.onBankLoadError(errCode, errMsg);
		}
	}

	@Override
	public void onNext(HttpStatus<BankInfoVO> bankInfoVOHttpStatus) {
		presenter.handleBankInfo(bankInfoVOHttpStatus.getData());
	}
}
