/*
 * The presenter loads an index list and handles a sort click; the view shows a list of
 * MoreIndexVO.IndexBean entries, stops a refresh and shows the sort result as an int type.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.melvezo.maojiuhui.model.data.product.MoreIndexVO;
import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.List;

public class MarketIndeContract {
    public interface View extends BaseView {

        void showIndexList(List<MoreIndexVO.IndexBean> indexList);

        void stopRefresh();

        void showSortRes(int type);

    }

    public interface  Presenter extends  BasePresenter<View>{

        void loadIndexList();

        void clickSort();

    }
}
