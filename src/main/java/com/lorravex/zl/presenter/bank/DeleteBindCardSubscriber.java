/*
 * After a bound card is deleted, reloads the bound bank list through BankManager and closes the
 * detail page, while loading is hidden in onFinish.
 */
package com.lorravex.zl.presenter.bank;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.model.BaseSubscriber;

class DeleteBindCardSubscriber extends BaseSubscriber<HttpStatus> {

	final BankDetailPresenter presenter;

	DeleteBindCardSubscriber(BankDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFinish() {
		presenter.view.hideLoading();
	}

	@Override
	public void onNext(HttpStatus httpStatus) {
		BankManager.getInstance().refreshBindBankList("0", null);
		presenter.view.closePage();
	}
}
