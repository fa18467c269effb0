/*
 * Extends the user-setting view from the base library with navigation hooks for adding an address
 * or invoice and choosing an address.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.melvezo.maojiuhui.model.data.assets.InvoiceVO;
import com.lorravex.zl.presenter.contract.UserSettingContract;

public class CustomUserSettingContract {

    public interface View extends UserSettingContract.View {

        void toAddAddressActivity();

        void toAddInvoiceActivity(InvoiceVO invoiceVO);

        void toChooseAddressActivity();
    }
}
