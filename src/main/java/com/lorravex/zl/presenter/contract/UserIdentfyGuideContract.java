/*
 * Defines the identity guide screen: a bottom popup chooses between a photo source, the picked
 * files are collected in the presenter, and the presenter uploads them.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;
import com.lorravex.zl.model.data.PopWindowBean;

import java.util.List;

public class UserIdentfyGuideContract {
    public interface View extends BaseView {

        void choosePhoto();

        void takePhoto();

        /**
         * The popup is anchored to the Android view passed in.
         */
        void showBottomPop(List<PopWindowBean> popData, android.view.View parent);

        void dismissPop();

        /**
         * Supplies the keys used for the files the presenter uploads.
         */
        String[] getFileKeys();

        void close();

        void gotoResultPage();
    }

    public interface Presenter extends BasePresenter<View> {
        void onPopClick(PopWindowBean data);

        void initPopData(android.view.View parent);

        /**
         * Reports how many paths addFileList has collected so far.
         */
        int getFileListSize();

        void addFileList(String picPath);

        void upLoadFiles();
    }
}
