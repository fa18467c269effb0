/*
 * Defines the shop payment screen: the presenter loads shop and discount information and submits a
 * scan payment, and the view renders each result.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;
import com.lorravex.zl.model.data.payment.DiscountVO;
import com.lorravex.zl.model.data.payment.ShopInfoVO;
import com.lorravex.zl.model.data.payment.SweptResultVO;

import java.util.Map;

public class ShopInfoContract {
    public interface View extends BaseView {

        void renderSuccessShopInfoData(ShopInfoVO shopInfoVO);

        /**
         * Receives no reason for the failure, unlike submitResultFail.
         */
        void renderFailShopInfoData();

        void submitResultSuccess(SweptResultVO sweptResultVO);

        void renderSuccessDiscountInfoData(DiscountVO discountVO);

        /**
         * Passes the error code and the message separately.
         */
        void submitResultFail(String errorCode, String errorMessage);
    }

    public interface Presenter extends BasePresenter<View> {
        void getShopInfo(String input);

        void submitScanPay(Map<String,String> params);

        /**
         * The order id and the card token come first; the amount, in fen, is passed as a String.
         */
        void getDiscountInfo(String orderId, String cardToken, String amount);
    }
}
