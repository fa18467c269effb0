/*
 * ButterKnife binding for CashierActivity. The constructor looks up each bound field by id in the
 * source view and attaches click listeners for the bank selector and the pay button, whose lookup
 * messages name OnBankSelectorClick and OnButtonClick. The two clickable views are kept in fields
 * so unbind can detach their listeners. unbind clears the activity's bound fields and may run once
 * per binding; a second call throws IllegalStateException.
 */
package com.lorravex.zl.view.activity.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.paymentsdk.PaymentBankAccountSelector;
import com.lorravex.zl.view.DefaultTitleBar;

/**
 * 生成
 */
public class CashierActivity_ViewBinding implements Unbinder {
    private CashierActivity target;

    private View bankSelectorView;
    private View payButtonView;

    @UiThread
    public CashierActivity_ViewBinding(CashierActivity target) {
        // Without an explicit source view, the window's decor view is searched, and it holds the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashierActivity_ViewBinding(final CashierActivity target, View source) {
        this.target = target;

        // A required lookup fails with an error naming the quoted field when an id is missing or
        // the view has the wrong type.
        target.barCashier = Utils.findRequiredViewAsType(source, R.id.bar_cashier, "field 'barCashier'", DefaultTitleBar.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
        target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
        target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
        // The bank selector is found once as a plain View so the listener can be attached, then
        // cast to PaymentBankAccountSelector for the field.
        View view = Utils.findRequiredView(source, R.id.bank_selector, "field 'bankSelector' and method 'OnBankSelectorClick'");
        target.bankSelector = Utils.castView(view, R.id.bank_selector, "field 'bankSelector'", PaymentBankAccountSelector.class);
        bankSelectorView = view;
        view.setOnClickListener(new CashierBankSelectorClickListener(this, target));
        target.llBankSelector = Utils.findRequiredViewAsType(source, R.id.ll_bank_selector, "field 'llBankSelector'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_pay_money, "field 'btnPayMoney' and method 'OnButtonClick'");
        target.btnPayMoney = Utils.castView(view, R.id.btn_pay_money, "field 'btnPayMoney'", Button.class);
        payButtonView = view;
        view.setOnClickListener(new PayButtonClickListener(this, target));
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvInstuName = Utils.findRequiredViewAsType(source, R.id.tv_instu_name, "field 'tvInstuName'", TextView.class);
        target.llInstuName = Utils.findRequiredViewAsType(source, R.id.ll_instu_name, "field 'llInstuName'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashierActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so any later unbind call hits the check above.
        this.target = null;

        target.barCashier = null;
        target.tvPayAmount = null;
        target.tvOrderInfo = null;
        target.llOrderInfo = null;
        target.bankSelector = null;
        target.llBankSelector = null;
        target.btnPayMoney = null;
        target.llContent = null;
        target.tvInstuName = null;
        target.llInstuName = null;

        // The listeners are removed so the views no longer reference listeners that hold this
        // binding and the activity.
        bankSelectorView.setOnClickListener(null);
        bankSelectorView = null;
        payButtonView.setOnClickListener(null);
        payButtonView = null;
    }
}
