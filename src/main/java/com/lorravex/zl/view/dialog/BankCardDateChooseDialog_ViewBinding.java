/*
 * Connects the date dialog's fields to views in its inflated layout and routes two clicks through
 * debouncing listeners: the outer area goes to onViewCloseClick and the confirm button to
 * onViewSureClick. The constructor does every lookup at once. unbind reverses them and may be
 * called only once.
 */
package com.lorravex.zl.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.components.wheelview.widget.WheelView;

public class BankCardDateChooseDialog_ViewBinding implements Unbinder {
    private BankCardDateChooseDialog target;

    /**
     * Kept so that unbind can detach the click listeners after the target's fields have been
     * cleared.
     */
    private View closeView;
    private View sureView;

    @UiThread
    public BankCardDateChooseDialog_ViewBinding(final BankCardDateChooseDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, so a renamed or removed
        // view fails at bind time rather than at first use.
        view = Utils.findRequiredView(source, R.id.rl_transfer_bank_view, "field 'rlTransferBankView' and method 'onViewCloseClick'");
        target.rlTransferBankView = Utils.castView(view, R.id.rl_transfer_bank_view, "field 'rlTransferBankView'", RelativeLayout.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewCloseClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_transfer_wheel_view_btn, "field 'rlTransferWheelViewBtn' and method 'onViewSureClick'");
        target.rlTransferWheelViewBtn = Utils.castView(view, R.id.rl_transfer_wheel_view_btn, "field 'rlTransferWheelViewBtn'", RelativeLayout.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewSureClick(v);
            }
        });
        // These three views get no click handling; they are only assigned to the target.
        target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", WheelView.class);
        target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", WheelView.class);
        target.rlTransferWheelView = Utils.findRequiredViewAsType(source, R.id.rl_transfer_wheel_view, "field 'rlTransferWheelView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankCardDateChooseDialog target = this.target;
        // A second unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rlTransferBankView = null;
        target.rlTransferWheelViewBtn = null;
        target.wvYear = null;
        target.wvMonth = null;
        target.rlTransferWheelView = null;

        // Detaching the listeners drops the anonymous classes that hold a reference to the dialog.
        closeView.setOnClickListener(null);
        closeView = null;
        sureView.setOnClickListener(null);
        sureView = null;

    }
}
