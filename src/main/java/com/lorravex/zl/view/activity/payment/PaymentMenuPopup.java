/*
 * Binds the shared popup-window menu to the payment code screen. The superclass gets the display
 * settings and rows, and each row click comes back through onClickListener, where only the row
 * whose type equals REFRESH_CODE does anything.
 */
package com.lorravex.zl.view.activity.payment;

import android.app.Activity;
import android.view.View;

import com.lorravex.zl.components.popwindow.CommonPopWindow;
import com.lorravex.zl.model.data.PopWindowBean;

import java.util.List;

/**
 * Title-bar menu of the payment code screen; its "刷新付款码" row requests a new code.
 */
class PaymentMenuPopup extends CommonPopWindow {

    private static final int REFRESH_CODE = 2;

    private final SweepPaymentActivity paymentActivity;

    PaymentMenuPopup(SweepPaymentActivity paymentActivity, Activity activity, View anchorView, int gravity,
                     List<PopWindowBean> items, int titleColor, float titleSize, int titleGravity, boolean showClose) {
        super(activity, anchorView, gravity, items, titleColor, titleSize, titleGravity, showClose);
        // This is kept apart from the activity passed to the superclass, so the refresh call
        // reaches the payment screen's own method.
        this.paymentActivity = paymentActivity;
    }

    @Override
    public void onClickListener(PopWindowBean bean) {
        if (bean.getType() == REFRESH_CODE) {
            paymentActivity.refreshQrCode();
        }
    }
}
