package com.lorravex.zl.presenter;

import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.presenter.contract.BasePasswordView;

public class RxPasswordPresenter<T extends BasePasswordView> extends RxPresenter<T>{

    /**
     * 获取随机数
     */
    protected void getRandomNumber() {
        // Loading is shown on subscribe by RandomNumberLoadingAction. RandomNumberSubscriber hides it
        // and passes the result to the two hooks below, which do nothing unless a subclass
        // overrides them.
        addSubscribe(retrofitHelper.createHttpService(UserService.class)
                .gerRandomNumber()
                .doOnSubscribe(new RandomNumberLoadingAction(this))
                .subscribe(new RandomNumberSubscriber(this))
        );
    }

    /** 获取到随机数 */
    protected void getRandomNumberSuccessResult(String randomNumber, String randomToken) {
    }

    /** 获取到随机数失败 */
    protected void getRandomNumberFailResult(String errCode, String errMsg) {
    }

}
