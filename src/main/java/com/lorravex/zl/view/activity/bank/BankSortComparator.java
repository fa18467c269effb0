package com.lorravex.zl.view.activity.bank;

import com.lorravex.zl.model.data.bank.BankAccountVO;

import java.util.Comparator;

/**
 * Orders the account picker's rows: the ones that can be chosen (not a credit card while credit
 * cards are off, and on the pay platform where its status counts) before the dimmed ones.
 */
class BankSortComparator implements Comparator<BankAccountVO> {

    private final BankAccountSelectActivity activity;

    BankSortComparator(BankAccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(BankAccountVO a, BankAccountVO b) {
        return Boolean.compare(!selectable(a), !selectable(b));
    }

    /**
     * The rule the picker's adapter dims rows by.
     */
    boolean selectable(BankAccountVO vo) {
        return (activity.supportCreditCard || !vo.isCreditCard())
                && (!activity.usePayPlatformStatus || vo.isSupportAppPlatform());
    }
}
