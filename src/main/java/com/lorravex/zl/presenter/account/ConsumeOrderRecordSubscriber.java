/*
 * Receives one page of payment records and merges it into the presenter's shared
 * PaymentRecordDataVO, ending the view's refresh state on finish or error.
 */
package com.lorravex.zl.presenter.account;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.payment.PaymentRecordDataVO;

class ConsumeOrderRecordSubscriber extends BaseSubscriber<HttpStatus<PaymentRecordDataVO>> {

	final ConsumeOrderRecordPresenter presenter;
	/**
	 * Kept so that each page is merged according to the direction it was requested with.
	 */
	final String direction;

	ConsumeOrderRecordSubscriber(ConsumeOrderRecordPresenter presenter, String direction) {
		this.presenter = presenter;
		this.direction = direction;
	}

	@Override
	public void onFinish() {
		presenter.view.refreshComplete();
	}

	@Override
	public void onError(Throwable throwable) {
		presenter.view.refreshComplete();
		presenter.view.showError();
	}

	@Override
	public void onNext(HttpStatus<PaymentRecordDataVO> paymentRecordDataVOHttpStatus) {

		// The record holder is created on the first page and then reused, so later pages
		// accumulate into the same object across loadData calls.
		if(null == presenter.paymentRecordData) {
			presenter.paymentRecordData = new PaymentRecordDataVO();
		}
		// Each page's data is passed in with the direction, and then that same instance is given to
		// setData.
		presenter.paymentRecordData.initDataList(paymentRecordDataVOHttpStatus.getData(), direction);
		presenter.view.setData(presenter.paymentRecordData);
	}
}
