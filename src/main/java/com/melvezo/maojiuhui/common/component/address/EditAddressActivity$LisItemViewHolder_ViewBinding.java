/*
 * Binds the views of an EditAddressActivity address row into the holder, and wires its default,
 * edit and delete tabs to click listeners. It keeps the three clicked views so that unbind can
 * remove their listeners and drop every reference to the holder.
 */
package com.melvezo.maojiuhui.common.component.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.tabrow.IconTitleTabRow;

public class EditAddressActivity$LisItemViewHolder_ViewBinding implements Unbinder {
    private EditAddressActivity.LisItemViewHolder target;
    /**
     * These views are kept only so unbind can clear their listeners. The holder itself has no
     * fields for the edit and delete tabs.
     */
    private View defaultTabView;
    private View editTabView;
    private View deleteTabView;

    @UiThread
    public EditAddressActivity$LisItemViewHolder_ViewBinding(EditAddressActivity.LisItemViewHolder target, View source) {
        this.target = target;
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
        target.tvAddressAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_address, "field 'tvAddressAddress'", TextView.class);
        target.rlAddressChooseContext = Utils.findRequiredViewAsType(source, R.id.rl_address_choose_context, "field 'rlAddressChooseContext'", RelativeLayout.class);
        // The default tab is both a field and a click source. findRequiredView looks it up once,
        // and castView then checks its type for the field.
        View view = Utils.findRequiredView(source, R.id.tab_address_isDefault, "field 'tabAddressIsDefault' and method 'onClickBtn'");
        target.tabAddressIsDefault = Utils.castView(view, R.id.tab_address_isDefault, "field 'tabAddressIsDefault'", IconTitleTabRow.class);
        this.defaultTabView = view;
        // Each tab gets its own listener object, built from this binding and the holder.
        view.setOnClickListener(new DefaultTabClickListener(this, target));
        target.imgAddressChoose = Utils.findRequiredViewAsType(source, R.id.img_address_choose, "field 'imgAddressChoose'", ImageView.class);
        // The edit and delete tabs are looked up only to attach listeners. The holder gets no
        // field for them.
        view = Utils.findRequiredView(source, R.id.tab_address_edit, "method 'onClickBtn'");
        this.editTabView = view;
        view.setOnClickListener(new EditTabClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tab_address_delete, "method 'onClickBtn'");
        this.deleteTabView = view;
        view.setOnClickListener(new DeleteTabClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        EditAddressActivity.LisItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes a second unbind throw instead of running the clean-up
            // again.
            this.target = null;
            target.tvAddressName = null;
            target.tvAddressPhone = null;
            target.tvAddressAddress = null;
            target.rlAddressChooseContext = null;
            target.tabAddressIsDefault = null;
            target.imgAddressChoose = null;
            // Each listener was built with the holder, so it is removed before the view reference
            // is dropped. This leaves no view pointing back at the holder.
            this.defaultTabView.setOnClickListener(null);
            this.defaultTabView = null;
            this.editTabView.setOnClickListener(null);
            this.editTabView = null;
            this.deleteTabView.setOnClickListener(null);
            this.deleteTabView = null;
        }
    }
}
