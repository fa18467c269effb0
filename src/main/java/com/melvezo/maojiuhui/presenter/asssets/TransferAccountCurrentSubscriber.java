/*
 * Feeds the current transfer-account records. The base refresh subscriber receives each
 * TransferAccountListVO page and takes its TransferAccountDetailVO rows through getDataList. It
 * reads the same response type the same way as TransferAccountListSubscriber.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.assets.TransferAccountDetailVO;
import com.melvezo.maojiuhui.model.data.assets.TransferAccountListVO;
import java.util.List;

/**
 * Transfer-account records (current).
 */
class TransferAccountCurrentSubscriber extends BaseRefreshSubscriber<TransferAccountListVO, TransferAccountDetailVO> {
    final TransferAccountListPresenter presenter;
    final BaseRefreshContract.View view;

    TransferAccountCurrentSubscriber(TransferAccountListPresenter presenter, BaseRefreshContract.View view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * Returns the response's own list, not a copy, so null passes through as null.
     */
    @Override
    public List<TransferAccountDetailVO> getDataList(TransferAccountListVO result) {
        return result.getDataList();
    }
}
