/*
 * Changes the login password from an old and a new entry. updateLoginPwd only fetches the random
 * key and token. The success callback gives both password views the same key, reads both
 * ciphertexts, clears the view and sends them together. Any response item is reported as success.
 */
package com.lorravex.zl.presenter.user;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.presenter.RxPasswordPresenter;
import com.lorravex.zl.presenter.contract.LoginPwdUpdateContract;

import java.util.Map;

import rx.functions.Action0;

/**
 * 根据输入的新旧密码修改登录密码
 */
public class LoginPwdUpdatePresenter extends RxPasswordPresenter<LoginPwdUpdateContract.View>
        implements LoginPwdUpdateContract.Presenter{
    @Override
    protected void getRandomNumberFailResult(String failCode, String failInfo) {
        view.showToast(failInfo);
    }

    @Override
    protected void getRandomNumberSuccessResult(String key, String randomToken) {
        // Both views need the key before either ciphertext is read, since the two values are read
        // right after and the view is then cleared.
        view.getPasswordView().setCipherKey(key);
        view.getNewPasswordView().setCipherKey(key);
        String oldPass = view.getPasswordView().getAESCiphertext();
        String newPass = view.getNewPasswordView().getAESCiphertext();
        view.clear();
        // The single random token is sent with both ciphertexts.
        addSubscribe(retrofitHelper.createHttpsService(UserService.class).modifyLoginPwd(oldPass, newPass, randomToken).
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
                view.submitResult(true);
            }
        }));
    }

    @Override
    public void updateLoginPwd() {
        // Nothing is sent here; the request goes out from the success callback once the key and
        // token arrive.
        getRandomNumber();
    }
}
