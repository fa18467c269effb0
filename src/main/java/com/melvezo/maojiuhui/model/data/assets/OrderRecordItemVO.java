/*
 * Holds one entry of an order list for display: order identity, product details, delivery info,
 * payee and payment proof, and a set of cost fields, all as plain fields with getters and setters.
 * Several getters build display text from stored codes instead of returning a field. Order status
 * text comes from the int orderStatus, and payment order status and pay type text come from string
 * codes. A sign prefix for the fee and for the trade amount is chosen by orderType. The derived
 * getters read the current field values on each call, so no setter order is required. Because
 * orderStatus defaults to 0, a record whose status was never set reads as paid.
 */
package com.melvezo.maojiuhui.model.data.assets;

import com.melvezo.maojiuhui.model.data.WXVO;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.util.StringUtils;

import java.io.Serializable;

/**
 * 订单列表VO
 */
public class OrderRecordItemVO implements Serializable {

    /** 订单交易状态：0.已支付；小于0.失败；其他.扣款中*/
    private int orderStatus;
    /** 订单交易费用 */
    private String fee;
    /** 订单编号 */
    private String orderNo;
    /** 商品名称 */
    private String name;
    /** 交易时间 */
    private String time;
    /** 交易数量 */
    private String tradeAmount;
    /** 兑酒地址 */
    private String expressAddress;
    /** 兑酒状态 */
    private String expressStatus;
    /**
     * Display text kept beside expressStatus; nothing here derives one from the other, so the
     * caller must set both to keep them matching.
     */
    private String expressStatusDesc;
    /**快递公司*/
    private String deliveryCompany;
    /**快递单号*/
    private String deliveryNo;
    /**配送物流方式*/
    private String deliveryStyle;
    /** 商品图片地址 */
    private String productIcon;
    /** 商品香型 */
    private String xiangXing;
    /** 商品酒精度 */
    private String alcohol;
    /** 商品规格 */
    private int specification;
    /** 订单类型 */
    private String orderType;
    /** 订单类型描述 */
    private String orderTypeDesc;
    /** 兑酒时间 */
    private String ackTime;

    public static final String ORDER_NO_FEE = "-1";
    public static final String ORDER_TRANSFER_STATUS_ED = "0";
    public static final String ORDER_TRANSFER_STATUS_ING = "1";

    /**单位(瓶，箱)*/
    private String  unitName;
    /**
     * Nested payment parameters; since this class is Serializable, Java serialization of a record
     * fails with NotSerializableException if this field holds a WXVO that is not itself
     * serializable.
     */
    private WXVO wxPayParams;
    /**
     * Unit price kept as a double, unlike the String cost fields below, so it defaults to 0.0
     * rather than null when never set.
     */
    private double productPrice;/**商品单价*/

    /**购买费用*/
    private String buyWineCost;
    /**出售费用*/
    private String saleWineCost;
    /**仓储费用*/
    private String storageCost;
    /**发货费用*/
    private String expressCost;
    /**投保费用*/
    private String insuranceCost;
    /**开单费*/
    private String buyCharge;
    /**销售费用*/
    private String saleCharge;
    /**包装费用*/
    private String packCost;
    /**开发票费用*/
    private String invoiceExpressCost;

    public String getSaleCharge() {
        return saleCharge;
    }

    public void setSaleCharge(String saleCharge) {
        this.saleCharge = saleCharge;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public WXVO getWxPayParams() {
        return wxPayParams;
    }

    public void setWxPayParams(WXVO wxPayParams) {
        this.wxPayParams = wxPayParams;
    }

    /**
     * Leaves every field at its Java default: null for Strings and wxPayParams, 0 for the int
     * fields and 0.0 for productPrice. With orderStatus at 0, getOrderStatusStr returns 已支付 and
     * orderStatusSuccess returns true until a status is set.
     */
    public OrderRecordItemVO() {
        super();
    }

    /**
     * 订单状态描述
     */
    private String orderStatusDesc;
    /**
     * Returns the stored description as set; it is separate from getOrderStatusStr, which computes
     * text from orderStatus, so the two can differ.
     */
    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }
    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    /**收款人*/
    private String remittee;
    public String getRemittee() {
        return remittee;
    }
    public void setRemittee(String remittee) {
        this.remittee = remittee;
    }

    /**收款人银行*/
    private String remitteeBank;
    public String getRemitteeBank() {
        return remitteeBank;
    }
    public void setRemitteeBank(String remitteeBank) {
        this.remitteeBank = remitteeBank;
    }

    /**收款人银行账号*/
    private String remitteeBankNo;
    public String getRemitteeBankNo() {
        return remitteeBankNo;
    }
    public void setRemitteeBankNo(String remitteeBankNo) {
        this.remitteeBankNo = remitteeBankNo;
    }

    /**支付凭证*/
    private String paymentBill;
    public String getPaymentBill() {
        return paymentBill;
    }
    public void setPaymentBill(String paymentBill) {
        this.paymentBill = paymentBill;
    }

