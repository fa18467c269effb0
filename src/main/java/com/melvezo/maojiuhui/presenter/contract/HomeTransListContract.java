/*
 * The view exposes an int type and takes a raw, untyped List in setData; loadListData on the
 * presenter has no arguments.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.List;

public class HomeTransListContract {
    public interface View extends BaseView {
        void setData(List list);

        int getType();
    }

    public interface Presenter extends BasePresenter<View> {
        void loadListData();
    }
}
