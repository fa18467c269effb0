/*
 * Callback that receives the BankAccountVO chosen in a selector step.
 */
package com.lorravex.zl.interfac;

import com.lorravex.zl.model.data.bank.BankAccountVO;

public interface IBankAccountChooseSelector {
    void chooseSelectorBankVO(BankAccountVO bankAccountVO);
}
