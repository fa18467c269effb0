/*
 * Feeds the refreshable list of releases. The base refresh subscriber receives each OldWineVO page
 * and takes its DataListBean rows through getDataList.
 */
package com.melvezo.maojiuhui.presenter.product;

import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.product.OldWineVO;
import com.melvezo.maojiuhui.presenter.contract.OldWineListContract;
import java.util.List;

/**
 * A page of new-wine releases.
 */
class OldWineListSubscriber extends BaseRefreshSubscriber<OldWineVO, OldWineVO.DataListBean> {
    final OldWineListPresenter presenter;
    final OldWineListContract.View view;

    OldWineListSubscriber(OldWineListPresenter presenter, OldWineListContract.View view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * Returns the response's own list, not a copy, so null passes through.
     */
    @Override
    public List<OldWineVO.DataListBean> getDataList(OldWineVO result) {
        return result.getDataList();
    }
}
