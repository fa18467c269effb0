/*
 * Defines registration, where the presenter submits a request map and the view can show a dialog.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.Map;

public class RegisterContract {
    public interface View extends BaseView {
        /**
         * The view's only callback takes no result data.
         */
        void showDialog();
    }

    public interface Presenter extends BasePresenter<View> {

        void register(Map<String, String> params);
    }
}
