/*
 * Callback that receives the BankVO chosen in a selector step.
 */
package com.lorravex.zl.interfac;

import com.lorravex.zl.model.data.bank.BankVO;

public interface IBankChooseSelector {
    void chooseSelectorBankVO(BankVO bankVO);
}
