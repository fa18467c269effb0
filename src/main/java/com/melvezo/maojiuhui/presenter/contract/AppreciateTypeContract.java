/*
 * Declares a presenter and view pair: the presenter exposes an argument-free loadData, and the
 * view receives a list of WineAppreciateTypeVO through renderView.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.melvezo.maojiuhui.model.data.appreciate.WineAppreciateTypeVO;
import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.List;

public class AppreciateTypeContract {
    public interface Presenter extends BasePresenter<AppreciateTypeView> {
        void loadData();
    }

    public interface AppreciateTypeView extends BaseView {
        void renderView(List<WineAppreciateTypeVO> list);
    }
}
