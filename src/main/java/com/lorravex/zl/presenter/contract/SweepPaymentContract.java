package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;
import com.lorravex.zl.model.data.payment.PaymentCodeVO;

import java.util.Map;

/**
 * Contract for the payment code screen: refreshing the code, password check and polling.
 */
public class SweepPaymentContract {
    public interface View extends BaseView {
        void renderSuccessView(PaymentCodeVO paymentCode);

        void renderFailView();

        void paymentCodeOpen();

        /**
         * One of three outcomes of a password check, along with checkoutPwdPaying and
         * checkoutPwdError. totalAmount is a long.
         */
        void checkoutPwdSuccess(String pwd, Map<String, String> params, long totalAmount);

        void checkoutPwdPaying(Map<String, String> params, long totalAmount);

        /**
         * isOK arrives as a String, not a boolean.
         */
        void checkoutPwdError(String errorMessage, String isOK);

        void showOtherErrorPayingDialog(String errorMessage);

        void close();
    }


    public interface Presenter extends BasePresenter<View> {
        void refreshQrCode(Map<String, String> params);

        void checkoutPolling(Map<String, String> params, long totalAmount);

        /**
         * Takes two separate parameter maps, params and params_sub.
         */
        void checkoutSubmit(Map<String, String> params, Map<String, String> params_sub, long totalAmount);

        void pollingNotification(Map<String, String> params, long totalAmount);
    }
}
