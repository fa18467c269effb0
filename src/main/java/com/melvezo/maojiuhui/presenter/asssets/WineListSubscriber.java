/*
 * Delivers the wine holdings from AssetsPresenter.loadCollectWine to the view, but only when the
 * response, its data and its data list are all non-null. The finish hook is empty.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;

class WineListSubscriber extends BaseSubscriber<HttpStatus<MyWineVO>> {
    final AssetsPresenter presenter;
    WineListSubscriber(AssetsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onNext(HttpStatus<MyWineVO> response) {
        // A non-null but empty list still reaches setWineData.
        if (response != null && response.getData() != null
                && response.getData().getDataList() != null) {
            presenter.view.setWineData(response.getData());
        }
    }
}