    /**补款订单状态    0.待支付；1.已支付；2.已取消；3.已过期*/
    private String paymentOrderStatus;
    /**
     * Codes for paymentOrderStatus; as static final String literals they are compile-time
     * constants, which lets getPaymentOrderStatusDes use them as switch case labels.
     */
    public static final String PAYMENTORDERSTATUS_WAIT_BUG = "0";
    public static final String PAYMENTORDERSTATUS_ALREADY_BUG = "1";
    public static final String PAYMENTORDERSTATUS_CANCEL = "2";
    public static final String PAYMENTORDERSTATUS_PAST_DUE = "3";
    public String getPaymentOrderStatus() {
        return paymentOrderStatus;
    }

    /**
     * Maps paymentOrderStatus to its label; a code outside "0" to "3", such as "4", matches no
     * case and leaves the empty string.
     */
    public String getPaymentOrderStatusDes() {
        String deStr="";
        // This check has to stay ahead of the switch, because switching on a null String throws
        // NullPointerException.
        if(StringUtil.isEmpty(paymentOrderStatus)){
            return deStr;
        }
        switch (paymentOrderStatus){
            case PAYMENTORDERSTATUS_WAIT_BUG:
                deStr="待支付";
                break;
            case PAYMENTORDERSTATUS_ALREADY_BUG:
                deStr="已支付";
                break;
            case PAYMENTORDERSTATUS_CANCEL:
                deStr="已取消";
                break;
            case PAYMENTORDERSTATUS_PAST_DUE:
                deStr="已过期";
                break;
        }
        return deStr;
    }
    public void setPaymentOrderStatus(String paymentOrderStatus) {
        this.paymentOrderStatus = paymentOrderStatus;
    }

