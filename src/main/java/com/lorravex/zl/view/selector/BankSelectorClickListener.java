package com.lorravex.zl.view.selector;

import android.content.Context;
import android.view.View;

import com.lorravex.zl.view.activity.bank.BankAccountSelectActivity;

/**
 * A tap on the account selector opens the account picker with the selector's settings; the chosen
 * account comes back through selectorBankVO. Nothing happens while clicking is disabled.
 */
class BankSelectorClickListener implements View.OnClickListener {

    private final BankAccountSelector selector;
    private final Context context;

    BankSelectorClickListener(BankAccountSelector selector, Context context) {
        this.selector = selector;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (selector.canClick) {
            BankAccountSelectActivity.startActivity(context, selector.selectedBank, selector, selector.showHc,
                    selector.showBalance, selector.showBankLimit, selector.usePayPlatformStatus, selector.sortType,
                    false, selector.showAddBankBtn, selector.supportCreditCard, "");
        }
    }
}
