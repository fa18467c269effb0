/*
 * Changes the transaction password: after getRandomNumber succeeds, the old and new password views
 * are both keyed with the same cipherKey, read as ciphertext, cleared and sent with the random
 * token.
 */
package com.lorravex.zl.presenter.user;

import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.presenter.RxPasswordPresenter;
import com.lorravex.zl.presenter.contract.DealPwdUpdateContract;

public class DealPwdUpdatePresenter extends RxPasswordPresenter<DealPwdUpdateContract.View>
        implements DealPwdUpdateContract.Presenter {

    @Override
    public void updateDealPwd() {
        getRandomNumber();
    }

    @Override
    protected void getRandomNumberSuccessResult(String cipherKey, String ramdonToken) {
        // Both keys are set before either ciphertext is read, so the old and new values use the
        // same key.
        view.getPasswordView().setCipherKey(cipherKey);
        view.getNewPasswordView().setCipherKey(cipherKey);
        String password = view.getPasswordView().getAESCiphertext();
        String newPassword = view.getNewPasswordView().getAESCiphertext();
        view.clear();
        addSubscribe(
                retrofitHelper.createHttpsService(UserService.class).modifyDealPwd(password, newPassword, ramdonToken)
                        .doOnSubscribe(new ModifyDealPwdLoadingAction(this))
                        .subscribe(new ModifyDealPwdSubscriber(this)));
    }

    @Override
    protected void getRandomNumberFailResult(String errCode, String errMsg) {
        // Only errMsg is shown; errCode is not used.
        view.showToast(errMsg);
    }

}
