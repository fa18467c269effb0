/*
 * Verifies the current login phone before a change: inputIsValidParams checks the entry against
 * the stored user's mobile, getValidateParams builds a code-only map, and validateLoginPhone sends
 * it to validateOldLoginPhone.
 */
package com.lorravex.zl.presenter.user;

import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.presenter.contract.LoginPhoneValidateContract;

import java.util.HashMap;
import java.util.Map;

public class LoginPhoneValidatePresenter extends RxPresenter<LoginPhoneValidateContract.View>
        implements LoginPhoneValidateContract.Presenter {

    @Override
    public void validateLoginPhone(Map<String, String> params) {
        addSubscribe(
                retrofitHelper.createHttpsService(UserService.class).validateOldLoginPhone(ListUtil.repStrMapNull(params))
                        .doOnSubscribe(new OldLoginPhoneLoadingAction(this))
                        .subscribe(new OldLoginPhoneSubscriber(this))
        );
    }

    @Override
    public boolean inputIsValidParams(String phoneNumber, String checkoutCode) {
        // Length is checked before the stored mobile is compared, so a wrongly sized number gets
        // the format toast, not the mismatch one.
        if (StringUtil.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            view.showToast(view.getContext().getString(R.string.login_phone_validate_tip));
            return false;
        }
        // The match uses String.equals and is exact, so a number with extra spaces or a country
        // prefix fails.
        if (!UserManager.sharedInstance().user.getMobile().equals(phoneNumber)) {
            view.showToast(view.getContext().getString(R.string.login_phone_old_validate_tip));
            return false;
        }
        // The code is checked last, so when the phone is wrong the code toast never appears.
        if (StringUtil.isEmpty(checkoutCode)) {
            view.showToast(view.getContext().getString(R.string.auth_checkout_smCode_tip));
            return false;
        }
        return true;
    }

    @Override
    public Map<String, String> getValidateParams(String phoneNumber, String checkoutCode, String encryPassword,
                                                 String randomToken) {
        // Only the code is sent; the phone, password and token arguments are not used here.
        Map<String, String> params = new HashMap<>();
        params.put("verifyCode",checkoutCode);

        return params;
    }
}
