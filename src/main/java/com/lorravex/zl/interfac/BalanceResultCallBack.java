/*
 * Callback that receives a balance as a double value.
 */
package com.lorravex.zl.interfac;

/**
 * Description 余额结果回调
 */

public interface BalanceResultCallBack {
    void getBalance(double balance);
}
