/*
 * Feeds a refreshable list with storage-fee entries. The base refresh subscriber receives each
 * CangBaoListVO page and takes its DataArrayBean rows through getDataList.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.assets.CangBaoListVO;
import java.util.List;

/**
 * A page of storage-fee entries.
 */
class CangbaoRecordListSubscriber extends BaseRefreshSubscriber<CangBaoListVO, CangBaoListVO.DataArrayBean> {
    final MyCangbaoRecordPresenter presenter;
    final BaseRefreshContract.View view;

    CangbaoRecordListSubscriber(MyCangbaoRecordPresenter presenter, BaseRefreshContract.View view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * Returns the response's own array list, not a copy, so a null array reaches the base class as
     * null.
     */
    @Override
    public List<CangBaoListVO.DataArrayBean> getDataList(CangBaoListVO result) {
        return result.getDataArray();
    }
}
