/*
 * Receives the merged items from AssetsPresenter.refreshData, typed only as Serializable, and
 * routes each by runtime type. A UserCommonVO item triggers setUserData, and an HttpStatus whose
 * data is a MyWineVO goes to setWineData. The finish hook stops the view's refresh.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.user.UserCommonVO;

import java.io.Serializable;

class RefreshResultSubscriber extends BaseSubscriber<Serializable> {
    final AssetsPresenter presenter;
    RefreshResultSubscriber(AssetsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        presenter.view.stopRefresh();
    }

    @Override
    public void onNext(Serializable response) {
        if (response != null) {
            if (response instanceof UserCommonVO) {
                presenter.view.setUserData();
            } else if (response instanceof HttpStatus) {
                // The raw HttpStatus cast is needed because the merged stream loses the generic
                // type, and data of any other type is ignored.
                Object obj = ((HttpStatus) response).getData();
                if (obj instanceof MyWineVO) {
                    presenter.view.setWineData((MyWineVO) obj);
                }
            }
        }
    }
}
