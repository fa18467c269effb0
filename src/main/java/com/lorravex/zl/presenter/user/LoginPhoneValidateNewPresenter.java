/*
 * Binds a new login phone: inputIsValidParams checks the entry, getValidateParams builds the
 * request map, and validateLoginPhone sends it to setNewLoginPhone, with loading and the outcome
 * handled by NewLoginPhoneLoadingAction and NewLoginPhoneSubscriber.
 */
package com.lorravex.zl.presenter.user;

import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.presenter.contract.LoginPhoneValidateContract;

import java.util.HashMap;
import java.util.Map;

public class LoginPhoneValidateNewPresenter extends RxPresenter<LoginPhoneValidateContract.View>
        implements LoginPhoneValidateContract.Presenter {

    @Override
    public void validateLoginPhone(Map<String, String> params) {
        addSubscribe(
                retrofitHelper.createHttpsService(UserService.class).setNewLoginPhone(ListUtil.repStrMapNull(params))
                        .doOnSubscribe(new NewLoginPhoneLoadingAction(this))
                        .subscribe(new NewLoginPhoneSubscriber(this))
        );
    }

    @Override
    public boolean inputIsValidParams(String phoneNumber, String checkoutCode) {
        // Checks run in order and stop at the first failure, so only one toast shows; a phone must
        // be exactly 11 characters, so 10 or 12 fails, and its content is not checked further.
        if (StringUtil.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            view.showToast(view.getContext().getString(R.string.login_phone_validate_tip));
            return false;
        }
        // Beyond this emptiness check, the code's length and format are not checked.
        if (StringUtil.isEmpty(checkoutCode)) {
            view.showToast(view.getContext().getString(R.string.auth_checkout_smCode_tip));
            return false;
        }
        return true;
    }

    @Override
    public Map<String, String> getValidateParams(String phoneNumber, String checkoutCode, String encryPassword,
                                                 String randomToken) {
        // Sends code, phone, encrypted password and random token.
        Map<String, String> params = new HashMap<>();
        params.put("verifyCode",checkoutCode);
        params.put("mobile",phoneNumber);
        params.put("password",encryPassword);
        params.put("randomToken",randomToken);

        return params;
    }
}
