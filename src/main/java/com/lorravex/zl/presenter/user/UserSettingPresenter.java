/*
 * Runs the settings page: it reloads the user's info, and it verifies a payment password to change
 * the payment status. A refresh fetches the current user by id, stores it in UserManager and
 * renders it. A payment-status submission goes straight to checkPwd when a token is given.
 * Otherwise it first keeps the password in pendingPassword and fetches a random token, and the
 * success callback sends the kept password with that token.
 */
package com.lorravex.zl.presenter.user;

import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.user.UserCommonVO;
import com.lorravex.zl.model.service.ScanService;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.presenter.RxPasswordPresenter;
import com.lorravex.zl.presenter.contract.UserSettingContract;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * 设置页面
 */

public class UserSettingPresenter extends RxPasswordPresenter<UserSettingContract.View> implements UserSettingContract.Presenter {
    /**
     * Written only when no token is supplied, and read by the random-number success callback.
     */
    private String pendingPassword;

    @Override
    public void refreshUserInfo() {
        // The id comes from UserManager's shared user, which must already be set.
        addSubscribe(retrofitHelper.createHttpService(UserService.class).getUserInfo(UserManager.sharedInstance().user.getUserId())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading(true);
                    }
                })
                .subscribe(new BaseSubscriber<UserCommonVO>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(UserCommonVO vo) {
                        // The user is stored and rendered only when the response and its user are
                        // both non-null.
                        if (vo != null && vo.getUser() != null) {
                            UserManager.sharedInstance().updateUserVO(vo.getUser());
                            view.renderUserData(vo.getUser());
                        }
                    }
                }));
    }

    @Override
    public void submitPaymentStatus(String password, String randomToken) {
        // With an empty token a new random number is fetched, and the given password is kept
        // for the submission that follows.
        if (StringUtil.isEmpty(randomToken)) {
            pendingPassword = password;
            getRandomNumber();
        } else {
            submitStatus(password, randomToken);
        }
    }

    @Override
    protected void getRandomNumberSuccessResult(String key, String randomToken) {
        // The key is ignored, and the submission goes out with the kept password.
        submitStatus(pendingPassword, randomToken);
    }

    /**
     * Always sends verificationType "2", with the password and token as given.
     */
    private void submitStatus(String password, String randomToken) {
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("randomToken", randomToken);
        params.put("verificationType", "2");
        // Parameters pass through ListUtil.delMapNull before the request is sent.
        addSubscribe(retrofitHelper.createHttpsService(ScanService.class).checkPwd(ListUtil.delMapNull(params))
                .subscribe(new BaseSubscriber<HttpStatus>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(HttpStatus status) {
                        // The view is notified on any onNext, without reading the status.
                        view.changePaymentStatusResult();
                    }
                }));
    }
}
