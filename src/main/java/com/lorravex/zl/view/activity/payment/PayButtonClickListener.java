/*
 * Serves two pay buttons. Built from a cashier binding, it only forwards the debounced tap to
 * OnButtonClick. Built from the shop screen, it needs a selected account, opens a password popup
 * stored on the activity, and on input sends the scan-pay request. The constructor fixes which
 * branch runs, through whether cashierActivity is null.
 */
package com.lorravex.zl.view.activity.payment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.PaymentUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.keyboard.PopEnterPassword;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay button of the shop payment's confirm dialog: asks for the payment password and submits
 * the payment of the amount read when the dialog opened.
 */
class PayButtonClickListener extends DebouncingOnClickListener {

    private final ShopInfoActivity shopInfoActivity;
    /**
     * The amount is captured when the listener is built, so later edits of the amount field do not
     * change what is paid.
     */
    private final String money;
    private final CashierActivity cashierActivity;

    PayButtonClickListener(ShopInfoActivity shopInfoActivity, String money) {
        this.shopInfoActivity = shopInfoActivity;
        this.money = money;
        this.cashierActivity = null;
    }

    /**
     * The cashier's pay button: calls its OnButtonClick.
     */
    PayButtonClickListener(CashierActivity_ViewBinding binding, CashierActivity target) {
        this.shopInfoActivity = null;
        this.money = null;
        this.cashierActivity = target;
    }

    @Override
    public void doClick(View v) {
        if (cashierActivity != null) {
            cashierActivity.OnButtonClick(v);
            return;
        }
        final BankAccountVO bank = shopInfoActivity.bankSelector.getSelectorBank();
        // With no selected account, no password is asked and nothing is submitted.
        if (bank == null) {
            return;
        }
        // The popup is stored on the activity so the locked-password and payment-failed dialogs
        // can dismiss it later.
        shopInfoActivity.passwordPopup = PopEnterPassword.getInstance("/payment/shop-info");
        shopInfoActivity.passwordPopup.setOnInputListenter((password, randomToken) -> {
            Map<String, String> params = new HashMap<>();
            params.put("orderId", shopInfoActivity.shopInfo.getOrderId());
            // in cents, as for the discount query
            params.put("amt", NumberUtil.formatIntNoSeparator(StringUtils.toDouble(money) * 100));
            params.put("cardToken", bank.getCardToken());
            params.put("password", password);
            params.put("randomToken", randomToken);
            params.put("risk", PaymentUtil.getInstance(shopInfoActivity).getRisk());
            shopInfoActivity.presenter.submitScanPay(params);
        });
        shopInfoActivity.passwordPopup.showDialog(shopInfoActivity.getSupportFragmentManager());
    }
}
