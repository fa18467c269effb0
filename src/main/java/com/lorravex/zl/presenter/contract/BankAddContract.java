package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;
import com.lorravex.zl.model.data.bank.BankVO;

import java.util.Map;

/**
 * Contract for adding a bank card.
 */
public class BankAddContract {
    public interface View extends BaseView {
        /**
         * The message and the button text come alongside the success flag.
         */
        void commitResult(boolean success, String message, String buttonText);
    }

    /** The add-card screen's name for View. */
    public interface AddBankView extends View {
    }

    public interface Presenter extends BasePresenter<View> {
        void addBankCommit(Map<String, String> params);

        /**
         * Validation takes the SMS code and its key; a credit card also needs bankDate and cvn2.
         */
        boolean inputIsValidAddBank(String bankAccount, BankVO
                bankVO, String smsCode, String smsKey, String phoneNo, String bankDate,
                                    String cvn2);

        /**
         * Takes the card type and the password with its random token besides the card inputs.
         */
        Map<String, String> getParams(BankVO bankVO, String bankAccount, String identifyCode,
                                      String smsKey, String cardType,
                                      String cvn2, String validDate,
                                      String phoneNo, String password, String randomToken);
    }
}
