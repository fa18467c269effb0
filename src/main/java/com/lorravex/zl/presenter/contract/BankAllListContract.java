/*
 * Defines the all-banks list screen, which the presenter loads with no arguments and which shows
 * either data, an empty state or an error.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.TreeMap;

public class BankAllListContract {
    public interface View extends BaseView {
        void refreshComplete();

        void showEmpty();

        void showError();

        /**
         * Both levels are TreeMaps, so their String keys iterate in natural sorted order.
         */
        void setBankAllData(TreeMap<String, TreeMap<String, String>> bankAllTree);
    }

    public interface Presenter extends BasePresenter<View> {
        void loadBankAllList();
    }
}
