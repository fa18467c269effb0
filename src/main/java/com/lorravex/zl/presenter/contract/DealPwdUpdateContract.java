/*
 * Defines the update screen for the deal password, whose view exposes two password inputs.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.view.keyboard.PassWordInput;

public class DealPwdUpdateContract {
    public interface View extends BasePasswordView {
        /**
         * A second password input, alongside the one inherited from BasePasswordView.
         */
        PassWordInput getNewPasswordView();

        void submitResult(boolean success);

        void clear();

    }

    public interface Presenter extends BasePresenter<View> {
        void updateDealPwd();
    }
}
