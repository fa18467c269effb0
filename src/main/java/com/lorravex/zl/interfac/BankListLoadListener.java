/*
 * Callbacks reporting the start, finish, error and success of a bank list load.
 */
package com.lorravex.zl.interfac;

import java.util.List;

public interface BankListLoadListener {
    void onBankLoadStart();
    void onBankLoadFinish();
    void onBankLoadError(String errCode,String msg);
    void onBankLoadSuccess(List<?> data);
}
