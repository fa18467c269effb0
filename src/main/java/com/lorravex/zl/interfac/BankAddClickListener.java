package com.lorravex.zl.interfac;

import android.content.Context;

/**
 * Adding an HC account has its own entry point, separate from ordinary bank cards.
 */
public interface BankAddClickListener {

    void addBankCard(Context context);

    void addHcAccount(Context context);

    /** type 0 adds a bank card, 1 an HC account. */
    void addAccount(Context context, int type);

}
