/*
 * Adapts a bean-list response for the refresh base class by returning its scoreList as the page.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.assets.BeanListVO;
import com.melvezo.maojiuhui.presenter.contract.MyBeanContract;
import java.util.List;

/**
 * A page of bean (points) entries.
 */
class BeanListSubscriber extends BaseRefreshSubscriber<BeanListVO, BeanListVO.ScoreListBean> {
    final MyBeanPresenter presenter;
    final MyBeanContract.View view;

    BeanListSubscriber(MyBeanPresenter presenter, MyBeanContract.View view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public List<BeanListVO.ScoreListBean> getDataList(BeanListVO result) {
        // Reads scoreList, the name BeanListVO uses in place of dataList; a null result throws.
        return result.getScoreList();
    }
}
