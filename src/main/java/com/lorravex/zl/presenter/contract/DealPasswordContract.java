package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.Map;

public class DealPasswordContract {
    public interface View2 extends BaseView {

        /**
         * Besides the success flag, errorCode and errorMessage, the result carries processCode.
         */
        void gotoResultPage(boolean success, String processCode, String errorCode, String errorMessage);
    }

    public interface Presenter extends BasePresenter<View2> {
        void bindCardCommit(Map<String, String> params);
    }
}
