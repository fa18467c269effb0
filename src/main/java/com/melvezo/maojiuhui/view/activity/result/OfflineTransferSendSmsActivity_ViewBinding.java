/*
 * Wires OfflineTransferSendSmsActivity to its layout. The constructor looks up the title bar,
 * seven text views and the commit button in the given root view and stores them in the activity's
 * fields, and unbind undoes that. The one-argument constructor uses the window's decor view as the
 * root, so it must run after the activity has set its content view. A lookup that finds no view,
 * or a view of the wrong type, throws an exception naming the field.
 */
package com.melvezo.maojiuhui.view.activity.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class OfflineTransferSendSmsActivity_ViewBinding implements Unbinder {

    private OfflineTransferSendSmsActivity target;

    /**
     * Kept only so unbind can detach the click listener from the commit button.
     */
    private View commitView;

    @UiThread
    public OfflineTransferSendSmsActivity_ViewBinding(OfflineTransferSendSmsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfflineTransferSendSmsActivity_ViewBinding(final OfflineTransferSendSmsActivity target, View source) {
        this.target = target;
        target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.defaultTitleBar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        target.tvRemittee = Utils.findRequiredViewAsType(source, R.id.tv_remittee, "field 'tvRemittee'", TextView.class);
        target.tvRemitteeBank = Utils.findRequiredViewAsType(source, R.id.tv_remitteeBank, "field 'tvRemitteeBank'", TextView.class);
        target.tvRemitteeBankNo = Utils.findRequiredViewAsType(source, R.id.tv_remitteeBankNo, "field 'tvRemitteeBankNo'", TextView.class);
        target.tvPaymentBill = Utils.findRequiredViewAsType(source, R.id.tv_paymentBill, "field 'tvPaymentBill'", TextView.class);
        View view;
        // The button is not stored in the activity. Its clicks go to
        // OfflineTransferCommitClickListener, which receives both this binding and the activity.
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
        commitView = view;
        view.setOnClickListener(new OfflineTransferCommitClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        OfflineTransferSendSmsActivity target = this.target;
        // A second unbind finds a null target and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultTitleBar = null;
        target.tvName = null;
        target.tvCount = null;
        target.tvFee = null;
        target.tvRemittee = null;
        target.tvRemitteeBank = null;
        target.tvRemitteeBankNo = null;
        target.tvPaymentBill = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
