/*
 * Starts the recharge screen from the tapped view's context. The renderer and the needed amount
 * are kept on the listener, but onClick reads neither and passes no amount on.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.view.View;

import com.lorravex.zl.view.activity.deal.BalanceRechargeActivity;
import com.lorravex.zl.view.dialog.CommonBottomDialog;

/**
 * "去充值" of the calculator opens the recharge screen.
 */
class BuyCalculatorChargeListener implements View.OnClickListener {
    final CommonBottomDialog.RenderChildListener renderer;
    final double needAmount;

    BuyCalculatorChargeListener(CommonBottomDialog.RenderChildListener renderer, double needAmount) {
        this.renderer = renderer;
        this.needAmount = needAmount;
    }

    @Override
    public void onClick(View v) {
        BalanceRechargeActivity.startActivity(v.getContext());
    }
}
