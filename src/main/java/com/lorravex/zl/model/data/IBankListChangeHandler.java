/*
 * Callback that tells the UI whether the bank list data has come back.
 */
package com.lorravex.zl.model.data;

/**
 * Bank列表数据返回后进行的UI处理
 */
public interface IBankListChangeHandler {
    void onBankDataBack(Boolean isBack);
}
