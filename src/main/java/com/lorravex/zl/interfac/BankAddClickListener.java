package com.lorravex.zl.interfac;

import android.content.Context;

/**
 * Adding an HC account has its own entry point, separate from ordinary bank cards.
 */
public interface BankAddClickListener {

    void addBankClickListener(Context context);

    void addHCBankClickListener(Context context);

}
