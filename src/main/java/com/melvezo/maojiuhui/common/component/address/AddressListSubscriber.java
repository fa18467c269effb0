package com.melvezo.maojiuhui.common.component.address;

import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.AddressVO;
import java.util.ArrayList;
import java.util.List;

/**
 * The address list for the address screens.
 */
class AddressListSubscriber extends BaseRefreshSubscriber<ArrayList<AddressVO>, AddressVO> {
    final AddressListPresenter presenter;
    final BaseRefreshContract.View view;

    AddressListSubscriber(AddressListPresenter presenter, BaseRefreshContract.View view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }
}
