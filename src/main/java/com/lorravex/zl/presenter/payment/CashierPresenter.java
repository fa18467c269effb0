/*
 * Builds the cashier payment request and submits it. getParams copies the order's params and adds
 * the password, the token, the chosen bank account's fields and a date and time split from a
 * timestamp. paySubmit posts that map and turns the reply into a success, password-retry or
 * failure call on the view. checkout chains the two calls. isInputValid guards against a missing
 * pay account and belongs before getParams, which reads the account's fields directly and needs a
 * non-null account.
 */
package com.lorravex.zl.presenter.payment;

import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.GsonUtil;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.model.data.payment.CheckoutResultMessageVO;
import com.lorravex.zl.model.service.DealService;
import com.lorravex.zl.presenter.contract.CashierContract;
import com.lorravex.zl.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

public class CashierPresenter extends RxPresenter<CashierContract.View> implements CashierContract
        .CashierPresenterContract {

    @Override
    public Map<String, String> getParams(Map<String, Object> intentParams, String pwd, String randomToken, long timeMillis,
                                         BankAccountVO account) {
        Map<String, String> params = new HashMap<>();
        Set<String> keys = intentParams.keySet();
        // Each order value is cast to String, so a value of any other type throws
        // ClassCastException. An order key that matches one of the fixed keys put below is
        // overwritten by that fixed value.
        for (String key : keys) {
            params.put(key, (String) intentParams.get(key));
        }
        params.put("password", pwd);
        params.put("randomToken", randomToken);
        params.put("cardType", account.getCardType());
        params.put("bankNo", account.getBankNo());
        params.put("bankAccount", account.getBankAccount());
        // The single '-' in the pattern lets one formatted string split into fundDate (the 8-digit
        // yyyyMMdd part) and fundTime (the 6-digit HHmmss part).
        String pattern = "yyyyMMdd-HHmmss";
        String time = TimeUtil.getTimeFormat(timeMillis, pattern);
        // When TimeUtil returns "--", the split is skipped and neither fundDate nor fundTime is
        // added to the map.
        if (!"--".equals(time)) {
            String[] temp = time.split("-");
            params.put("fundDate", temp[0]);
            params.put("fundTime", temp[1]);
        }
        // resv is filled with an empty value only when it is absent, so a resv supplied by the
        // order keeps its value.
        if (!params.containsKey("resv")) {
            params.put("resv", "");
        }
        return ListUtil.repStrMapNull(params);
    }

    /**
     * Pays the order's params with the chosen account and the entered password, dated now.
     */
    public void checkout(BankAccountVO account, Map<String, Object> orderParams, String password) {
        // The random token is sent empty. account must be non-null, because getParams dereferences
        // it without a check.
        paySubmit(getParams(orderParams, password, "", System.currentTimeMillis(), account));
    }

    @Override
    public boolean isInputValid(BankAccountVO payBank) {
        // A null account shows a toast and returns false. Callers should stop there rather than go
        // on to build params.
        if (payBank == null) {
            view.showToast("请选择支付银行");
            return false;
        }
        return true;
    }

    @Override
    public void paySubmit(Map<String, String> params) {
        // The indicator is shown with showLoading(true) when the request is subscribed, and
        // onFinish hides it.
        Observable<HttpStatus> observable = retrofitHelper.createHttpsService(DealService.class)
                .paySubmit(params).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading(true);
                    }
                });
        Subscription subscription = observable.subscribe(new BaseSubscriber<HttpStatus>() {
            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            protected void onServerCodeErr(String errCode, String errMsg) {
                // Suppresses the default server error handling
            }

            // The error string is parsed as JSON. A positive loginTimes offers re-entry, zero
            // offers only cancel, and a negative value is reported as a general failure with its
            // code. If parsing yields null or no message, nothing is shown.
            @Override
            protected void onResetError(String code) {
                // The view receives the inner message text in every case. The inner code is passed
                // only in the negative branch, through resultFail. With loginTimes 3 the button
                // label is "重新输入", and with 0 it is "取消".
                CheckoutResultMessageVO messageVO = GsonUtil.jsonToBean(code, CheckoutResultMessageVO.class);
                if (messageVO != null && messageVO.getMessage() != null) {
                    CheckoutResultMessageVO.MessageBean inside = messageVO.getMessage();
                    if (inside.getLoginTimes() > 0) {
                        view.checkoutPwdError(inside.getMessage(), "重新输入");
                    } else if (inside.getLoginTimes() == 0) {
                        view.checkoutPwdError(inside.getMessage(), "取消");
                    } else {
                        view.resultFail(inside.getCode(), inside.getMessage());
                    }
                }
            }

            @Override
            public void onNext(HttpStatus httpStatus) {
                // The reply body is not read, so any onNext that reaches here is reported as a
                // successful payment.
                view.resultSuccess();
            }
        });
        addSubscribe(subscription);
    }
}
