/*
 * Callback passed the selected BankVO from a selection step.
 */
package com.lorravex.zl.interfac;

import com.lorravex.zl.model.data.bank.BankVO;

public interface IBankSelector {
    void selectorBankVO(BankVO bankVO);
}
