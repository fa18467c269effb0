/*
 * Feeds a page of appreciation articles to the refresh base class. Its only customisation is
 * getDataList returning the response's dataList.
 */
package com.melvezo.maojiuhui.presenter.appreciate;

import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.WineInfoListItemVO;
import com.melvezo.maojiuhui.model.data.appreciate.WineAppreciateListVO;
import com.melvezo.maojiuhui.presenter.contract.WineAppreciateContract;
import java.util.List;

/**
 * A page of wine appreciation articles.
 */
class WineAppreciateSubscriber extends BaseRefreshSubscriber<WineAppreciateListVO, WineInfoListItemVO> {
    final WineAppreciatePresenter presenter;
    final WineAppreciateContract.View view;

    WineAppreciateSubscriber(WineAppreciatePresenter presenter, WineAppreciateContract.View view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * The base class calls this to get the page out of a response.
     */
    @Override
    public List<WineInfoListItemVO> getDataList(WineAppreciateListVO result) {
        // Returns the list unchanged; a null result throws here.
        return result.getDataList();
    }
}
