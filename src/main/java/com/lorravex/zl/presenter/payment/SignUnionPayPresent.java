/*
 * Sends a signing request built from the given params through RetrofitHelper.sharedInstance() and
 * moves the view to its result page when a reply arrives. Loading is shown from subscription until
 * onFinish, and the subscription is handed to addSubscribe.
 */
package com.lorravex.zl.presenter.payment;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.service.ScanService;
import com.lorravex.zl.presenter.contract.SignUnionPayContract;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

public class SignUnionPayPresent extends RxPresenter<SignUnionPayContract.View> implements
		SignUnionPayContract.Presenter {

	@Override
	public void submit(Map<String, String> params) {
		Observable<HttpStatus> observable = RetrofitHelper.sharedInstance()
				.createHttpService(ScanService.class).submitSign(params).doOnSubscribe(new Action0() {
					@Override
					public void call() {
						view.showLoading(true);
					}
				});

		Subscription subscription = observable.subscribe(new BaseSubscriber<HttpStatus>
				() {
			@Override
			public void onFinish() {
				view.hideLoading();
			}

			@Override
			public void onNext(HttpStatus httpStatus) {
				// The reply body is not read. Server error codes get BaseSubscriber's default
				// handling, because onServerCodeErr is not overridden here.
				view.gotoResultPage();
			}
		});

		addSubscribe(subscription);
	}
}
