/*
 * The presenter adds no methods beyond BasePresenter, and the view has only an argument-free
 * setIndex.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

public class IndexListContract {

    public interface View extends BaseView {
        void setIndex();
    }

    public interface IndexListPresenter extends BasePresenter<View> {
    }

}