    /**下单方式 0.余额支付；1.线下支付； 2.微信支付*/
    private String payType;
    /**
     * Codes for payType; PAY_TYPE_ONLINE is "0", which getPayTypeDes shows as 余额支付, matching the
     * payType field comment.
     */
    public static final String PAY_TYPE_ONLINE="0";
    public static final String PAY_TYPE_OFFLINE="1";
    public static final String PAY_TYPE_WEIXIN="2";
    public String getPayType() {
        return payType;
    }
    /**
     * Compares payType against each code with StringUtil.isEqual in turn and returns the first
     * match's label; any other value, such as "3", gives the empty string.
     */
    public String getPayTypeDes() {
        String deStr="";
        if(StringUtil.isEqual(payType,PAY_TYPE_OFFLINE)){
            deStr= "线下支付";
        }else  if(StringUtil.isEqual(payType,PAY_TYPE_ONLINE)){
            deStr= "余额支付";
        }else  if(StringUtil.isEqual(payType,PAY_TYPE_WEIXIN)){
            deStr= "微信支付";
        }

        return deStr;
    }
    /**
     * Three-way mapping on the int status: 0 gives 已支付, any negative value such as -2 gives 失败,
     * and any positive value such as 1 gives 扣款中.
     */
    public String getOrderStatusStr() {
        return orderStatus==0?"已支付":(orderStatus<0?"失败":"扣款中");
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getAckTime() {
        return ackTime;
    }
    public void setAckTime(String ackTime) {
        this.ackTime = ackTime;
    }

    public String getPackCost() {
        return packCost;
    }

    public void setPackCost(String packCost) {
        this.packCost = packCost;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Uses the same zero test as the paid branch of getOrderStatusStr; keep the two in step if the
     * paid code changes.
     */
    public boolean orderStatusSuccess() {
        return orderStatus == 0;
    }



    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getExpressAddress() {
        return expressAddress;
    }

    public void setExpressAddress(String expressAddress) {
        this.expressAddress = expressAddress;
    }

    public String getExpressStatus() {
        return expressStatus;
    }

    public void setExpressStatus(String expressStatus) {
        this.expressStatus = expressStatus;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        this.deliveryCompany = deliveryCompany;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public String getDeliveryStyle() {
        return deliveryStyle;
    }

    public void setDeliveryStyle(String deliveryStyle) {
        this.deliveryStyle = deliveryStyle;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getXiangXing() {
        return xiangXing;
    }

    public void setXiangXing(String xiangXing) {
        this.xiangXing = xiangXing;
    }

    public String getAlcohol() {
        return alcohol;
    }

    public void setAlcohol(String alcohol) {
        this.alcohol = alcohol;
    }

    public int getSpecification() {
        return specification;
    }

    public void setSpecification(int specification) {
        this.specification = specification;
    }

    public String getOrderTypeDesc() {
        return orderTypeDesc;
    }

    public void setOrderTypeDesc(String orderTypeDesc) {
        this.orderTypeDesc = orderTypeDesc;
    }

    public String getExpressStatusDesc() {
        return expressStatusDesc;
    }

    public void setExpressStatusDesc(String expressStatusDesc) {
        this.expressStatusDesc = expressStatusDesc;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getBuyCharge() {
        return buyCharge;
    }

    public void setBuyCharge(String buyCharge) {
        this.buyCharge = buyCharge;
    }

    public String getExpressCost() {
        return expressCost;
    }

    public void setExpressCost(String expressCost) {
        this.expressCost = expressCost;
    }

    public String getBuyWineCost() {
        return buyWineCost;
    }

    public void setBuyWineCost(String buyWineCost) {
        this.buyWineCost = buyWineCost;
    }

    public String getInsuranceCost() {
        return insuranceCost;
    }

    public void setInsuranceCost(String insuranceCost) {
        this.insuranceCost = insuranceCost;
    }

    public String getInvoiceExpressCost() {
        return invoiceExpressCost;
    }

    public void setInvoiceExpressCost(String invoiceExpressCost) {
        this.invoiceExpressCost = invoiceExpressCost;
    }

    public String getSaleWineCost() {
        return saleWineCost;
    }

    public void setSaleWineCost(String saleWineCost) {
        this.saleWineCost = saleWineCost;
    }

    public String getStorageCost() {
        return storageCost;
    }

    public void setStorageCost(String storageCost) {
        this.storageCost = storageCost;
    }

    /** 可转让的状态 */
    private String stateTransfer;
    /** 可转让的数量*/
    private int enableCountTransfer;

    public String getStateTransfer() {
        return stateTransfer;
    }
    public void setStateTransfer(String stateTransfer) {
        this.stateTransfer = stateTransfer;
    }

    public int getEnableCountTransfer() {
        return enableCountTransfer;
    }
    public void setEnableCountTransfer(int enableCountTransfer) {
        this.enableCountTransfer = enableCountTransfer;
    }

    /**是否开发票，1为是*/
    private int whetherHaveInvoice;
    /**
     * Only the exact value 1 counts as true; 0, 2 or -1 all give false.
     */
    public boolean isWhetherHaveInvoice() {
        return 1 ==whetherHaveInvoice;
    }
    public void setWhetherHaveInvoice(int whetherHaveInvoice) {
        this.whetherHaveInvoice = whetherHaveInvoice;
    }

    /**
     * Order type codes compared by equals against orderType in getMoneyUnit and getAmountUnit;
     * they are Strings, so negative codes are matched as text such as "-4", not as numbers.
     */
    public static final String ORDER_TYPE_BUY = "1";//购买   数据负
    public static final String ORDER_TYPE_BUY_DRAW = "11";//兑酒处    数据负
    public static final String ORDER_TYPE_DRAW = "2";//兑酒处   发货/取酒  数据负
    public static final String ORDER_TYPE_TRANSFER_SELL = "4";
    public static final String ORDER_TYPE_CUSTOMER_TRANSFER_SELL = "9";
    public static final String ORDER_TYPE_TRANSFER_BUY = "-4";
    public static final String ORDER_TYPE_CUSTOMER_TRANSFER_BUY = "-9";
    public static final String ORDER_TYPE_EXCHANGE = "-6";
    public static final String ORDER_TYPE_TRANSFER_FRIEND_START = "5";
    public static final String ORDER_TYPE_TRANSFER_FRIEND_SUCCESS = "6";
    public static final String ORDER_TYPE_RZ = "8";
    public static final String ORDER_TYPE_TRANSFER_REVOKE = "7";
    /**
     * Returns "-" as a sign prefix for the fee, or the empty string. Example: fee "12.5" with
     * orderType "-4" gives "-"; the same fee with orderType "4" gives "".
     */
    public String getMoneyUnit(){
        String unit="";
        if(StringUtils.toDouble(getFee())<=0){
            unit="";
        }else {
            // Seven codes take the minus sign here: 1, 11, 2, -4, -9, 5 and 6; codes 4, 9, -6, 8
            // and 7 do not.
            if(ORDER_TYPE_BUY.equals(getOrderType())||ORDER_TYPE_BUY_DRAW.equals(getOrderType())||ORDER_TYPE_DRAW.equals(getOrderType())||
                    ORDER_TYPE_TRANSFER_BUY.equals(getOrderType())||ORDER_TYPE_CUSTOMER_TRANSFER_BUY.equals(getOrderType())||
                    ORDER_TYPE_TRANSFER_FRIEND_START.equals(getOrderType())||ORDER_TYPE_TRANSFER_FRIEND_SUCCESS.equals(getOrderType())){
                unit="-";
            }else {
                unit="";
            }
        }
        return unit;
    }
    /**
     * Returns "-" as a sign prefix for the trade amount, or the empty string, using a different
     * code set than getMoneyUnit.
     */
    public String getAmountUnit(){
        String unit="";
        // The amount goes through StringUtils.toInt, so a trade amount of zero or less after that
        // conversion gets no prefix.
        if(StringUtils.toInt(getTradeAmount())<=0){
            unit="";
        }else {
            // Only codes 2, 4, 9 and 6 take the minus sign. Example with tradeAmount "3" and fee
            // "10": type "6" marks both amount and fee negative, type "4" marks only the amount,
            // and type "-4" marks only the fee.
            if(ORDER_TYPE_DRAW.equals(getOrderType())||ORDER_TYPE_TRANSFER_SELL.equals(getOrderType())||ORDER_TYPE_CUSTOMER_TRANSFER_SELL.equals(getOrderType())||ORDER_TYPE_TRANSFER_FRIEND_SUCCESS.equals(getOrderType())){
                unit="-";
            }else {
                unit="";
            }
        }
        return unit;
    }
}
