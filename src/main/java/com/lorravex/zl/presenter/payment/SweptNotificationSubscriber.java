/*
 * Handles one payment-notification poll: it either lets polling go on, switches the screen to the
 * paying state, or ends the flow with a result.
 */
package com.lorravex.zl.presenter.payment;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.payment.SweptResultVO;
import com.lorravex.zl.view.activity.payment.PaymentResultActivity;

import java.util.Map;

class SweptNotificationSubscriber extends BaseSubscriber<HttpStatus<SweptResultVO>> {

    final SweepPaymentPresenter presenter;
    final Map params;
    final long timeLeft;

    SweptNotificationSubscriber(SweepPaymentPresenter sweepPaymentPresenter, Map params, long timeLeft) {
        this.presenter = sweepPaymentPresenter;
        this.params = params;
        this.timeLeft = timeLeft;
    }

    /**
     * No loading view is shown for polls, so nothing needs hiding here.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable e) {
        // A failed poll is queued again through checkoutPolling with the same timeLeft, so an
        // error uses up only one pollDelay of time.
        presenter.checkoutPolling(params,timeLeft);
    }

    @Override
    public void onNext(HttpStatus<SweptResultVO> sweptResultVOHttpStatus) {
        if (sweptResultVOHttpStatus != null && sweptResultVOHttpStatus.getData() != null) {
            SweptResultVO sweptResultVO = sweptResultVOHttpStatus.getData();
            // Type 1 stops polling and returns before checkoutPolling; type 2 sets both stop
            // flags, so the final checkoutPolling call queues nothing.
            if ( 1 == sweptResultVO.getNotificationType()) {
                //进行正在扣款
                presenter.stopPoll = true;
                presenter.view.checkoutPwdPaying(params, timeLeft);
                return;
            } else if (2 == sweptResultVO.getNotificationType()) {
                //已经有支付结果
                presenter.refreshStopped = true;
                presenter.stopPoll = true;
                // Status "0" means success; a null status falls to the failure dialog.
                if ("0".equals(sweptResultVO.getStatus())) {
                    // 成功
                    PaymentResultActivity.startActivity(presenter.view.getContext(),sweptResultVO);
                    presenter.view.close();
                } else {
                    // 失败
                    presenter.view.showOtherErrorPayingDialog(sweptResultVO.getOrderDesc());
                }
            }
        }
        // Reached for null data or other notification types, which queue the next poll.
        presenter.checkoutPolling(params,timeLeft);
    }
}
