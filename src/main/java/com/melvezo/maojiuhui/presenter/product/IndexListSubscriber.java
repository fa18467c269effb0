/*
 * Feeds the index list from one MoreIndexVO response, which carries the new-wine and old-wine
 * indexes separately. getDataList stores both lists in the presenter and returns them joined, new
 * ones first.
 */
package com.melvezo.maojiuhui.presenter.product;

import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.product.MoreIndexVO;
import java.util.ArrayList;
import java.util.List;

/**
 * The price indexes for the index list.
 */
class IndexListSubscriber extends BaseRefreshSubscriber<MoreIndexVO, MoreIndexVO.IndexBean> {
    final IndexListPresenter presenter;
    final BaseRefreshContract.View view;

    IndexListSubscriber(IndexListPresenter presenter, BaseRefreshContract.View view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * Keeps both index lists in the presenter and shows the new-wine indexes before the old-wine
     * ones.
     */
    @Override
    public List<MoreIndexVO.IndexBean> getDataList(MoreIndexVO result) {
        // A null list becomes an empty one. The presenter then never holds null, and the join
        // below always works.
        presenter.setNewIndex(result.getNewIndex() != null ? result.getNewIndex() : new ArrayList<MoreIndexVO.IndexBean>());
        presenter.setOldIndex(result.getOldIndex() != null ? result.getOldIndex() : new ArrayList<MoreIndexVO.IndexBean>());
        // This is a copy, so adding the old indexes does not grow the presenter's new list. For
        // example, 3 new and 2 old indexes give 5 rows: the new ones at 0 to 2, the old ones at 3
        // and 4.
        List<MoreIndexVO.IndexBean> list = new ArrayList<>(presenter.getNewIndex());
        list.addAll(presenter.getOldIndex());
        return list;
    }
}
