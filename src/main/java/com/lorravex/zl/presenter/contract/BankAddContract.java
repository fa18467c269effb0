package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;
import com.lorravex.zl.model.data.bank.BankVO;

import java.util.Map;

/**
 * Contract for adding a bank card.
 */
public class BankAddContract {
    public interface View2 extends BaseView {
        /**
         * The error code and message come alongside the success flag.
         */
        void commitResult(boolean success, String errorCode, String errorMessage);
    }

    /** The add-card screen's name for View2. */
    public interface AddBankView extends View2 {
    }

    public interface Presenter extends BasePresenter<View2> {
        void addBankCommit(Map<String, String> params);

        /**
         * Validation takes cardPhone and phoneNo as separate values.
         */
        boolean inputIsValidAddBank(String bankCardNo, BankVO
                bankTypesVO, String cardPhone, String certiid, String realName, String phoneNo,
                                    String yzm);

        /**
         * Takes no cardPhone, but adds certType, validate, payPwd and paySmsId.
         */
        Map<String, String> getParams(BankVO bankTypesVO, String bankCardNo, String certType,
                                      String certiid, String realName,
                                      String phoneNo, String yzm,
                                      String validate, String payPwd, String paySmsId);
    }
}
