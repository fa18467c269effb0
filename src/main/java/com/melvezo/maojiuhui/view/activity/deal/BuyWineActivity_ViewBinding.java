/*
 * Binds the views of the buy-wine screen to fields on BuyWineActivity and routes their clicks to
 * its handler methods, using ButterKnife's lookup helpers. The constructor finds each view by
 * resource id under a root view, casts it to the field's type and assigns it. Clickable views also
 * get a debouncing listener that forwards to the activity, and are kept in private fields so
 * unbind can detach those listeners later. Binding must run on the UI thread after the activity's
 * layout is in place, and unbind may run only once.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.component.invoice.InvoiceTableRow;
import com.melvezo.maojiuhui.view.AddSubController;
import com.melvezo.maojiuhui.view.tabrow.AddressTableRow;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

/**
 * The target reference doubles as the bound/unbound flag: non-null from construction until the
 * first unbind call.
 */
public class BuyWineActivity_ViewBinding implements Unbinder {

    private BuyWineActivity target;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's whole window
     * hierarchy can be found, not just one subtree.
     */
    @UiThread
    public BuyWineActivity_ViewBinding(BuyWineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: ButterKnife throws if an id is absent from the source
     * hierarchy or the view has the wrong type. The quoted description names the field and, where
     * present, the handler method, so the error points at the binding that broke. Removing or
     * retyping one of these ids in the layout therefore fails at bind time instead of causing a
     * null dereference later.
     */
    @UiThread
    public BuyWineActivity_ViewBinding(final BuyWineActivity target, View source) {
        this.target = target;

        target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
        target.barBuyWine = Utils.findRequiredViewAsType(source, R.id.bar_buy_wine, "field 'barBuyWine'", DefaultTitleBar.class);
        target.ivProductIcon = Utils.findRequiredViewAsType(source, R.id.iv_product_icon, "field 'ivProductIcon'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvProductDes = Utils.findRequiredViewAsType(source, R.id.tv_product_des, "field 'tvProductDes'", TextView.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
        target.rlProductDes = Utils.findRequiredViewAsType(source, R.id.rl_product_des, "field 'rlProductDes'", RelativeLayout.class);
        target.tvProductPurchaseNumber = Utils.findRequiredViewAsType(source, R.id.tv_product_purchase_number, "field 'tvProductPurchaseNumber'", TextView.class);
        // Clickable views are fetched untyped first and cast separately, because the same View
        // object is needed both for the typed activity field and for holding the listener.
        View view = Utils.findRequiredView(source, R.id.btn_recharge_submit, "field 'btnRechargeSubmit' and method 'submit'");
        target.btnRechargeSubmit = Utils.castView(view, R.id.btn_recharge_submit, "field 'btnRechargeSubmit'", Button.class);
        // Kept so unbind can clear this listener. The field is declared at the bottom of the
        // class, which Java allows since instance fields are visible throughout constructors.
        viewSubmit = view;
        // The debouncing listener drops further clicks until the main thread re-enables it on its
        // next pass, so a rapid double tap calls submit once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit(v);
            }
        });
        // Plain View fields need no cast, so the untyped lookup is enough here.
        target.viewBuyDevide = Utils.findRequiredView(source, R.id.view_buy_devide, "field 'viewBuyDevide'");
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
        target.ascBuyNumber = Utils.findRequiredViewAsType(source, R.id.asc_buy_number, "field 'ascBuyNumber'", AddSubController.class);
        target.llPurchaseNumberContainer = Utils.findRequiredViewAsType(source, R.id.ll_purchase_number_container, "field 'llPurchaseNumberContainer'", LinearLayout.class);
        target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
        target.llBuyCount = Utils.findRequiredViewAsType(source, R.id.ll_buy_count, "field 'llBuyCount'", LinearLayout.class);
        target.tvPayFee = Utils.findRequiredViewAsType(source, R.id.tv_pay_fee, "field 'tvPayFee'", TextView.class);
        target.llFee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'llFee'", LinearLayout.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.tvFeeTip = Utils.findRequiredViewAsType(source, R.id.tv_fee_tip, "field 'tvFeeTip'", TextView.class);
        target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
        target.ivIconInvoice = Utils.findRequiredViewAsType(source, R.id.iv_icon_invoice, "field 'ivIconInvoice'", ImageView.class);
        // The local view variable is reused for each clickable view. A ToggleButton flips its
        // checked state before click listeners run, so onClick reads the new state. For example,
        // tapping an unchecked toggle reaches the handler with isChecked() already true.
        view = Utils.findRequiredView(source, R.id.tlb_should_invoice, "field 'tlbShouldInvoice' and method 'onClick'");
        target.tlbShouldInvoice = Utils.castView(view, R.id.tlb_should_invoice, "field 'tlbShouldInvoice'", ToggleButton.class);
        viewShouldInvoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlInvoiceSwitch = Utils.findRequiredViewAsType(source, R.id.rl_invoice_switch, "field 'rlInvoiceSwitch'", RelativeLayout.class);
        target.tbrChoiceInvoice = Utils.findRequiredViewAsType(source, R.id.tbr_choice_invoice, "field 'tbrChoiceInvoice'", InvoiceTableRow.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvInvoiceFee = Utils.findRequiredViewAsType(source, R.id.tv_invoice_fee, "field 'tvInvoiceFee'", TextView.class);
        target.llInvoiceFee = Utils.findRequiredViewAsType(source, R.id.ll_invoice_fee, "field 'llInvoiceFee'", LinearLayout.class);
        target.trTotalCharge = Utils.findRequiredViewAsType(source, R.id.tr_total_charge, "field 'trTotalCharge'", TableRow.class);
        target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
        // The field name differs from the id here (tv_product_repertory feeds tvProductRemain).
        // Error messages quote the field name, so searching the layout by that name will not find
        // the id.
        target.tvProductRemain = Utils.findRequiredViewAsType(source, R.id.tv_product_repertory, "field 'tvProductRemain'", TextView.class);
        target.tvBuyMinNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_min_num, "field 'tvBuyMinNum'", TextView.class);
        target.tvBuyUpLimit = Utils.findRequiredViewAsType(source, R.id.tv_buy_up_limit, "field 'tvBuyUpLimit'", TextView.class);
        target.tvBuyWay = Utils.findRequiredViewAsType(source, R.id.tv_buy_way, "field 'tvBuyWay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.atr_address, "field 'atrAddress' and method 'onChoiceAddressClick'");
        target.atrAddress = Utils.castView(view, R.id.atr_address, "field 'atrAddress'", AddressTableRow.class);
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChoiceAddressClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tr_draw_wine_type, "field 'trDrawWineType' and method 'onDrawWineTypeClick'");
        target.trDrawWineType = Utils.castView(view, R.id.tr_draw_wine_type, "field 'trDrawWineType'", TableRow.class);
        viewDrawWineType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawWineTypeClick(v);
            }
        });
        // Another name mismatch: the tr_other_charge row is stored in trDrawCharge, while its
        // clicks go to onClickOtherCharge.
        view = Utils.findRequiredView(source, R.id.tr_other_charge, "field 'trDrawCharge' and method 'onClickOtherCharge'");
        target.trDrawCharge = Utils.castView(view, R.id.tr_other_charge, "field 'trDrawCharge'", TableRow.class);
        viewOtherCharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOtherCharge(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_pay_way, "field 'llChoosePayWay' and method 'choosePayWay'");
        target.llChoosePayWay = Utils.castView(view, R.id.ll_choose_pay_way, "field 'llChoosePayWay'", LinearLayout.class);
        viewChoosePayWay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choosePayWay(v);
            }
        });
        target.llFeeTip = Utils.findRequiredViewAsType(source, R.id.ll_fee_tip, "field 'llFeeTip'", LinearLayout.class);
        // The integral row and switch use short ids (tr_integral, rl_integral, tlb_integral) under
        // field names that do not echo them.
        target.trGiveIntegral = Utils.findRequiredViewAsType(source, R.id.tr_integral, "field 'trGiveIntegral'", TableRow.class);
        target.rlExchangeIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'rlExchangeIntegral'", RelativeLayout.class);
        target.tvIntegralHint = Utils.findRequiredViewAsType(source, R.id.tv_integral_hint, "field 'tvIntegralHint'", TextView.class);
        // Unlike tlbShouldInvoice, this toggle gets no listener here, so any reaction to it must
        // be set up by the activity itself.
        target.toggleButton = Utils.findRequiredViewAsType(source, R.id.tlb_integral, "field 'toggleButton'", ToggleButton.class);
        // These last two views have a handler but no activity field, so the private field is the
        // only reference kept to them.
        view = Utils.findRequiredView(source, R.id.tv_fee_tip_ent, "method 'showFeeTipDialog'");
        viewFeeTipEnt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showFeeTipDialog(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_buy_way_explanation, "method 'explanation'");
        viewBuyWayExplanation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.explanation(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyWineActivity target = this.target;
        // A second unbind throws instead of silently succeeding, because the first call already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that a repeated call hits the check above even if a
        // later step fails.
        this.target = null;

        // Nulling the activity's view fields drops its references to the inflated hierarchy. Any
        // code that reads these fields after unbind sees null.
        target.linearLayoutFocus = null;
        target.barBuyWine = null;
        target.ivProductIcon = null;
        target.tvProductName = null;
        target.tvProductDes = null;
        target.tvProductPrice = null;
        target.rlProductDes = null;
        target.tvProductPurchaseNumber = null;
        target.btnRechargeSubmit = null;
        target.viewBuyDevide = null;
        target.tvPayAmount = null;
        target.ascBuyNumber = null;
        target.llPurchaseNumberContainer = null;
        target.tvPayCount = null;
        target.llBuyCount = null;
        target.tvPayFee = null;
        target.llFee = null;
        target.llPrice = null;
        target.tvFeeTip = null;
        target.llRootContainer = null;
        target.ivIconInvoice = null;
        target.tlbShouldInvoice = null;
        target.rlInvoiceSwitch = null;
        target.tbrChoiceInvoice = null;
        target.viewLine = null;
        target.tvInvoiceFee = null;
        target.llInvoiceFee = null;
        target.trTotalCharge = null;
        target.llInvoice = null;
        target.tvProductRemain = null;
        target.tvBuyMinNum = null;
        target.tvBuyUpLimit = null;
        target.tvBuyWay = null;
        target.atrAddress = null;
        target.trDrawWineType = null;
        target.trDrawCharge = null;
        target.llChoosePayWay = null;
        target.llFeeTip = null;
        target.trGiveIntegral = null;
        target.rlExchangeIntegral = null;
        target.tvIntegralHint = null;
        target.toggleButton = null;

        // Each anonymous listener captured the final target parameter, so detaching it releases
        // that reference to the activity. Without this, a view that outlives the binding could
        // keep the activity reachable and call its handlers after unbind.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewShouldInvoice.setOnClickListener(null);
        viewShouldInvoice = null;
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewDrawWineType.setOnClickListener(null);
        viewDrawWineType = null;
        viewOtherCharge.setOnClickListener(null);
        viewOtherCharge = null;
        viewChoosePayWay.setOnClickListener(null);
        viewChoosePayWay = null;
        viewFeeTipEnt.setOnClickListener(null);
        viewFeeTipEnt = null;
        viewBuyWayExplanation.setOnClickListener(null);
        viewBuyWayExplanation = null;
    }

    /**
     * Each clickable view is kept here for exactly one unbind; each one is set in the constructor
     * and cleared after its listener is removed.
     */
    private View viewSubmit;
    private View viewShouldInvoice;
    private View viewAddress;
    private View viewDrawWineType;
    private View viewOtherCharge;
    private View viewChoosePayWay;
    private View viewFeeTipEnt;
    private View viewBuyWayExplanation;
}
