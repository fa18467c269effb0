/*
 * Holds withdrawal limits for the balance account: the single-withdrawal cap, how many withdrawals
 * are allowed per day and how many were already made today, plus the ordinary withdrawal's arrival
 * time and its single and daily caps. getRemainStrokeCount is its only derived value; every other
 * member just stores and returns a field.
 */
package com.lorravex.zl.model.data.deal;

/**
 * 余额账户提现限额数据
 */
public class BalanceWithdrawLimitVO {

    /**
     * 限制单笔提现金额
     */
    private double singleLimit;
    /**
     * 每日支取次数
     */
    private int dailyStrokeCount;
    /**
     * 今日已经提现次数
     */
    private int withdrawnStrokeCount;
    /**
     * 普通提现到账时间
     */
    private long ordinaryArrivalTime;
    /**
     * 普通提现单笔限额
     */
    private double ordinarySingleLimit;
    /**
     * 普通提现单日限额
     */
    private double ordinaryDailyLimit;

    public double getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(double singleLimit) {
        this.singleLimit = singleLimit;
    }

    public int getDailyStrokeCount() {
        return dailyStrokeCount;
    }

    public void setDailyStrokeCount(int dailyStrokeCount) {
        this.dailyStrokeCount = dailyStrokeCount;
    }

    public int getWithdrawnStrokeCount() {
        return withdrawnStrokeCount;
    }

    public void setWithdrawnStrokeCount(int withdrawnStrokeCount) {
        this.withdrawnStrokeCount = withdrawnStrokeCount;
    }

    public long getOrdinaryArrivalTime() {
        return ordinaryArrivalTime;
    }

    public void setOrdinaryArrivalTime(long ordinaryArrivalTime) {
        this.ordinaryArrivalTime = ordinaryArrivalTime;
    }

    public double getOrdinarySingleLimit() {
        return ordinarySingleLimit;
    }

    public void setOrdinarySingleLimit(double ordinarySingleLimit) {
        this.ordinarySingleLimit = ordinarySingleLimit;
    }

    public double getOrdinaryDailyLimit() {
        return ordinaryDailyLimit;
    }

    public void setOrdinaryDailyLimit(double ordinaryDailyLimit) {
        this.ordinaryDailyLimit = ordinaryDailyLimit;
    }

    /**
     * Subtracts today's used withdrawals from the daily allowance, for example 5 - 2 = 3. The
     * result is not clamped, so if withdrawnStrokeCount exceeds dailyStrokeCount the value goes
     * negative (3 - 5 = -2), and callers must treat any value of 0 or less as none left.
     */
    public int getRemainStrokeCount(){
        return  dailyStrokeCount - withdrawnStrokeCount;
    }
}
