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
         * checkoutPwdError. timeLeft is the time left to poll for the result, in ms.
         */
        void checkoutPwdSuccess(String type, Map<String, String> params, long timeLeft);

        void checkoutPwdPaying(Map<String, String> params, long timeLeft);

        /**
         * buttonText labels the dialog's second button, "重新输入" or "取消".
         */
        void checkoutPwdError(String errorMessage, String buttonText);

        void showOtherErrorPayingDialog(String errorMessage);

        void close();
    }


    public interface Presenter extends BasePresenter<View> {
        void refreshQrCode(Map<String, String> params);

        void checkoutPolling(Map<String, String> params, long timeLeft);

        /**
         * Takes two separate parameter maps, params and extraParams.
         */
        void checkoutSubmit(Map<String, String> params, Map<String, String> extraParams, long timeLeft);

        void pollingNotification(Map<String, String> params, long timeLeft);
    }
}
