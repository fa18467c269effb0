/*
 * The presenter's getIndex takes an int size, and the view receives a single ProductIndexVO back
 * through showIndex.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.melvezo.maojiuhui.model.data.product.ProductIndexVO;
import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

public class IndexNewestContract {
    public interface IndexNewestView extends BaseView {
        void showIndex(ProductIndexVO index);
    }

    public interface IndexNewestPresenter extends BasePresenter<IndexNewestView> {
        void getIndex(int size);
    }
}
