/*
 * Declares the presenter and view pair for buying: the presenter loads the balance and product
 * detail, checks input, submits a payment map and can cancel an order number. The view carries
 * getters as well as setters, so a presenter can read the user's current choices (integral
 * payment, invoice, addresses, pay type, amount) and push prices, limits and results back.
 * Outcomes reach the screen through view callbacks such as enterSuccessResult, enterFailResult and
 * showPwdErrorDialog.
 */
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
    public interface Presenter extends BasePresenter<View> {
        void loadBalance();

        void onResume();

        void loadProductDetail(String productId, String serialNumber, String giveCode);

        /**
         * Both validators take the same product, quantity and total fee, and the boolean lets a
         * caller stop before submit; quantity is a double here although the view's getBuyAmount
         * returns an int.
         */
        boolean inputValid(ProductDetailVO productDetail, double buyNumber, double totalFee);

        boolean inputValidCharge(ProductDetailVO productDetail, double buyNumber, double totalFee);

        /**
         * The second parameter is the pay type; implementations may name it differently, since
         * Java matches parameters by position.
         */
        void submit(Map<String, String> data, String payType);

        /**
         * Takes the order number as a plain string.
         */
        void cancelOrderNumber(String orderNumber);
    }

    public interface View extends BaseView {

        boolean isBuyByIntegral();

        boolean isChooseInvoice();

        int getInvoiceType();

        ProductDetailVO getProductDetailVO();

        void setProductDetailVO(ProductDetailVO productDetail);

        void loadProductIcon(String url);

        AddressVO getDrawWineAddressVO();

        /**
         * Both address setters take the full list together with a default entry, one for draw-wine
         * addresses and one for invoice addresses.
         */
        void setDrawWineAddressToView(List<AddressVO> addressVOs, AddressVO defaultVO);

        AddressVO getChooseInvoiceAddressVO();

        void setAddressToView(List<AddressVO> addressVOs, AddressVO defaultVO);

        void setSinceAddressToView(SinceAddressListVO.SinceAddressVO sinceAddress);

        void setIsLimitInput(boolean isLimitInput);

        void setPurchaseNumber(int purchaseNumber);

        void hidePruchaseNumber();

        void setInvoiceToView(InvoiceVO invoiceVO);

        InvoiceVO getChooseInvoiceVO();

        void setProductName(String productName);

        /**
         * Specification is an int, while alcohol and xiangxing are passed as strings.
         */
        void setProductDes(String alcohol, int specification, String xiangxing);

        void setFeeTip(double fee);

        /**
         * chargeStart is the time the warehouse charge starts, a long, while the fee is charged per
         * day and unit.
         */
        void setFeeTipText(long chargeStart, double fee, String unitName);

        void setBuyMax(int max);

        /**
         * Rate and price arrive as two separate values, not as a combined amount.
         */
        void setTransferPrice(double transBuyRate, double price);

        void setPayAmount(double payAmount);

        void setWineScore(double score);

        void setIsovalentMaodouNumber(double number);

        /**
         * Paired with resetWeiXinOrderNumber further down, which takes no arguments.
         */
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

        /**
         * Two success paths: this one takes plain strings, while enterSuccessResult takes a
         * BuyResultVO; both pass payAmount as a String, unlike setPayAmount's double.
         */
        void goSuccessResultActivity(String successInfo, String payAmount);

        void resetWeiXinOrderNumber();

        void enterSuccessResult(BuyResultVO buyResultVO, String payAmount);

        void showBalanceChargeDialog();

        /**
         * The failure callback receives only the error message, not an order number.
         */
        void enterFailResult(String message);

        boolean isBuyGiveProduce();

        void setProdcutPrice(double price);

        void setRepertory(int repertory);

        void setMinBuyHint(int min, int step);

        void setInputNumer(int buyNumber);

        /**
         * Takes both an overall max and a remaining max; setGiveRemainNum takes the remaining max
         * alone.
         */
        void setBuyUpLimit(int max, int remainMax);

        void setMinBuy(int min);

        void setGiveRemainNum(int remainMax);

        void setBuyNumberTip(int number);

        void setmStep(int step);

        void setmBuyTakeOff(int buyTakeoff);
    }
}
