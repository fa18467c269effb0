/*
 * Connects SendQualificationActivity's annotated fields and click handlers to its layout using
 * ButterKnife's helpers. The constructor looks up each view by id under the given root, assigns
 * the fields and attaches debounced click listeners that call back into the activity. It also
 * keeps each clickable view so unbind can detach that view's listener. unbind reverses all of this
 * once, nulling the activity's bound fields, clearing the listeners and dropping its own
 * references; a second call throws.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.AddSubController;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.TableRow;

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class SendQualificationActivity_ViewBinding implements Unbinder {
    private SendQualificationActivity target;

    private View viewChooseQualification;
    private View viewContent;
    private View viewChooseContact;
    private View viewSubmit;

    @UiThread
    public SendQualificationActivity_ViewBinding(SendQualificationActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendQualificationActivity_ViewBinding(final SendQualificationActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or belongs to another
        // view type, so a renamed id fails here instead of leaving a null field.
        target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.tvSendName = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tvSendName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvSendNumMax = Utils.findRequiredViewAsType(source, R.id.tv_send_num_max, "field 'tvSendNumMax'", TextView.class);
        target.addSubController = Utils.findRequiredViewAsType(source, R.id.add_controller, "field 'addSubController'", AddSubController.class);
        target.rlFriendPhone = Utils.findRequiredViewAsType(source, R.id.rl_friend_phone, "field 'rlFriendPhone'", RelativeLayout.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", ClearEditText.class);
        // tr_choose_qualification and ll_content both call chooseQualification, so the empty-state
        // row and the product card open the same chooser.
        view = Utils.findRequiredView(source, R.id.tr_choose_qualification, "field 'trChooseQualification' and method 'chooseQualification'");
        target.trChooseQualification = Utils.castView(view, R.id.tr_choose_qualification, "field 'trChooseQualification'", TableRow.class);
        viewChooseQualification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseQualification(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'chooseQualification'");
        target.llContent = Utils.castView(view, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
        viewContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseQualification(v);
            }
        });
        // img_choose_contact and btn_submit are bound only for their clicks; no activity field
        // holds them, so only these view references remain for unbind.
        view = Utils.findRequiredView(source, R.id.img_choose_contact, "method 'chooseContact'");
        viewChooseContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseContact(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SendQualificationActivity target = this.target;
        // Blocks a second unbind, because by then the target and the stored views have already
        // been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultTitleBar = null;
        target.tvSendName = null;
        target.tvPrice = null;
        target.tvSendNumMax = null;
        target.addSubController = null;
        target.rlFriendPhone = null;
        target.editPhone = null;
        target.trChooseQualification = null;
        target.llContent = null;

        // friendHelper and passwordDialog are never bound here, so unbind leaves them untouched.
        viewChooseQualification.setOnClickListener(null);
        viewChooseQualification = null;
        viewContent.setOnClickListener(null);
        viewContent = null;
        viewChooseContact.setOnClickListener(null);
        viewChooseContact = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
