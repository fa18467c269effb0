/*
 * Defines the card detail screen, whose two actions, unbinding a card and closing scan pay, each
 * have a builder for their request map.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;
import com.lorravex.zl.model.data.bank.BankAccountVO;

import java.util.Map;

public class BankDetailContract {
    public interface View extends BaseView {
        /**
         * Closing the page is the only result callback for both actions.
         */
        void closePage();
    }

    public interface Presenter extends BasePresenter<View> {
        void deleteBindCard(Map<String, String> params);

        void closeScanPaySubmit(Map<String, String> params);

        /**
         * Needs only the card, unlike getDeleteBindCardParams.
         */
        Map<String, String> getCloseScanPayParams(BankAccountVO bankAccountVO);

        /**
         * Unbinding needs a password and a random token besides the card.
         */
        Map<String, String> getDeleteBindCardParams(String password, String randomToken, BankAccountVO bankAccountVO);
    }
}
