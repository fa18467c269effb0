/*
 * Subscribes to an address-list response for ChooseQualificationPresenter. It passes the view to
 * BaseRefreshSubscriber and keeps both references.
 */
package com.melvezo.maojiuhui.presenter;

import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.AddressVO;
import java.util.ArrayList;
import java.util.List;

/**
 * The address list for the qualification chooser.
 */
class AddressListSubscriber extends BaseRefreshSubscriber<ArrayList<AddressVO>, AddressVO> {
    final ChooseQualificationPresenter presenter;
    final BaseRefreshContract.View view;

    AddressListSubscriber(ChooseQualificationPresenter presenter, BaseRefreshContract.View view) {
        // super(view) runs first, as Java requires, before the fields are assigned.
        super(view);
        this.presenter = presenter;
        this.view = view;
    }
}
