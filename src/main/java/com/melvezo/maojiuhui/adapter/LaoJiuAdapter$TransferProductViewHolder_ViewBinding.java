/*
 * Butter Knife binding for LaoJiuAdapter.TransferProductViewHolder: it assigns the image view and
 * three text views from the item layout ids to the holder, and sets them back to null in unbind.
 * The field names in the description strings are what a failed lookup reports when a required view
 * is missing or has the wrong type.
 */
package com.melvezo.maojiuhui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class LaoJiuAdapter$TransferProductViewHolder_ViewBinding implements Unbinder {
    private LaoJiuAdapter.TransferProductViewHolder target;

    @UiThread
    public LaoJiuAdapter$TransferProductViewHolder_ViewBinding(LaoJiuAdapter.TransferProductViewHolder target,
                                                               View source) {
        this.target = target;

        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.lao_jiu_img, "field 'imgIcon'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.lao_jiu_name, "field 'txtTitle'", TextView.class);
        target.txtDes = Utils.findRequiredViewAsType(source, R.id.lao_jiu_des, "field 'txtDes'", TextView.class);
        target.txtPrice = Utils.findRequiredViewAsType(source, R.id.lao_jiu_price, "field 'txtPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LaoJiuAdapter.TransferProductViewHolder target = this.target;
        // Guards against unbinding twice: the first call sets target to null, so a later call
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgIcon = null;
        target.txtTitle = null;
        target.txtDes = null;
        target.txtPrice = null;
    }
}
