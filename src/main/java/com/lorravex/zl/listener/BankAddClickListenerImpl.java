package com.lorravex.zl.listener;

import android.content.Context;
import android.content.Intent;

import com.lorravex.zl.interfac.BankAddClickListener;
import com.solneria.router.core.RouteManager;

/**
 * The "add" buttons of the card lists: open the add-card or add-HC-account screen in add mode
 * (no card given), with the list's sort type.
 */
public class BankAddClickListenerImpl implements BankAddClickListener {

    private final String sortType;

    public BankAddClickListenerImpl(String sortType) {
        this.sortType = sortType;
    }

    @Override
    public void addBankCard(Context context) {
        RouteManager.getInstance().build("/user/add-bank").withParams("sortType", sortType)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).requestCode(10009).go(context);
    }

    @Override
    public void addHcAccount(Context context) {
        RouteManager.getInstance().build("/user/add-hc").withParams("sortType", sortType)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).requestCode(10008).go(context);
    }

    @Override
    public void addAccount(Context context, int type) {
        if (type == 1) {
            addHcAccount(context);
        } else {
            addBankCard(context);
        }
    }
}
