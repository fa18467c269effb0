/*
 * Handles the delivery address list for DrawWinePresenter and writes the results straight into its
 * package-visible fields. On success it stores the list, re-picks the selected address from it and
 * shows both. The finish hook marks the address load done and lets getDataFinish decide whether
 * loading can be hidden.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.common.component.address.AddressPresenter;
import com.melvezo.maojiuhui.model.data.AddressVO;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;

import java.util.ArrayList;

class AddressSubscriber extends BaseSubscriber<HttpStatus<ArrayList<AddressVO>>> {
    final DrawWinePresenter presenter;
    AddressSubscriber(DrawWinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        presenter.addressFinished = true;
        presenter.getDataFinish();
    }

    @Override
    public void onNext(HttpStatus<ArrayList<AddressVO>> response) {
        if ( response != null) {
            presenter.addressList = response.getData();
            // The previous address, which onResumeLoadData sets from the view, is passed in so
            // getLastFresh can choose against the fresh list.
            presenter.address = AddressPresenter.getLastFresh(presenter.addressList, presenter.address);
            presenter.view.setAddressToView(presenter.addressList, presenter.address);
        }
    }
}
