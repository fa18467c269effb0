/*
 * loadIndexData takes an index code; the view takes the whole ProductIndexVO for its header and
 * the nested DataListBean list for the chart.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.melvezo.maojiuhui.model.data.product.ProductIndexVO;
import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.List;

public class IndexDetailContract {

    public interface IndexDetailView extends BaseView {

        void setHeaderView(ProductIndexVO header);

        void setIndexChart(List<ProductIndexVO.DataListBean> list);
    }

    public interface IndexDetailPresenter extends BasePresenter<IndexDetailView> {

        void loadIndexData(String indexCode);

    }
}
