/*
 * Declares the contract between paged list screens and their presenters. The view side replaces or
 * appends data and switches between empty, error and content states, and the presenter loads one
 * page when asked.
 */
package com.lorravex.zl.base;

import java.util.List;

public class BaseRefreshContract {

    public interface View extends BaseView{
        void setRecyclerView();
        void refreshComplete();
        void setData(List dataList);
        void addData(List dataList);
        void replaceData(List dataList);
        void showEmpty();
        void showError();
        void showContent();
        boolean isLoadMore();
        void setHasMoreData(boolean hasMoreData);
    }

    public interface RefreshPresenter<T extends View> extends BasePresenter<T> {

        void loadListData(int pageIndex,int pageSize,boolean isAppend,boolean isShowLoading);
    }

}
