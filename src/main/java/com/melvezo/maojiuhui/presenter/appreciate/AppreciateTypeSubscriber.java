/*
 * Receives the appreciation type list for AppreciateTypePresenter and renders it, skipping null
 * responses and empty lists. The finish hook dismisses the global Loading dialog.
 */
package com.melvezo.maojiuhui.presenter.appreciate;

import com.melvezo.maojiuhui.model.data.appreciate.WineAppreciateTypeVO;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;

import java.util.List;

class AppreciateTypeSubscriber extends BaseSubscriber<HttpStatus<List<WineAppreciateTypeVO>>> {
    final AppreciateTypePresenter presenter;
    AppreciateTypeSubscriber(AppreciateTypePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        Loading.dismiss();
    }

    @Override
    public void onNext(HttpStatus<List<WineAppreciateTypeVO>> response) {
        // An empty list leaves the view as it was instead of rendering nothing.
        if (response != null && ListUtil.isNotEmpty(response.getData())) {
            presenter.view.renderView(response.getData());
        }
    }
}
