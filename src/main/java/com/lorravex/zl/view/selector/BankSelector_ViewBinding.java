/*
 * ButterKnife binding for BankSelector: the constructor finds each view in the source by id and
 * assigns it to the matching field, and unbind drops those references again. The target is held
 * only between these two calls, so unbind can run once.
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

/**
 * 类名 BankSelector_ViewBinding.java
 */
public class BankSelector_ViewBinding implements Unbinder {
    private BankSelector target;

    @UiThread
    public BankSelector_ViewBinding(BankSelector target) {
        // BankSelector is itself a View, so it serves as both the field holder and the view
        // searched.
        this(target, target);
    }

    @UiThread
    public BankSelector_ViewBinding(BankSelector target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing or the view has another
        // type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvPayLimit = Utils.findRequiredViewAsType(source, R.id.tv_pay_limit, "field 'tvPayLimit'", TextView.class);
        target.rlBankInfo = Utils.findRequiredViewAsType(source, R.id.rl_bank_info, "field 'rlBankInfo'", RelativeLayout.class);
        target.rlBankSelectBackground = Utils.findRequiredViewAsType(source, R.id.rl_bank_select_background, "field 'rlBankSelectBackground'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankSelector target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
