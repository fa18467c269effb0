/*
 * Handles the random-number response for RxPasswordPresenter, hiding loading in every reported
 * outcome and forwarding success or server-code failure to the presenter's hooks.
 */
package com.lorravex.zl.presenter;

import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.RandomTokenVO;

class RandomNumberSubscriber extends BaseSubscriber<RandomTokenVO> {

	final RxPasswordPresenter<?> presenter;

	RandomNumberSubscriber(RxPasswordPresenter<?> presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFinish() {

	}

	@Override
	protected void onServerCodeErr(String code, String msg) {
		if(presenter.view != null) {
			presenter.view.hideLoading();
		}

		// The failure hook runs even when no view is attached.
		presenter.getRandomNumberFailResult(code, msg);
	}

	@Override
	public void onError(Throwable throwable) {
		// Network errors go only to the base handling, and the failure hook is not called here.
		super.onError(throwable);
		if(presenter.view != null) {
			presenter.view.hideLoading();
		}
	}

	@Override
	public void onNext(RandomTokenVO randomTokenVO) {
		if(presenter.view != null) {
			presenter.view.hideLoading();
			// 获取到随机数
			presenter.getRandomNumberSuccessResult(randomTokenVO.getRandomNumber(), randomTokenVO.getRandomToken());
		}
	}
}
