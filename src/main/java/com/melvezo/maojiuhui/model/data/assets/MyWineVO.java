/*
 * Models a user's wine holdings: totals for cost, current value, and available, frozen and overall
 * counts, plus a list of per-item records. Each MyWineItemVO stores an item's prices, counts,
 * codes, descriptive text and fee settings, and derives two charges on demand. getInsurancePrice
 * and getStoragePrice measure days from freeStartTime to the server time through getMinusDay, then
 * subtract a free-day allowance. They round the remainder up to whole years with getYearNumber and
 * multiply by a per-year fee, so each call depends on the moment it runs. The outer totals are
 * stored values, not sums over dataList.
 */
package com.melvezo.maojiuhui.model.data.assets;

import com.lorravex.zl.util.TimeUtil;

import java.io.Serializable;
import java.util.List;

public class MyWineVO implements Serializable {
    /**
     * cost and futurePrices are set independently; nothing here derives them from the items'
     * buyRate or futurePrices.
     */
    private double cost;//总持仓成本
    private double futurePrices;//当前价值

    public double getFuturePrices() {
        return futurePrices;
    }

    public void setFuturePrices(double futurePrices) {
        this.futurePrices = futurePrices;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    /**
     * Returned as stored, so it is null until set; unlike CapitalListVO, there is no empty-list
     * fallback.
     */
    private List<MyWineItemVO> dataList;//列表

    public List<MyWineItemVO> getDataList() {
        return dataList;
    }

    public void setDataList(List<MyWineItemVO> dataList) {
        this.dataList = dataList;
    }

    public int getEnableCount() {
        return enableCount;
    }

    public void setEnableCount(int enableCount) {
        this.enableCount = enableCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getFrozenCount() {
        return frozenCount;
    }

    public void setFrozenCount(int frozenCount) {
        this.frozenCount = frozenCount;
    }

    /**
     * These three counts are plain fields, and the class does not enforce totalCount equal to
     * enableCount plus frozenCount.
     */
    private int enableCount;//可用数量
    private int totalCount;//总数量
    private int frozenCount;//冻结数量

    /**
     * The class is static nested and Serializable itself, so an item needs no MyWineVO instance
     * and can be serialized on its own.
     */
    public static class MyWineItemVO implements Serializable{

        /**
         * tradableCount is stored separately from enableCount and frozenCount, and no method here
         * relates them.
         */
        private int tradableCount;//可转让数量
        private double transSaleRate;

        public double getExpertPrice() {
            return expertPrice;
        }

        public void setExpertPrice(double expertPrice) {
            this.expertPrice = expertPrice;
        }

        private double expertPrice;

        public long getWarehouseChargeStart() {
            return warehouseChargeStart;
        }

        public void setWarehouseChargeStart(long warehouseChargeStart) {
            this.warehouseChargeStart = warehouseChargeStart;
        }

        public double getWarehouseCharge() {
            return warehouseCharge;
        }

        public void setWarehouseCharge(double warehouseCharge) {
            this.warehouseCharge = warehouseCharge;
        }

        /**
         * warehouseCharge and warehouseChargeStart are plain values. getStoragePrice does not read
         * them; it uses storageFee and freeStartTime instead.
         */
        private double warehouseCharge;//储存费
        private double futurePrices;//当前价值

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

        private String erpCode;

        private double buyRate;//买入价
        private long buyTime;//买入时间
        private long tradableTime;//转让时间
        private int enableCount;//可用库存数量
        /**
         * warehouseChargeStart is public and also has a getter and setter, so direct writes and
         * setWarehouseChargeStart change the same value.
         */
        public long warehouseChargeStart;

        public int getFreeInsuranceTime() {
            return freeInsuranceTime;
        }

        public void setFreeInsuranceTime(int freeInsuranceTime) {
            this.freeInsuranceTime = freeInsuranceTime;
        }

        public long getFreeStartTime() {
            return freeStartTime;
        }

        public void setFreeStartTime(long freeStartTime) {
            this.freeStartTime = freeStartTime;
        }

        public int getFreeStorageTime() {
            return freeStorageTime;
        }

        public void setFreeStorageTime(int freeStorageTime) {
            this.freeStorageTime = freeStorageTime;
        }

        /**
         * freeInsuranceTime and freeStorageTime are compared directly with the day count from
         * getMinusDay, so they are in the same day units. freeStartTime is the start point both
         * charges count from. All three default to 0 when unset.
         */
        private int freeInsuranceTime;
        private long freeStartTime;
        private int freeStorageTime;

        public int getTradableCount() {
            return tradableCount;
        }

        public void setTradableCount(int tradableCount) {
            this.tradableCount = tradableCount;
        }

        public double getBuyRate() {
            return buyRate;
        }

        public void setBuyRate(double buyRate) {
            this.buyRate = buyRate;
        }

        public long getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(long buyTime) {
            this.buyTime = buyTime;
        }

        public int getEnableCount() {
            return enableCount;
        }

        public void setEnableCount(int enableCount) {
            this.enableCount = enableCount;
        }

        public int getFrozenCount() {
            return frozenCount;
        }

        public void setFrozenCount(int frozenCount) {
            this.frozenCount = frozenCount;
        }

        private int frozenCount;//冻结库存
        /**
         * No setter is declared for insuranceFee, storageFee and several fields below, so through
         * this class's methods they can only be read. The charge methods use whatever value the
         * field holds, which is 0 by default.
         */
        private double insuranceFee;//保险费用
        private String jjsCode;//交易所编号
        private String orderNo;//订单号
        private String picture;//图片
        private int productBrand;//品牌
        private String productName;//商品名称
        private int snInvoiceCose;
        private double snLogisticsCost;
        private int snProvinceCode;
        private double storageFee;//仓储费用
        private int swInvoiceCose;
        private double swLogisticsCost;
        private int totalCount;//酒库存 总数量

        public double getTransSaleRate() {
            return transSaleRate;
        }

        public void setTransSaleRate(double transSaleRate) {
            this.transSaleRate = transSaleRate;
        }

        public String getMinQuote() {
            return minQuote;
        }

        public void setMinQuote(String minQuote) {
            this.minQuote = minQuote;
        }

        public String getMaxQuote() {
            return maxQuote;
        }

        public void setMaxQuote(String maxQuote) {
            this.maxQuote = maxQuote;
        }

        public double getIndexPrice() {
            return indexPrice;
        }

        public void setIndexPrice(double indexPrice) {
            this.indexPrice = indexPrice;
        }

        private String minQuote;
        private String maxQuote;

        public int getSpecification() {
            return specification;
        }

        public void setSpecification(int specification) {
            this.specification = specification;
        }

        public String getAlcohol() {
            return alcohol;
        }

        public void setAlcohol(String alcohol) {
            this.alcohol = alcohol;
        }

        public String getXiangXing() {
            return xiangXing;
        }

        public void setXiangXing(String xiangXing) {
            this.xiangXing = xiangXing;
        }

        private double indexPrice;
        private int specification;
        private String alcohol;
        private String xiangXing;

        public int getWhetherHaveInvoice() {
            return whetherHaveInvoice;
        }

        public void setWhetherHaveInvoice(int whetherHaveInvoice) {
            this.whetherHaveInvoice = whetherHaveInvoice;
        }

        private int whetherHaveInvoice;
        private int transSign;

        public int getTransSign() {
            return transSign;
        }

        public void setTransSign(int transSign) {
            this.transSign = transSign;
        }

        public long getTradableTime() {
            return tradableTime;
        }

        public void setTradableTime(long tradableTime) {
            this.tradableTime = tradableTime;
        }

        /**
         * Only transSign equal to 1 allows giving. Any other value, including the default 0 of an
         * unset field, gives false.
         */
        public boolean isCanGive() {
            return transSign == 1;
        }

        /**
         * 计算保险费用
         */
        public double getInsurancePrice(){
            // storageDay is measured from freeStartTime to the server time now, so the result
            // grows as days pass. Note that the local freeStorageTime here holds the free
            // insurance days from getFreeInsuranceTime.
            int storageDay = getMinusDay(getFreeStartTime());
            int freeStorageTime = getFreeInsuranceTime();
            // Example with 30 free days: storageDay 400 leaves 370 chargeable days, year number 2,
            // and a price of 2 × insuranceFee. At storageDay exactly 30, zero extra days still
            // bill one year. At storageDay 20, the price is 0.
            return storageDay>=freeStorageTime?getYearNumber(storageDay-freeStorageTime)*insuranceFee:0;
        }
        /**
         * Same rule as getInsurancePrice, but using freeStorageTime and storageFee. With 90 free
         * days, storageDay 90 charges 1 × storageFee, and storageDay 455 (365 extra days) charges
         * 2 × storageFee.
         */
        public double getStoragePrice(){
            int storageDay = getMinusDay(getFreeStartTime());
            int freeStorageTime = getFreeStorageTime();
            return storageDay>=freeStorageTime?getYearNumber(storageDay-freeStorageTime)*storageFee:0;
        }

        //计算增加的时间
        public int getMinusDay(long startTime){
            // Both charge methods call this public method. It passes startTime as the start and
            // TimeUtil.getServerTime as the end to TimeUtil.betweenDays, so each call reflects the
            // time at which it runs.
            return TimeUtil.betweenDays(startTime,TimeUtil.getServerTime());
        }

        // 计费年数
        private int getYearNumber(int day) {
            // Any started year bills a whole year. Days 0 to 364 give 1, days 365 to 729 give 2,
            // and day 730 gives 3.
            return day/365 + 1;
        }
    
        /**
         * insuranceFee is the per-year amount that getInsurancePrice multiplies, not the computed
         * charge; call getInsurancePrice for the charge itself.
         */
        public double getInsuranceFee() {
            return insuranceFee;
        }

        public String getJjsCode() {
            return jjsCode;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPicture() {
            return picture;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public double getSnLogisticsCost() {
            return snLogisticsCost;
        }

        public double getStorageFee() {
            return storageFee;
        }

        public double getSwLogisticsCost() {
            return swLogisticsCost;
        }

        public int getTotalCount() {
            return totalCount;
        }

    }

}
