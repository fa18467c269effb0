/*
 * Serializable bundle of a product's detail fields: pricing, stock and purchase limits, fee and
 * invoice settings, qualification flags and an optional transfer record. Most accessors store and
 * return values unchanged. A few derive results: getProductIconUrl picks the first image's url or
 * an empty string, and isRequirePermission and isSupportInvoice turn coded fields into booleans.
 * Transfer details live in the nested TransferBean, whose own enableCount is kept apart from the
 * outer one.
 */
package com.melvezo.maojiuhui.model.data.product;

import java.io.Serializable;
import java.util.List;

public class ProductDetailVO implements Serializable{
    /**
     * Named codes 0 and 1 for offlinePaymentSign; setOfflinePaymentSign accepts any int, so
     * nothing here holds the field to these two values.
     */
    public static final int offlinePaymentSign_suppor_false = 0;
    public static final int offlinePaymentSign_suppor_true = 1;

    private String xiangxing;
    private String status;//1:在售  0:下架
    private String alcohol;
    private int specification;
    private String name;
    private int repertory;//库存数
    /**
     * Held as a double, while HomeRecommendVO keeps its price as a String; values pass through the
     * setter unchanged.
     */
    private double price;
    private String requirePermission;//是否需要代理权限     1：要求   0：不要求
    private int qualificationBroker;//是否需要白酒达人证书     1：要求   0：不要求
    private int qualificationUser;//是否需要白酒爱好者证书     1：要求   0：不要求
    private int beanCount;//酒豆抵扣数
    private int giveRemainNum;//矛酒券赠送数量
    /**
     * IconVO is a package-private inner class, so only code in this package can name this list's
     * element type; getProductIconUrl reads just index 0.
     */
    private List<IconVO> mainImageList;
    private String jjsCode;//轮播图主图标识码
    private String erpCode;
    private double futurePrices;//商品期货价格

    private int minPurchaseQuantity;//最小购买数量
    private int incrementalPurchaseQuantity;//增量购买数量
    private double packCost;//搬运费
    private double insuranceRate;//保险费，百分比
    /**
     * Has no boolean helper, unlike canSupportInvoice; compare the raw value with the two
     * constants declared at the top of the class.
     */
    private int offlinePaymentSign;

    private int buyUplimit;//可购买数量，-1表示不限购，0表示已达到购买上限
    private int currRemainderBuyNum;//当前剩余可购数量

    private String unitName;//计量单位

    private double wineScore;//可支持使用的酒豆数量
    private double userScoreBuyRatio;//使用酒豆的比率
    private double warehouseCharge;//仓储费
    private long warehouseChargeStart;//仓储费开始收取时间

    private int canSupportInvoice;//是否支持开具发票 0：不支持，1：支持
    private double snInvoiceCost;//省内开票费
    private double swInvoiceCost;//省外开票费
    private int snProvinceId;//属于哪个省
    private String logisticsCostFlag;//物流费用描述
    private String invoiceCostFlag;//开票费用描述
    private double snLogisticsCost;//省内物流费
    private double swLogisticsCost;//省外物流费
    /**
     * A separate field from warehouseCharge, even though both carry the same description; each has
     * its own getter and setter, and nothing here keeps the two equal.
     */
    private double storageFee;    //仓储费
    /**
     * A stored amount kept apart from insuranceRate; nothing here derives one from the other. For
     * example, a rate of 1.5 on a price of 200 is not turned into 3.0 by this class.
     */
    private double insuranceFee;  //保险费

    private double transSaleRate;//转让卖出手续费
    private double transBuyRate;//转让购买手续费

    /**
     * Independent of transferVO's own enableCount; setting one never updates the other.
     */
    private int enableCount;//可转让的箱数

    /**
     * Stays null until setTransferVO is called, and getTransferVO returns it as is, so callers
     * must check it before reading its fields.
     */
    private TransferBean transferVO;


    public double getUserScoreBuyRatio() {
        return userScoreBuyRatio;
    }

