package com.lorravex.zl.paymentsdk;

import com.lorravex.zl.model.data.bank.BankAccountVO;

import java.util.Comparator;

/**
 * Orders the payment accounts: those that can pay the amount before those whose limit or balance
 * is too small; otherwise the list order stays.
 */
class BankSortComparator implements Comparator<BankAccountVO> {

    private final PaymentBankAccountSelector selector;

    BankSortComparator(PaymentBankAccountSelector selector) {
        this.selector = selector;
    }

    @Override
    public int compare(BankAccountVO a, BankAccountVO b) {
        return Boolean.compare(selector.isLargeSingleLimit(a), selector.isLargeSingleLimit(b));
    }
}
