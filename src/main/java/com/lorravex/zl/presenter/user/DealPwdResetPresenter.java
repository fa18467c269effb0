/*
 * Sets or resets the transaction password, or adds a bank card with it, after fetching a cipher
 * key and random token. resetDealPwd only starts getRandomNumber; the request is built in
 * getRandomNumberSuccessResult, and MyBaseSubscriber reports the outcome to the view.
 */
package com.lorravex.zl.presenter.user;

import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.service.AccountService;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.presenter.RxPasswordPresenter;
import com.lorravex.zl.presenter.contract.DealPwdResetContract;

import java.util.Map;

import rx.Subscription;

public class DealPwdResetPresenter extends RxPasswordPresenter<DealPwdResetContract.View>
        implements DealPwdResetContract.Presenter {

    @Override
    public void resetDealPwd() {
        getRandomNumber();
    }

    @Override
    protected void getRandomNumberSuccessResult(String cipherKey, String ramdonToken) {
        // The key is set before getAESCiphertext is read, and the view is cleared only after the
        // ciphertext has been taken.
        view.getPasswordView().setCipherKey(cipherKey);
        String password = view.getPasswordView().getAESCiphertext();
        view.clear();
        Map<String, String> params = view.getAddCardParams();
        Subscription subscription;
        // A null or empty card map means a plain password set; otherwise password and randomToken
        // are written into the view's own map and sent as a card addition.
        if (params == null || params.isEmpty()) {
            subscription = retrofitHelper.createHttpsService(UserService.class).setDealPwd(password, ramdonToken)
                        .doOnSubscribe(new SetDealPwdLoadingAction(this))
                            .subscribe(new MyBaseSubscriber());
        } else{
            params.put("password",password);
            params.put("randomToken",ramdonToken);
            subscription = retrofitHelper.createHttpsService(AccountService.class).addBankCard(ListUtil.repStrMapNull(params))
                    .doOnSubscribe(new AddBankCardLoadingAction(this))
                    .subscribe(new MyBaseSubscriber());
        }
        addSubscribe(subscription);
    }

    @Override
    protected void getRandomNumberFailResult(String errCode, String errMsg) {
        view.showToast(errMsg);
    }

    /**
     * Shared by both requests: hides loading when done and reports success; failures are left to
     * BaseSubscriber.
     */
    class MyBaseSubscriber extends BaseSubscriber<HttpStatus>{

        @Override
        public void onFinish() {
            view.hideLoading();
        }

        @Override
        public void onNext(HttpStatus httpStatus) {
            view.submitResult(true);
        }
    }


}
