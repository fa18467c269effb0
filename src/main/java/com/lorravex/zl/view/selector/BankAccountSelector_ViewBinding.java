/*
 * Binding for BankAccountSelector that assigns its eight annotated view fields by id and sets them
 * back to null on unbind. The one-argument constructor searches the selector's own view tree. Each
 * lookup fails if the id is missing or the view has another type, so the inflated layout must
 * contain all eight ids with matching widget types.
 */
package com.lorravex.zl.view.selector;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class BankAccountSelector_ViewBinding implements Unbinder {
    private BankAccountSelector target;

    @UiThread
    public BankAccountSelector_ViewBinding(BankAccountSelector target) {
        // The selector is both the binding target and the view tree searched for ids.
        this(target, target);
    }

    @UiThread
    public BankAccountSelector_ViewBinding(BankAccountSelector target, View source) {
        // Kept so unbind can null the same fields later.
        this.target = target;

        // The description string names the field in the error raised when the id is absent or of
        // the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvPayLimit = Utils.findRequiredViewAsType(source, R.id.tv_pay_limit, "field 'tvPayLimit'", TextView.class);
        target.rlBankInfo = Utils.findRequiredViewAsType(source, R.id.rl_bank_info, "field 'rlBankInfo'", RelativeLayout.class);
        target.rlBankSelectBackground = Utils.findRequiredViewAsType(source, R.id.rl_bank_select_background, "field 'rlBankSelectBackground'", RelativeLayout.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        BankAccountSelector target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call sees the binding as
        // already released.
        this.target = null;

        target.tvTitle = null;
        target.imgRight = null;
        target.tvHint = null;
        target.ivBankIcon = null;
        target.tvBankName = null;
        target.tvPayLimit = null;
        target.rlBankInfo = null;
        target.rlBankSelectBackground = null;
    }
}
