/*
 * Connects AddAddressActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view by id and casts it to the field's type. It also installs
 * click listeners on the location selector and the confirm button, keeping both views so unbind
 * can detach them. unbind clears every field and listener once; a second call throws.
 */
package com.melvezo.maojiuhui.common.component.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.component.location.LocationSelector;
import com.melvezo.maojiuhui.view.tabrow.EditTextMoreLineTableRow;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;

public class AddAddressActivity_ViewBinding implements Unbinder {

    private AddAddressActivity target;
    private View locationClickView;
    private View confirmClickView;

    @UiThread
    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {

        this.target = target;

        // findRequiredViewAsType throws with the quoted description if the id is missing or the
        // view has another type.
        target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
        target.barAddressChoose = Utils.findRequiredViewAsType(source, R.id.bar_address_choose, "field 'barAddressChoose'", DefaultTitleBar.class);
        // Looked up once and then cast, because the same view backs both a field and a click
        // method.
        View locationView = Utils.findRequiredView(source, R.id.location_selector, "field 'locationSelector' and method 'onLocationClick'");
        target.locationSelector = Utils.castView(locationView,
                R.id.location_selector, "field 'locationSelector'", LocationSelector.class);
        locationClickView = locationView;
        locationView.setOnClickListener(new LocationClickListener(this, target));
        target.trAddressDetail = Utils.findRequiredViewAsType(source, R.id.tr_address_detail, "field 'trAddressDetail'", EditTextMoreLineTableRow.class);
        target.etAddressName = Utils.findRequiredViewAsType(source, R.id.et_address_name, "field 'etAddressName'", ClearEditText.class);
        target.etAddressPhone = Utils.findRequiredViewAsType(source, R.id.et_address_phone, "field 'etAddressPhone'", ClearEditText.class);
        View confirmView = Utils.findRequiredView(source, R.id.btn_buy_goods_confirm, "field 'btnBuyGoodsConfirm' and method 'onAddClick'");
        target.btnBuyGoodsConfirm = Utils.castView(confirmView,
                R.id.btn_buy_goods_confirm, "field 'btnBuyGoodsConfirm'", Button.class);
        confirmClickView = confirmView;
        confirmView.setOnClickListener(new ConfirmClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {

        AddAddressActivity target = this.target;
        // target is nulled on the first unbind, so a null here means the bindings were already
        // released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.linearLayoutFocus = null;
        target.barAddressChoose = null;
        target.locationSelector = null;
        target.trAddressDetail = null;
        target.etAddressName = null;
        target.etAddressPhone = null;
        target.btnBuyGoodsConfirm = null;

        // Detaching the listeners stops the views from keeping references to the activity after
        // unbind.
        locationClickView.setOnClickListener(null);
        locationClickView = null;
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
    }
}
