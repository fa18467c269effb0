/*
 * Feeds a refreshable list with fund-flow rows. The base refresh subscriber receives each
 * CapitalListVO page and takes its CapitalDetailVO rows through getDataList.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.assets.CapitalDetailVO;
import com.melvezo.maojiuhui.model.data.assets.CapitalListVO;
import java.util.List;

/**
 * A page of the fund flow.
 */
class CapitalListSubscriber extends BaseRefreshSubscriber<CapitalListVO, CapitalDetailVO> {
    final CapitalListPresenter presenter;
    final BaseRefreshContract.View view;

    CapitalListSubscriber(CapitalListPresenter presenter, BaseRefreshContract.View view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * Hands back the response's list itself, not a copy, so a null list passes through as null.
     */
    @Override
    public List<CapitalDetailVO> getDataList(CapitalListVO result) {
        return result.getDataList();
    }
}
