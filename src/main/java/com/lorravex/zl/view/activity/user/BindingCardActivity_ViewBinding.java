/*
 * Binds BindingCardActivity's view fields to its layout and attaches click listeners to four
 * views: the commit button and the start-date, end-date and bank-date text views. Each lookup is
 * by id with a type check, so a missing or mistyped view fails at bind time with the field name in
 * the error text. The four clickable views are also kept in fields of their own, so unbind can
 * detach their listeners after it has nulled the target's references. unbind works once only,
 * because it clears target first and a repeat call then throws.
 */
package com.lorravex.zl.view.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.selector.BankSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearScanBankEditText;
import com.lorravex.zl.view.tabrow.ClearScanEditText;

public class BindingCardActivity_ViewBinding implements Unbinder {
    private BindingCardActivity target;

    /**
     * There is one saved reference for each view that gets a click listener, and these four are
     * exactly the views whose listeners unbind resets to null.
     */
    private View viewBindCardCommit;
    private View viewStartDate;
    private View viewEndDate;
    private View viewBankDate;

    @UiThread
    public BindingCardActivity_ViewBinding(BindingCardActivity target) {
        // The window's decor view is used as the search root, so every id bound below must be
        // present somewhere in the activity's content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindingCardActivity_ViewBinding(final BindingCardActivity target, View source) {
        this.target = target;

        // This temporary is reused for each clickable view: it is found as a View, cast into the
        // typed field, saved, and then given its listener.
        View view;
        // Views without a click handler are bound in one step with a type check and need no saved
        // reference.
        target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
        target.barBindCard = Utils.findRequiredViewAsType(source, R.id.bar_bindCard, "field 'barBindCard'", DefaultTitleBar.class);
        target.bankSelector = Utils.findRequiredViewAsType(source, R.id.bank_selector, "field 'bankSelector'", BankSelector.class);
        target.tvBankTitle = Utils.findRequiredViewAsType(source, R.id.tv_bank_title, "field 'tvBankTitle'", TextView.class);
        target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bankAccount, "field 'etBankAccount'", ClearScanBankEditText.class);
        target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
        target.llHc = Utils.findRequiredViewAsType(source, R.id.ll_hc, "field 'llHc'", LinearLayout.class);
        target.etHcPassword = Utils.findRequiredViewAsType(source, R.id.et_hcPassword, "field 'etHcPassword'", ClearEditText.class);
        target.sendSms = Utils.findRequiredViewAsType(source, R.id.send_sms, "field 'sendSms'", SendSMSView.class);
        target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
        target.tvBankTip = Utils.findRequiredViewAsType(source, R.id.tv_bank_tip, "field 'tvBankTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_bindCard_commit, "field 'btnBindCardCommit' and method 'onBindCardCommit'");
        target.btnBindCardCommit = Utils.castView(view, R.id.btn_bindCard_commit, "field 'btnBindCardCommit'", Button.class);
        viewBindCardCommit = view;
        // The listener receives both this binding and the activity; the same pattern is repeated
        // for each of the four clickable views.
        view.setOnClickListener(new BindCardCommitClickListener(this,target));

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearScanEditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", ClearScanEditText.class);
        // The start date is shown in a TextView rather than an edit field, so it reacts only
        // through the click listener attached below.
        view = Utils.findRequiredView(source, R.id.tv_startDate, "field 'tvStartDate' and method 'onStartDateClick'");
        target.tvStartDate = Utils.castView(view, R.id.tv_startDate, "field 'tvStartDate'", TextView.class);


        viewStartDate = view;
        view.setOnClickListener(new BindCardStartDateClickListener(this,target));

        target.imgDateScan = Utils.findRequiredViewAsType(source, R.id.img_date_scan, "field 'imgDateScan'", ImageView.class);
        // The end-date view goes through the same find, cast, save and listen sequence as the
        // start date, and it has its own saved field.
        view = Utils.findRequiredView(source, R.id.tv_endDate, "field 'tvEndDate' and method 'onEndDateClick'");
        target.tvEndDate = Utils.castView(view, R.id.tv_endDate, "field 'tvEndDate'", TextView.class);
        viewEndDate = view;
        view.setOnClickListener(new BindCardEndDateClickListener(this,target));

        target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.et_bank_phone, "field 'etBankPhone'", ClearEditText.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        // The bank date follows the same sequence; its container llBankDate and the CVN2 field and
        // row are bound as plain fields right after it.
        view = Utils.findRequiredView(source, R.id.tv_bank_date, "field 'tvBankDate' and method 'onBankDateClick'");
        target.tvBankDate = Utils.castView(view, R.id.tv_bank_date, "field 'tvBankDate'", TextView.class);
        viewBankDate = view;
        view.setOnClickListener(new BindCardBankDateClickListener(this,target));

        target.llBankDate = Utils.findRequiredViewAsType(source, R.id.ll_bank_date, "field 'llBankDate'", LinearLayout.class);
        target.etCvn2 = Utils.findRequiredViewAsType(source, R.id.et_cvn2, "field 'etCvn2'", ClearEditText.class);
        target.llCvn2 = Utils.findRequiredViewAsType(source, R.id.ll_cvn2, "field 'llCvn2'", LinearLayout.class);
        target.tvEditName = Utils.findRequiredViewAsType(source, R.id.tv_edit_name, "field 'tvEditName'", TextView.class);
        target.tvEditIdCard = Utils.findRequiredViewAsType(source, R.id.tv_edit_idCard, "field 'tvEditIdCard'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindingCardActivity target = this.target;
        // Clearing target before anything else makes the method run once only; a repeat call
        // reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the activity keeps no view
        // references after unbinding.
        target.linearLayoutFocus = null;
        target.barBindCard = null;
        target.bankSelector = null;
        target.tvBankTitle = null;
        target.etBankAccount = null;
        target.llAccount = null;
        target.llHc = null;
        target.etHcPassword = null;
        target.sendSms = null;
        target.llBank = null;
        target.tvBankTip = null;
        target.btnBindCardCommit = null;
        target.etName = null;
        target.etIdCard = null;
        target.tvStartDate = null;
        target.imgDateScan = null;
        target.tvEndDate = null;
        target.etBankPhone = null;
        target.tvEdit = null;
        target.tvBankDate = null;
        target.llBankDate = null;
        target.etCvn2 = null;
        target.llCvn2 = null;
        target.tvEditName = null;
        target.tvEditIdCard = null;

        // Listeners are removed through the saved views, because the matching target fields were
        // already nulled above.
        viewBindCardCommit.setOnClickListener(null);
        viewBindCardCommit = null;
        viewStartDate.setOnClickListener(null);
        viewStartDate = null;
        viewEndDate.setOnClickListener(null);
        viewEndDate = null;
        viewBankDate.setOnClickListener(null);
        viewBankDate = null;
    }
}
