/*
 * Defines UnionPay signing, where the presenter submits a request map and the view moves on to a
 * result page.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.Map;

public class SignUnionPayContract {
    public interface View extends BaseView {
        /**
         * Takes no arguments, so success or failure must be known by other means.
         */
        void gotoResultPage();
    }

    public interface Presenter extends BasePresenter<View> {
        void submit(Map<String, String> params);
    }
}
