package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.Map;

public class DealPasswordContract {
    public interface View extends BaseView {

        /**
         * Besides the success flag, the result page gets a title, a message and a button text.
         */
        void gotoResultPage(boolean success, String title, String message, String buttonText);
    }

    public interface Presenter extends BasePresenter<View> {
        void bindCardCommit(Map<String, String> params);
    }
}
