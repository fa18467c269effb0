/*
 * Observer notified with the BankVO to use as the input bank.
 */
package com.lorravex.zl.interfac;

import com.lorravex.zl.model.data.bank.BankVO;

/**
 * Description 绑定银行的选择页面监听器
 */

public interface IBankChangeObserver {
    void setInputBank(BankVO inputBankVO);
}
