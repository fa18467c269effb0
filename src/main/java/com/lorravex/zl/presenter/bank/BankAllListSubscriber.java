/*
 * Delivers the bank list, a TreeMap of TreeMaps keyed by strings, from BankAllPresenter to the
 * view, which is null-checked before every use.
 */
package com.lorravex.zl.presenter.bank;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;

import java.util.TreeMap;

class BankAllListSubscriber extends BaseSubscriber<HttpStatus<TreeMap<String, TreeMap<String, String>>>> {

	final BankAllPresenter presenter;

	BankAllListSubscriber(BankAllPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onNext(HttpStatus<TreeMap<String, TreeMap<String, String>>> listHttpStatus) {
		if (presenter.view != null) {
			// A null response, null data or an empty map each show the empty state instead of the
			// list.
			if (listHttpStatus != null && listHttpStatus.getData() != null
				&& !listHttpStatus.getData().isEmpty()) {
				presenter.view.setBankAllData(listHttpStatus.getData());
			} else {
				presenter.view.showEmpty();
			}
		}
	}

	@Override
	public void onError(Throwable throwable) {
		// Only the error state is shown here, because refresh and loading are cleared in onFinish.
		if (presenter.view != null) {
			presenter.view.showError();
		}
	}

	@Override
	public void onFinish() {
		if (presenter.view != null) {
			presenter.view.refreshComplete();
			presenter.view.hideLoading();
		}
	}
}
