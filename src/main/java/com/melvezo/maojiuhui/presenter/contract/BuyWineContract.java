package com.melvezo.maojiuhui.presenter.contract;

import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.model.data.BuyResultVO;
import com.melvezo.maojiuhui.model.data.assets.InvoiceVO;
import com.melvezo.maojiuhui.model.data.assets.SinceAddressListVO;
import com.melvezo.maojiuhui.model.data.product.ProductDetailVO;
import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.List;
import java.util.Map;

public class BuyWineContract {
    /**
     * The presenter is bound to the nested View below through BasePresenter's type parameter.
     */
    public interface Presenter extends BasePresenter<View> {
        void loadBalance();

        void onResume();

        void loadProductDetail(String buyType, String id, String cdMethod);

        /**
         * Both validators share one signature and return only a boolean, so no reason for a
         * rejection comes back to the caller.
         */
        boolean inputValid(ProductDetailVO productDetail, double earnestMoney, double finalMoney);

        boolean inputValidCharge(ProductDetailVO productDetail, double earnestMoney, double finalMoney);

        /**
         * The second parameter is spelled buyTyp; implementations may rename it, since Java
         * matches parameters by position.
         */
        void submit(Map<String, String> data, String buyTyp);

        void cancelOrderNumber(String orderNumber);
    }

    /**
     * Getters let the presenter read user choices back from the screen; setters push loaded values
     * to it.
     */
    public interface View extends BaseView {

        boolean isBuyByIntegral();

        boolean isChooseInvoice();

        int getInvoiceType();

        ProductDetailVO getProductDetailVO();

        void setProductDetailVO(ProductDetailVO productDetail);

        void loadProductIcon(String url);

        AddressVO getDrawWineAddressVO();

        void setDrawWineAddressToView(List<AddressVO> addressVOs, AddressVO defaultVO);

        AddressVO getChooseInvoiceAddressVO();

        void setAddressToView(List<AddressVO> addressVOs, AddressVO defaultVO);

        void setSinceAddressToView(SinceAddressListVO.SinceAddressVO addresses);

        void setIsLimitInput(boolean isLimitInput);

        void setPurchaseNumber(int purchaseNumber);

        void hidePruchaseNumber();

        void setInvoiceToView(InvoiceVO invoiceVO);

        InvoiceVO getChooseInvoiceVO();

        void setProductName(String productName);

        void setProductDes(String className, int isalcohol, String goodName);

        void setFeeTip(double tip);

        /**
         * orderNumber is a long here, while cancelOrderNumber and goSuccessResultActivity take
         * order numbers as String.
         */
        void setFeeTipText(long orderNumber, double money, String btnText);

        void setBuyMax(int max);

        void setTransferPrice(double old, double now);

        void setPayAmount(double payAmount);

        void setWineScore(double score);

        void setIsovalentMaodouNumber(double number);

        String getWeiXinOrderNumber();

        String getPayType();

        String getEmail();

        void setPurchaseNumberTip(String tip);

        void setPayPriceViewHeight(int height);

        void setRootViewListener();

        int getBuyAmount();

        void showPwdErrorDialog(String tip);

        void showInvoiceView();

        void continueBuy();

        void goSuccessResultActivity(String orderNumber, String odNumber);

        void resetWeiXinOrderNumber();

        void enterSuccessResult(BuyResultVO buyResultVO, String payAmount);

        void showBalanceChargeDialog();

        /**
         * The failure callback receives only the buy type string, not an order number.
         */
        void enterFailResult(String buyType);

        boolean isBuyGiveProduce();

        void setProdcutPrice(double price);

        void setRepertory(int repertory);

        void setMinBuyHint(int min, int max);

        void setInputNumer(int buyNumber);

        /**
         * setBuyUpLimit takes both a maximum and a remaining maximum; setGiveRemainNum takes the
         * remaining maximum alone.
         */
        void setBuyUpLimit(int max, int remainMax);

        void setMinBuy(int min);

        void setGiveRemainNum(int remainMax);

        void setBuyNumberTip(int number);

        void setmStep(int step);

        void setmBuyTakeOff(int buyTakeoff);
    }
}
