/*
 * Validates the login form, then logs in with a password encrypted under a key fetched just before
 * the request. login checks the account and password and keeps the account in userAccount. It then
 * starts the inherited random-number step, and the login continues in
 * getRandomNumberSuccessResult. That method encrypts the password from the password view, sends it
 * with the account and token, and on a response updates the shared user, saves the account in
 * shared preferences, refreshes user info and adds a login record.
 */
package com.lorravex.zl.presenter.user;

import android.text.TextUtils;

import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.presenter.RxPasswordPresenter;
import com.lorravex.zl.presenter.contract.LoginContract;
import com.lorravex.zl.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 *
 * 登录
 */

public class LoginPresenter extends RxPasswordPresenter<LoginContract.View> implements LoginContract.Presenter {
    /**
     * Set by login only after every check passes, and read later by getParams and onNext, so it
     * carries the account across the asynchronous random-number step.
     */
    String userAccount;

    @Override
    public void login(String account, String password) {
        // The checks run in order: empty account, then empty password, then length. Only the first
        // one that fails shows a toast, and nothing is sent.
        if (TextUtils.isEmpty(account)) {
            view.showToast(view.getContext().getString(R.string.phone_hint));
        } else if (TextUtils.isEmpty(password)) {
            view.showToast(view.getContext().getString(R.string.pwd_hint));
        } else {
            // The length comes from the password view, not from the password argument. Both bounds
            // are parsed from string resources and are inclusive: with 6 and 20, lengths 5 and 21
            // are rejected while 6 and 20 pass. A non-numeric resource makes Integer.parseInt
            // throw NumberFormatException.
            long pwdLength = view.getPasswordView().getLength();
            if (pwdLength < Integer.parseInt(view.getContext().getString(R.string.login_password_minlength))
                    || pwdLength > Integer.parseInt(view.getContext().getString(R.string.login_password_maxlength))) {
                view.showToast(view.getContext().getString(R.string.tip_input_login_password));
            } else {
                userAccount = account;
                getRandomNumber();
            }
        }
    }

    /**
     * A failure only shows the message; userAccount keeps the value login stored.
     */
    @Override
    protected void getRandomNumberFailResult(String failCode, String failInfo) {
        view.showToast(failInfo);
    }

    @Override
    protected void getRandomNumberSuccessResult(String key, String randomToken) {
        // The key from this response is set before the ciphertext is read, and the field is
        // cleared before the request is built.
        view.getPasswordView().setCipherKey(key);
        String passwordEncrypt = view.getPasswordView().getAESCiphertext();
        view.getPasswordView().clear();
        addSubscribe(retrofitHelper.createHttpsService(UserService.class).login(
                getParams(passwordEncrypt, randomToken)).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                view.showLoading(false);
            }
        }).subscribe(new BaseSubscriber<HttpStatus<UserVO>>() {
            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onNext(HttpStatus<UserVO> httpStatus) {
                // The shared user is updated only when both the status and its data are non-null,
                // but the account is saved and both follow-up calls run in every onNext.
                if (httpStatus != null && httpStatus.getData() != null) {
                    UserManager.sharedInstance().updateUserVO(httpStatus.getData());
                }
                SharedPreferencesUtil.setStringSPValue("userLogin_sharedPreferences_save_userName", "userLogin_sharedPreferences_userName_key", userAccount);
                addSubscribe(UserManager.sharedInstance().refreshUserInfo(userInfoCallback));
                addSubscribe(UserManager.sharedInstance().addLoginRecord());
            }
        }));
    }

    /**
     * Builds the login body from the stored account, the ciphertext and the token, and returns
     * what ListUtil.delMapNull makes of it.
     */
    public Map<String, String> getParams(String passwordEncrypt, String randomToken) {
        Map<String, String> params = new HashMap<>();
        params.put("uinfo", userAccount);
        params.put("password", passwordEncrypt);
        params.put("randomToken", randomToken);

        return ListUtil.delMapNull(params);
    }

    /**
     * Built when the presenter is constructed, holding a reference to it; it receives the result
     * of the refresh started after login.
     */
    UserManager.UserVOListener userInfoCallback = new LoginUserInfoListener(this);
}
