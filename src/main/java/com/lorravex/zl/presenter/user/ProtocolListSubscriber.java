package com.lorravex.zl.presenter.user;

import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.lorravex.zl.model.data.ProtocolVO;

import java.util.List;

/**
 * The agreements for the list screen: the list, or the empty or error view.
 */
class ProtocolListSubscriber extends BaseRefreshSubscriber<List<ProtocolVO>, ProtocolVO> {

    ProtocolListSubscriber(ProtocolListPresenter presenter, BaseRefreshContract.View view) {
        super(view);
    }
}
