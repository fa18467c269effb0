/*
 * Binds DrawWineActivity's annotated view fields to views found by id under a root view, and wires
 * four clickable views to the activity's handler methods. unbind reverses this, clearing the
 * fields and removing the listeners. With ButterKnife's findRequired helpers, a missing id or a
 * wrong view type throws when the binding is built, so the activity's layout must already be set.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.AddSubController;
import com.melvezo.maojiuhui.view.tabrow.AddressTableRow;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

public class DrawWineActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which lets a second unbind call fail fast.
     */
    private DrawWineActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners.
     */
    private View addressView;
    private View commitView;
    private View otherChargeView;
    private View drawTypeView;

    /**
     * Uses the window's decor view as the root, so the search covers the whole activity layout.
     */
    @UiThread
    public DrawWineActivity_ViewBinding(DrawWineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each clickable view is fetched once and then used both for the field cast and for the
     * listener, so the field and the click target are the same view. DebouncingOnClickListener
     * drops a repeated click that arrives before the previous one has been processed, which keeps
     * a double tap on the confirm button from opening two password dialogs.
     */
    @UiThread
    public DrawWineActivity_ViewBinding(final DrawWineActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.atr_address, "field 'atrAddress' and method 'onChoiceAddressClick'");
        target.atrAddress = Utils.castView(view, R.id.atr_address, "field 'atrAddress'", AddressTableRow.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChoiceAddressClick(v);
            }
        });
        // Plain fields are found and cast in one step. The description string is used only in the
        // error message when the id or type does not match.
        target.barDrawWine = Utils.findRequiredViewAsType(source, R.id.bar_draw_wine, "field 'barDrawWine'", DefaultTitleBar.class);
        target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
        target.trWineName = Utils.findRequiredViewAsType(source, R.id.tv_wine_name, "field 'trWineName'", TextView.class);
        target.trWineDrawAccount = Utils.findRequiredViewAsType(source, R.id.tr_wine_draw_account, "field 'trWineDrawAccount'", TableRow.class);
        target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_buy_goods_confirm, "field 'btnBuyGoodsConfirm' and method 'commitClick'");
        target.btnBuyGoodsConfirm = Utils.castView(view, R.id.btn_buy_goods_confirm, "field 'btnBuyGoodsConfirm'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commitClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tr_other_charge, "field 'trOtherCharge' and method 'onClickOtherCharge'");
        target.trOtherCharge = Utils.castView(view, R.id.tr_other_charge, "field 'trOtherCharge'", TableRow.class);
        otherChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOtherCharge(v);
            }
        });
        target.ssvDrawWine = Utils.findRequiredViewAsType(source, R.id.ssv_draw_wine, "field 'ssvDrawWine'", SendSMSView.class);
        target.tvEnableBalance = Utils.findRequiredViewAsType(source, R.id.tv_enable_balance, "field 'tvEnableBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tr_draw_wine_type, "field 'trDrawWineType' and method 'onDrawWineTypeClick'");
        target.trDrawWineType = Utils.castView(view, R.id.tr_draw_wine_type, "field 'trDrawWineType'", TableRow.class);
        drawTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawWineTypeClick(v);
            }
        });
        target.ncvDrawWine = Utils.findRequiredViewAsType(source, R.id.ncv_draw_wine, "field 'ncvDrawWine'", AddSubController.class);
    }

    /**
     * The target is cleared first, so any later call throws IllegalStateException. The fields are
     * nulled and the listeners detached, so the views stop holding the activity through their
     * handlers.
     */
    @Override
    @CallSuper
    public void unbind() {
        DrawWineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.atrAddress = null;
        target.barDrawWine = null;
        target.svRoot = null;
        target.trWineName = null;
        target.trWineDrawAccount = null;
        target.linearLayoutFocus = null;
        target.btnBuyGoodsConfirm = null;
        target.trOtherCharge = null;
        target.ssvDrawWine = null;
        target.tvEnableBalance = null;
        target.trDrawWineType = null;
        target.ncvDrawWine = null;

        addressView.setOnClickListener(null);
        addressView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        otherChargeView.setOnClickListener(null);
        otherChargeView = null;
        drawTypeView.setOnClickListener(null);
        drawTypeView = null;
    }
}
