/*
 * Callback passed the selected BankAccountVO from a selection step.
 */
package com.lorravex.zl.interfac;

import com.lorravex.zl.model.data.bank.BankAccountVO;

public interface IBankAccountSelector {
    void selectorBankVO(BankAccountVO bankAccountVO);
}
