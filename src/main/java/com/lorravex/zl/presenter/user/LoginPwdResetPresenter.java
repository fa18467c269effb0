/*
 * Resets the login password. It takes the caller's form fields, fetches a random key and token,
 * and adds the encrypted new password and the token to those fields. It then sends them, and
 * reports success to the view on any response item.
 */
package com.lorravex.zl.presenter.user;

import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.presenter.RxPasswordPresenter;
import com.lorravex.zl.presenter.contract.LoginPwdResetContract;

import java.util.Map;

import rx.functions.Action0;

/**
 * 重置登录密码
 */

public class LoginPwdResetPresenter extends RxPasswordPresenter<LoginPwdResetContract.View> implements LoginPwdResetContract.Presenter {

    /**
     * Holds the caller's map itself, so the puts in the success callback also change the caller's
     * map.
     */
    private Map<String,String> resetParams;
    @Override
    public void resetLoginPwd(Map<String, String> params) {
        resetParams = params;
        getRandomNumber();
    }

    @Override
    protected void getRandomNumberFailResult(String failCode, String failInfo) {
        view.showToast(failInfo);
    }

    @Override
    protected void getRandomNumberSuccessResult(String key, String randomToken) {
        view.getPasswordView().setCipherKey(key);
        String passwordEncrypt = view.getPasswordView().getAESCiphertext();
        // Unlike login, the whole view is cleared, after the ciphertext has been read.
        view.clear();
        resetParams.put("password", passwordEncrypt);
        resetParams.put("randomToken", randomToken);
        addSubscribe(retrofitHelper.createHttpsService(UserService.class).setLoginPwd(ListUtil.repStrMapNull(resetParams)).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading(true);
                    }
                }).subscribe(new BaseSubscriber<HttpStatus<Map<String, String>>>() {
            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onNext(HttpStatus<Map<String, String>> s) {
                // Success is reported on any onNext, without reading the status.
                view.submitResult(true);
            }
        }));
    }

}
