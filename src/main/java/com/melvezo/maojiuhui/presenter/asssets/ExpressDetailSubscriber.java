/*
 * Feeds the logistics-trace list. The response is already the list of ExpressItemVO steps, so
 * getDataList is not overridden and the inherited one is used.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.assets.ExpressItemVO;
import java.util.List;

/**
 * The logistics trace of a delivery.
 */
class ExpressDetailSubscriber extends BaseRefreshSubscriber<List<ExpressItemVO>, ExpressItemVO> {
    final ExpressWinePresenter presenter;
    final BaseRefreshContract.View view;

    ExpressDetailSubscriber(ExpressWinePresenter presenter, BaseRefreshContract.View view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }
}
