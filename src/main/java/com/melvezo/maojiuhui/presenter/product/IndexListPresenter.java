/*
 * Holds a new-index list and an old-index list and lets the view sort each one by price or by
 * getXfzs, then shows the two joined, new entries first. Loading is handed to IndexListSubscriber,
 * which gets this presenter and the view; the lists and sort rules are open through the public
 * getters and setters. handleSortClick sorts a stored list in place, so the order lasts until that
 * list is replaced.
 */
package com.melvezo.maojiuhui.presenter.product;

import com.melvezo.maojiuhui.model.data.product.MoreIndexVO;
import com.melvezo.maojiuhui.model.service.ProductService;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexListPresenter extends RxPresenter<BaseRefreshContract.View> implements BaseRefreshContract.RefreshPresenter<BaseRefreshContract.View> {

    /**
     * Sort states 0 to 3 act on newIndex and 4 to 7 on oldIndex; handleSortClick picks the list
     * from this value alone.
     */
    public static final int NEW_PRICE_DESC = 0;
    public static final int NEW_PRICE_ASC = 1;
    public static final int NEW_XFZS_DESC = 2;
    public static final int NEW_XFZS_ASC = 3;
    public static final int OLD_PRICE_DESC = 4;
    public static final int OLD_PRICE_ASC = 5;
    public static final int OLD_XFZS_DESC = 6;
    public static final int OLD_XFZS_ASC = 7;
    List<MoreIndexVO.IndexBean> newIndex;
    List<MoreIndexVO.IndexBean> oldIndex;
    /**
     * -1 means no rule has been picked yet; handleSortClick never stores -1 because it returns
     * first.
     */
    int oldSortRule = -1;
    int newSortRule = -1;


    public int getOldSortRule() {
        return oldSortRule;
    }

    public void setOldSortRule(int oldSortRule) {
        this.oldSortRule = oldSortRule;
    }

    public int getNewSortRule() {
        return newSortRule;
    }

    public void setNewSortRule(int newSortRule) {
        this.newSortRule = newSortRule;
    }

    public List<MoreIndexVO.IndexBean> getNewIndex() {
        return newIndex;
    }

    public void setNewIndex(List<MoreIndexVO.IndexBean> newIndex) {
        this.newIndex = newIndex;
    }

    public List<MoreIndexVO.IndexBean> getOldIndex() {
        return oldIndex;
    }

    public void setOldIndex(List<MoreIndexVO.IndexBean> oldIndex) {
        this.oldIndex = oldIndex;
    }

    @Override
    public void loadListData(int pageIndex, int pageSize, boolean loadCache, boolean loadRemote) {
        // The paging and flag arguments are not passed on; each call requests the whole index
        // list.
        addSubscribe(retrofitHelper.createHttpService(ProductService.class)
                .getProductListIndex()
                .subscribe(new IndexListSubscriber(this, view)));
    }

    /**
     * type only decides which field records state; e.g. type 0 with OLD_PRICE_ASC stores it as
     * newSortRule yet sorts oldIndex. A state outside 0 to 7 is recorded but sorts nothing, and
     * the view still gets the current lists.
     */
    public void handleSortClick(int type, int state) {
        if (state == -1) return;

        // type 0 records the rule for the new-index list, otherwise for the old-index list
        if (type == 0) {
            newSortRule = state;
        } else {
            oldSortRule = state;
        }

        switch (state) {
            case NEW_PRICE_DESC:
                Collections.sort(newIndex, new PriceDescComparator());
                break;
            case NEW_PRICE_ASC:
                Collections.sort(newIndex, new PriceAscComparator());
                break;
            case NEW_XFZS_DESC:
                Collections.sort(newIndex, new XfzsDescComparator());
                break;
            case NEW_XFZS_ASC:
                Collections.sort(newIndex, new XfzsAscComparator());
                break;
            case OLD_PRICE_DESC:
                Collections.sort(oldIndex, new PriceDescComparator());
                break;
            case OLD_PRICE_ASC:
                Collections.sort(oldIndex, new PriceAscComparator());
                break;
            case OLD_XFZS_DESC:
                Collections.sort(oldIndex, new XfzsDescComparator());
                break;
            case OLD_XFZS_ASC:
                Collections.sort(oldIndex, new XfzsAscComparator());
                break;
        }

        // A fresh list is built so the view gets a new object holding newIndex followed by
        // oldIndex.
        List<MoreIndexVO.IndexBean> showList = new ArrayList<>();
        showList.addAll(newIndex);
        showList.addAll(oldIndex);

        view.setData(showList);
    }

    public int newIndexSize() {
        // Treats null and empty alike, returning 0.
        return ListUtil.isEmpty(newIndex) ? 0 : newIndex.size();
    }

    public int oldIndexSize() {
        return ListUtil.isEmpty(oldIndex) ? 0 : oldIndex.size();
    }

    class PriceAscComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareBeans((MoreIndexVO.IndexBean) o1, (MoreIndexVO.IndexBean) o2);
        }

        public int compareBeans(MoreIndexVO.IndexBean indexBean, MoreIndexVO.IndexBean t1) {

            // Prices go through Double.valueOf before subtracting; e.g. prices 10 and 12 give -2,
            // so the 10 entry sorts first.
            double dis = Double.valueOf(indexBean.getPrice()) - Double.valueOf(t1.getPrice());
            if (dis == 0) {

                // Equal prices fall back to ascending order of code, so ties get a fixed order.
                return indexBean.getCode().compareTo(t1.getCode());
            }

            return dis > 0 ? 1 : -1;
        }
    }

    class PriceDescComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareBeans((MoreIndexVO.IndexBean) o1, (MoreIndexVO.IndexBean) o2);
        }

        public int compareBeans(MoreIndexVO.IndexBean indexBean, MoreIndexVO.IndexBean t1) {

            // Operands are swapped for descending order: prices 10 and 12 give 12 - 10 = 2, so the
            // 10 entry sorts after the 12 one.
            double dis = Double.valueOf(t1.getPrice()) - Double.valueOf(indexBean.getPrice());
            if (dis == 0) {

                // Ties still order by code ascending, not reversed.
                return indexBean.getCode().compareTo(t1.getCode());
            }

            return dis > 0 ? 1 : -1;
        }
    }

    class XfzsAscComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareBeans((MoreIndexVO.IndexBean) o1, (MoreIndexVO.IndexBean) o2);
        }

        public int compareBeans(MoreIndexVO.IndexBean indexBean, MoreIndexVO.IndexBean t1) {

            // Same pattern as the price comparators but on getXfzs, used without conversion.
            double dis = indexBean.getXfzs() - t1.getXfzs();
            if (dis == 0) {
                return indexBean.getCode().compareTo(t1.getCode());
            }
            return dis > 0 ? 1 : -1;
        }
    }

    class XfzsDescComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareBeans((MoreIndexVO.IndexBean) o1, (MoreIndexVO.IndexBean) o2);
        }

        public int compareBeans(MoreIndexVO.IndexBean indexBean, MoreIndexVO.IndexBean t1) {

            // Descending on getXfzs by swapping operands; ties fall back to ascending code.
            double dis = t1.getXfzs() - indexBean.getXfzs();
            if (dis == 0) {
                return indexBean.getCode().compareTo(t1.getCode());
            }

            return dis > 0 ? 1 : -1;
        }
    }
}
