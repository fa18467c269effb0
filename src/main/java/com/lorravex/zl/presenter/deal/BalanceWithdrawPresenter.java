/*
 * Drives the balance withdrawal screen. It refreshes the account balance through the AssetsManager
 * singleton, fetches withdrawal limits and submits a withdrawal, and each result is pushed back to
 * the view. The submit and limit requests each choose one of two DealService endpoints by
 * comparing MyApplicationContext.PLATFORM_ID with the config_platform_id string resource. Both of
 * those subscriptions are passed to addSubscribe. WithdrawSubscriber turns the submit reply or a
 * server error code into view calls, and LimitSubscriber hands the limit data to the view when it
 * is present.
 */
package com.lorravex.zl.presenter.deal;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.OnGetAssetListener;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.deal.BalanceWithdrawLimitVO;
import com.lorravex.zl.model.service.DealService;
import com.lorravex.zl.presenter.contract.BalanceWithdrawContract;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

public class BalanceWithdrawPresenter extends RxPresenter<BalanceWithdrawContract.View> implements BalanceWithdrawContract.Presenter {
    @Override
    public void submitWithdraw(Map<String, String> params) {
        Subscription subscription;
        // The view must be attached, because view.getContext() is read before any request is made.
        // A match selects balanceWithdrawSubmit and anything else selects
        // balanceWithdrawSubmitYMT. Both branches use the same loading hook and
        // WithdrawSubscriber, so the reply is handled the same way whichever endpoint answered.
        if (MyApplicationContext.PLATFORM_ID.equals(view.getContext().getString(R.string.config_platform_id))) {
            // The submit goes through createHttpsService. showLoading(false) sits in
            // doOnSubscribe, so the indicator appears when the request starts rather than when the
            // observable is built.
            Observable<HttpStatus<Map<String, String>>> observable = retrofitHelper.createHttpsService(DealService.class)
                    .balanceWithdrawSubmit(params).doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            view.showLoading(false);
                        }
                    });
            subscription = observable.subscribe(new WithdrawSubscriber());
        }else {
            Observable<HttpStatus<Map<String, String>>> observable = retrofitHelper.createHttpsService(DealService.class)
                    .balanceWithdrawSubmitYMT(params).doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            view.showLoading(false);
                        }
                    });
            subscription = observable.subscribe(new WithdrawSubscriber());
        }
        // subscription is assigned in both branches, so this one addSubscribe call covers
        // whichever request was started.
        addSubscribe(subscription);
    }

    @Override
    public void loadBalance() {
        // The balance is read back from the singleton inside onSuccess instead of being passed to
        // the callback, so the view gets the value once the refresh has finished.
        AssetsManager.getInstance().refresh(new OnGetAssetListener() {
            @Override
            public void onSuccess() {
                view.renderBalanceView(AssetsManager.getInstance().getAccountBalance());
            }
        });
    }

    @Override
    public void loadLimit() {
        Subscription subscription;
        // Uses the same platform rule as submitWithdraw, but the limit endpoints go through
        // createHttpService and no loading indicator is shown.
        if (MyApplicationContext.PLATFORM_ID.equals(view.getContext().getString(R.string.config_platform_id))) {
            Observable<HttpStatus<BalanceWithdrawLimitVO>> observable = retrofitHelper.createHttpService(DealService.class)
                    .getBalanceWithdrawLimit();
            subscription = observable.subscribe(new LimitSubscriber());
        }else {
            Observable<HttpStatus<BalanceWithdrawLimitVO>> observable = retrofitHelper.createHttpService(DealService.class)
                    .getBalanceWithdrawLimitYMT();
            subscription = observable.subscribe(new LimitSubscriber());
        }
        addSubscribe(subscription);
    }

    /**
     * Pairs with the doOnSubscribe hook in submitWithdraw: onFinish hides the indicator that the
     * hook opened.
     */
    class WithdrawSubscriber extends BaseSubscriber<HttpStatus<Map<String, String>>> {
        @Override
        public void onFinish() {
            view.hideLoading();
        }

        @Override
        protected void onServerCodeErr(String errCode, String errMsg) {
            // PWD_ERROR_CODE is inherited, not declared here. It opens the wrong-password dialog
            // and leaves the password popup open. "-30" goes to the success screen with errMsg in
            // the slot that normally holds the arrival time. Every other code gets the base
            // handling first and then closes the password popup.
            if (PWD_ERROR_CODE.equals(errCode)) {
                view.showErrorPwdTipDialog();
            } else if ("-30".equals(errCode)) {
                view.enterSuccessResult(errMsg);
            } else {
                super.onServerCodeErr(errCode, errMsg);
                view.closePopPassword();
            }
        }

        @Override
        public void onNext(HttpStatus<Map<String, String>> httpStatus) {
            String time = "";
            // The arrival time is read only when the response, its data map and the
            // ordinaryArrivalTimeStr key all exist. A reply without them still reaches the success
            // screen, just with an empty time.
            if (httpStatus != null && httpStatus.getData() != null && httpStatus.getData().containsKey("ordinaryArrivalTimeStr")) {
                time = httpStatus.getData().get("ordinaryArrivalTimeStr");
            }

            view.enterSuccessResult(time);
        }
    }

    class LimitSubscriber extends BaseSubscriber<HttpStatus<BalanceWithdrawLimitVO>> {
        /**
         * Left empty because loadLimit never shows a loading indicator, so there is nothing to
         * hide.
         */
        @Override
        public void onFinish() {

        }

        @Override
        public void onNext(HttpStatus<BalanceWithdrawLimitVO> balanceWithdrawLimitVOHttpStatus) {
            // A null response or null data skips renderLimitView, so the view keeps whatever
            // limits it already shows.
            if (balanceWithdrawLimitVOHttpStatus != null && balanceWithdrawLimitVOHttpStatus.getData() != null) {
                view.renderLimitView(balanceWithdrawLimitVOHttpStatus.getData());
            }
        }
    }
}
