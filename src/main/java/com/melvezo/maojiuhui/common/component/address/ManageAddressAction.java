package com.melvezo.maojiuhui.common.component.address;

import android.view.View;

import com.lorravex.zl.view.BaseTitleBar;

/**
 * This is the title-bar "管理" action, which opens the management screen with the same addressType.
 */
class ManageAddressAction implements BaseTitleBar.Action {
    final ChooseAddressActivity activity;

    ManageAddressAction(ChooseAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getText() {
        return "管理";
    }

    @Override
    public int getDrawable() {
        return 0;
    }

    @Override
    public void performAction(View view) {
        EditAddressActivity.startActivity(this.activity, this.activity.addressType);
    }
}
