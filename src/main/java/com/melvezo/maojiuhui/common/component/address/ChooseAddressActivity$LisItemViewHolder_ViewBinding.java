/*
 * Binds the six views of a ChooseAddressActivity address row into the holder's fields with
 * ButterKnife, and clears them again on unbind. The constructor fills the fields from the row's
 * view, and unbind may run only once.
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

public class ChooseAddressActivity$LisItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It becomes null once unbind has run, which is how a
     * second unbind is detected.
     */
    private ChooseAddressActivity.LisItemViewHolder target;

    @UiThread
    public ChooseAddressActivity$LisItemViewHolder_ViewBinding(ChooseAddressActivity.LisItemViewHolder target, View source) {
        this.target = target;
        // Each lookup is required: if the id is missing under source, or the view has another
        // type, Utils throws, and the quoted text names the field.
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
        target.tvAddressAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_address, "field 'tvAddressAddress'", TextView.class);
        target.rlAddressChooseContext = Utils.findRequiredViewAsType(source, R.id.rl_address_choose_context, "field 'rlAddressChooseContext'", RelativeLayout.class);
        target.imgAddressIsDefault = Utils.findRequiredViewAsType(source, R.id.img_address_isDefault, "field 'imgAddressIsDefault'", ImageView.class);
        target.imgAddressChoose = Utils.findRequiredViewAsType(source, R.id.img_address_choose, "field 'imgAddressChoose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is read into a local first because the field is cleared before the holder's
        // views are.
        ChooseAddressActivity.LisItemViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind throw instead of nulling the holder's
            // fields a second time.
            this.target = null;
            target.tvAddressName = null;
            target.tvAddressPhone = null;
            target.tvAddressAddress = null;
            target.rlAddressChooseContext = null;
            target.imgAddressIsDefault = null;
            target.imgAddressChoose = null;
        }
    }
}