    public void setUserScoreBuyRatio(double userScoreBuyRatio) {
        this.userScoreBuyRatio = userScoreBuyRatio;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getGiveRemainNum() {
        return giveRemainNum;
    }

    public void setGiveRemainNum(int giveRemainNum) {
        this.giveRemainNum = giveRemainNum;
    }

    public double getWineScore() {
        return wineScore;
    }

    public void setWineScore(double wineScore) {
        this.wineScore = wineScore;
    }

    /**
     * Returned as set, including the -1 "no limit" code from the field comment. Handle -1 before
     * any arithmetic: for example, taking the smaller of a requested 5 and -1 would give -1.
     */
    public int getBuyUplimit() {
        return buyUplimit;
    }

    public void setBuyUplimit(int buyUplimit) {
        this.buyUplimit = buyUplimit;
    }

    public int getCurrRemainderBuyNum() {
        return currRemainderBuyNum;
    }

    public void setCurrRemainderBuyNum(int currRemainderBuyNum) {
        this.currRemainderBuyNum = currRemainderBuyNum;
    }

    /**
     * Compare the result with offlinePaymentSign_suppor_true rather than treating it as a boolean,
     * since any int may be stored.
     */
    public int getOfflinePaymentSign() {
        return offlinePaymentSign;
    }

    public void setOfflinePaymentSign(int offlinePaymentSign) {
        this.offlinePaymentSign = offlinePaymentSign;
    }

    public double getInsuranceRate() {
        return insuranceRate;
    }

    public void setInsuranceRate(double insuranceRate) {
        this.insuranceRate = insuranceRate;
    }

    public double getPackCost() {
        return packCost;
    }

    public void setPackCost(double packCost) {
        this.packCost = packCost;
    }

    public int getMinPurchaseQuantity() {
        return minPurchaseQuantity;
    }

    public void setMinPurchaseQuantity(int minPurchaseQuantity) {
        this.minPurchaseQuantity = minPurchaseQuantity;
    }

    public int getIncrementalPurchaseQuantity() {
        return incrementalPurchaseQuantity;
    }

    public void setIncrementalPurchaseQuantity(int incrementalPurchaseQuantity) {
        this.incrementalPurchaseQuantity = incrementalPurchaseQuantity;
    }

    public double getFuturePrices() {
        return futurePrices;
    }

    public void setFuturePrices(double futurePrices) {
        this.futurePrices = futurePrices;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getJjsCode() {
        return jjsCode;
    }

    public void setJjsCode(String jjsCode) {
        this.jjsCode = jjsCode;
    }

    /**
     * Non-static, so each instance is tied to an enclosing ProductDetailVO and can only be created
     * through one. There are no accessors; this class reads url directly in getProductIconUrl.
     */
    class IconVO implements Serializable {
        private String url;
        private String name;
    }

    public List<IconVO> getMainImageList() {
        return mainImageList;
    }

    public double getWarehouseCharge() {
        return warehouseCharge;
    }

    public void setWarehouseCharge(double warehouseCharge) {
        this.warehouseCharge = warehouseCharge;
    }

    public long getWarehouseChargeStart() {
        return warehouseChargeStart;
    }

    public void setWarehouseChargeStart(long warehouseChargeStart) {
        this.warehouseChargeStart = warehouseChargeStart;
    }

    /**
     * Returns the first image's url when the list is non-null and non-empty, else "". For example,
     * a list [a, b] gives a.url, while null or [] gives "". If the first entry's url is itself
     * null, null is returned.
     */
    public String getProductIconUrl(){
        return mainImageList!=null && !mainImageList.isEmpty()?mainImageList.get(0).url:"";
    }

    public void setMainImageList(List<IconVO> mainImageList) {
        this.mainImageList = mainImageList;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * True only for the exact string "1"; null, "0" or any other text give false.
     */
    public boolean isRequirePermission() {
        return "1".equals(requirePermission);
    }

    public void setRequirePermission(String requirePermission) {
        this.requirePermission = requirePermission;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getXiangxing() {
        return xiangxing;
    }

    public void setXiangxing(String xiangxing) {
        this.xiangxing = xiangxing;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQualificationUser() {
        return qualificationUser;
    }

    public void setQualificationUser(int qualificationUser) {
        this.qualificationUser = qualificationUser;
    }

    public int getQualificationBroker() {
        return qualificationBroker;
    }

    public void setQualificationBroker(int qualificationBroker) {
        this.qualificationBroker = qualificationBroker;
    }

    public int getBeanCount() {
        return beanCount;
    }

    public void setBeanCount(int beanCount) {
        this.beanCount = beanCount;
    }

    public int getRepertory() {
        return repertory;
    }

    public void setRepertory(int repertory) {
        this.repertory = repertory;
    }

    /**
     * The raw coded string, for callers that need more than the boolean from isRequirePermission.
     */
    public String getRequirePermission() {
        return requirePermission;
    }

    public double getStorageFee() {
        return storageFee;
    }

    public void setStorageFee(double storageFee) {
        this.storageFee = storageFee;
    }

    public double getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(double insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public TransferBean getTransferVO() {
        return transferVO;
    }

    public void setTransferVO(TransferBean transferVO) {
        this.transferVO = transferVO;
    }

    public int getCanSupportInvoice() {
        return canSupportInvoice;
    }

    public void setCanSupportInvoice(int canSupportInvoice) {
        this.canSupportInvoice = canSupportInvoice;
    }

    public double getSnInvoiceCost() {
        return snInvoiceCost;
    }

    public void setSnInvoiceCost(double snInvoiceCost) {
        this.snInvoiceCost = snInvoiceCost;
    }

    public int getSnProvinceId() {
        return snProvinceId;
    }

    public void setSnProvinceId(int snProvinceId) {
        this.snProvinceId = snProvinceId;
    }

    public double getSwInvoiceCost() {
        return swInvoiceCost;
    }

    public void setSwInvoiceCost(double swInvoiceCost) {
        this.swInvoiceCost = swInvoiceCost;
    }
    /**
     * Only canSupportInvoice == 1 counts as supported; 0 and other values such as 2 or -1 return
     * false. snInvoiceCost and swInvoiceCost are stored whatever this flag says.
     */
    public boolean isSupportInvoice() {
        return 1 == canSupportInvoice;
    }

    public String getLogisticsCostFlag() {
        return logisticsCostFlag;
    }

    public void setLogisticsCostFlag(String logisticsCostFlag) {
        this.logisticsCostFlag = logisticsCostFlag;
    }

    public String getInvoiceCostFlag() {
        return invoiceCostFlag;
    }

    public void setInvoiceCostFlag(String invoiceCostFlag) {
        this.invoiceCostFlag = invoiceCostFlag;
    }

    public double getSnLogisticsCost() {
        return snLogisticsCost;
    }

    public void setSnLogisticsCost(double snLogisticsCost) {
        this.snLogisticsCost = snLogisticsCost;
    }

    public double getSwLogisticsCost() {
        return swLogisticsCost;
    }

    public void setSwLogisticsCost(double swLogisticsCost) {
        this.swLogisticsCost = swLogisticsCost;
    }

    public double getTransSaleRate() {
        return transSaleRate;
    }

    public void setTransSaleRate(double transSaleRate) {
        this.transSaleRate = transSaleRate;
    }

    public double getTransBuyRate() {
        return transBuyRate;
    }

    public void setTransBuyRate(double transBuyRate) {
        this.transBuyRate = transBuyRate;
    }

    public int getEnableCount() {
        return enableCount;
    }

    public void setEnableCount(int enableCount) {
        this.enableCount = enableCount;
    }

    /**
     * Static nested, so unlike IconVO it can be built without a ProductDetailVO. It holds the from
     * and to user ids, an order number, a price and its own enableCount, all plain stored values.
     */
    public static class TransferBean implements Serializable {

        private int transferFromUid;
        private int transferToUid;
        /**
         * Separate from the enclosing class's enableCount field.
         */
        private int enableCount;
        private String orderNumber;
        private double transferPrice;

        public int getTransferToUid() {
            return transferToUid;
        }

        public void setTransferToUid(int transferToUid) {
            this.transferToUid = transferToUid;
        }

        public int getTransferFromUid() {
            return transferFromUid;
        }

        public void setTransferFromUid(int transferFromUid) {
            this.transferFromUid = transferFromUid;
        }

        public double getTransferPrice() {
            return transferPrice;
        }

        public void setTransferPrice(double transferPrice) {
            this.transferPrice = transferPrice;
        }

        public int getEnableCount() {
            return enableCount;
        }

        public void setEnableCount(int enableCount) {
            this.enableCount = enableCount;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }
    }
}
