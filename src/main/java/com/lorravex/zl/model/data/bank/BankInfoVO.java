package com.lorravex.zl.model.data.bank;

import java.io.Serializable;
import java.util.List;

/**
 * The user's bound cards and accounts.
 */
public class BankInfoVO implements Serializable {

    private List<BankAccountVO> bankList;

    public List<BankAccountVO> getBankList() {
        return bankList;
    }
}
