/*
 * Drives the scan-to-pay screen: a repeating payment-code refresh, the payment password check, and
 * a polling loop for the payment notification. refreshQrCode feeds an interval stream to
 * PaymentCodeSubscriber, checkoutSubmit goes to CheckPwdSubscriber, and pollingNotification goes
 * to SweptNotificationSubscriber, which calls checkoutPolling to queue the next poll on
 * pollHandler after pollDelay ms. The helper classes write refreshStopped and stopPoll directly,
 * and while stopPoll is true checkoutPolling queues nothing.
 */
package com.lorravex.zl.presenter.payment;

import android.os.Handler;
import android.os.Message;

import com.bridelia.utils.ListUtil;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.service.ScanService;
import com.lorravex.zl.presenter.contract.SweepPaymentContract;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SweepPaymentPresenter extends RxPresenter<SweepPaymentContract.View>
        implements SweepPaymentContract.Presenter {

    private static final int MSG_PAYING = 1;
    private static final int MSG_CHECKOUT_POLL = 2;
    /**
     * Set when the code refresh should end: on entry to refreshQrCode, on a stream error and on a
     * final payment result.
     */
    boolean refreshStopped;
    /**
     * While true, checkoutPolling queues no further polls; set by setStopPoll and by
     * SweptNotificationSubscriber.
     */
    boolean stopPoll;
    /**
     * Wait between two result polls, in ms; also taken off the time left on each poll.
     */
    private long pollDelay = 500L;
    /**
     * Defaults to 60,000 ms; here it is only set and read through its accessors.
     */
    private long loopIntervalAll = 60*1000L;
    /**
     * Period of the payment-code refresh, default 50,000 ms; the first request fires at once
     * because the initial delay is 0.
     */
    private long loopIntervalCode = 50*1000L;
    private Handler pollHandler = new PollHandler(this);


    public void setLoopIntervalAll(long loopIntervalAll) {
        this.loopIntervalAll = loopIntervalAll;
    }

    public void setStopPoll(boolean stopPoll) {
        this.stopPoll = stopPoll;
    }

    public void setLoopIntervalCode(long loopIntervalCode) {
        this.loopIntervalCode = loopIntervalCode;
    }

    public long getLoopIntervalAll() {
        return loopIntervalAll;
    }

    @Override
    public void refreshQrCode(final Map<String, String> params) {
        // Marked stopped first so that, when payment is not open, no refresh counts as running; it
        // is reset to false only on the branch that subscribes.
        refreshStopped = true;
        if (!UserManager.sharedInstance().isOpenPayment()) {
            view.paymentCodeOpen();
        } else {
            refreshStopped = false;
            view.showLoading(false);
            addSubscribe(
                    Observable.interval(0, loopIntervalCode, TimeUnit.MILLISECONDS, Schedulers.trampoline())
                            .subscribeOn(Schedulers.io())
                            .flatMap(new PaymentCodeRequestFunc(this, params))
                            .retry(0)
                            .takeUntil(new RefreshStopFunc(this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PaymentCodeSubscriber(this))
            );
        }
    }


    @Override
    public void checkoutSubmit(final Map<String, String> params, final Map<String, String> extraParams, final long timeLeft) {
        addSubscribe(RetrofitHelper.sharedInstance().createHttpsService(ScanService.class).
                checkPwd(ListUtil.repStrMapNull(params)).doOnSubscribe(new CheckPwdLoadingAction(this)).
                subscribe(new CheckPwdSubscriber(this, params, extraParams, timeLeft)));
    }

    @Override
    public void pollingNotification(final Map<String, String> params, final long timeLeft) {
        addSubscribe(RetrofitHelper.sharedInstance().createHttpService(ScanService.class).getSweptNotification(params)
                .subscribe(new SweptNotificationSubscriber(this, params, timeLeft)));
    }

    @Override
    public void checkoutPolling(Map<String, String> params, long timeLeft) {
        // A timeLeft of 0 or less, or stopPoll being true, queues nothing and so ends the loop.
        if (timeLeft > 0 && !stopPoll) {
            Message msg = new Message();
            msg.obj = params;
            msg.what = MSG_CHECKOUT_POLL;
            // Time left minus one delay, for example 60,000 becomes 59,500, so 60,000 allows about
            // 120 polls at 500 ms each.
            msg.arg1 = (int) (timeLeft - pollDelay);
            pollHandler.sendMessageDelayed(msg, pollDelay);
        }
    }
}
