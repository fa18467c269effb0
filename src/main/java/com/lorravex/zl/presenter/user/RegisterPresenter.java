/*
 * Registers a user from the caller's form map. It shows loading while the request runs and stores
 * the returned user. It then adds a login record and shows the view's dialog.
 */
package com.lorravex.zl.presenter.user;

import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.presenter.contract.RegisterContract;

import java.util.Map;

import rx.functions.Action0;

/**
 * 用户注册
 */

public class RegisterPresenter extends RxPresenter<RegisterContract.View> implements RegisterContract.Presenter {
    @Override
    public void register(Map<String, String> map) {
        // The map goes to the service as given, with no checks and no encryption step.
        addSubscribe(retrofitHelper.createHttpsService(UserService.class).register(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading(false);
                    }
                }).subscribe(new BaseSubscriber<UserVO>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(UserVO s) {
                        // The user is stored only when non-null, yet the login record and dialog
                        // follow in every onNext.
                        if (s != null) {
                            UserManager.sharedInstance().updateUserVO(s);
                        }
                        addSubscribe(UserManager.sharedInstance().addLoginRecord());
                        view.showDialog();
                    }
                }));
    }

}
