/*
 * Shows the old-index part of the index list sorted by price and flips the sort direction on each
 * click. sortType starts ascending and is kept across reloads, so a refresh sorts fresh data in
 * the direction last chosen. clickSort re-sorts the stored list in place, updates the sort icon
 * and hands the view a copy.
 */
package com.melvezo.maojiuhui.presenter.product;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.product.MoreIndexVO;
import com.melvezo.maojiuhui.model.service.ProductService;
import com.melvezo.maojiuhui.presenter.contract.MarketIndeContract;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MarketIndexPresent extends RxPresenter<MarketIndeContract.View> implements MarketIndeContract.Presenter {
    private final int SORT_ASC = 1;
    private final int SORT_DESC = 2;
    private int sortType = SORT_ASC;
    List<MoreIndexVO.IndexBean> indexList;

    @Override
    public void loadIndexList() {
        addSubscribe(retrofitHelper.createHttpService(ProductService.class).getProductListIndex().subscribe(new BaseSubscriber<HttpStatus<MoreIndexVO>>() {
            @Override
            public void onNext(HttpStatus<MoreIndexVO> moreIndexVOHttpStatus) {
                // Only the old-index list is kept; a null at any level leaves indexList and the
                // view as they were, while onFinish still stops the refresh.
                if (moreIndexVOHttpStatus != null && moreIndexVOHttpStatus.getData() != null &&
                        moreIndexVOHttpStatus.getData().getOldIndex() != null) {
                    indexList = moreIndexVOHttpStatus.getData().getOldIndex();
                    // Sorts by the direction currently held in sortType.
                    Collections.sort(indexList, sortType == SORT_ASC ? new MarketPriceAscComparator() : new MarketPriceDescComparator());
                    view.showIndexList(indexList);
                }
            }

            @Override
            public void onFinish() {
                view.stopRefresh();
            }
        }));
    }


    @Override
    public void clickSort() {
        // Clicks before the first successful load do nothing, not even the icon change.
        if (indexList == null) {
            return;
        }
        // Example: from ascending, a click sorts descending, sets SORT_DESC and shows ic_pxax; the
        // next click reverses all three.
        if (sortType == SORT_ASC) {
            Collections.sort(indexList, new MarketPriceDescComparator());
            sortType = SORT_DESC;
            view.showSortRes(R.mipmap.ic_pxax);
        } else {
            Collections.sort(indexList, new MarketPriceAscComparator());
            sortType = SORT_ASC;
            view.showSortRes(R.mipmap.ic_pxcx);
        }

        // A new list is passed so the view holds a different object from indexList, which this
        // presenter keeps re-sorting.
        List<MoreIndexVO.IndexBean> showList = new ArrayList<>();
        showList.addAll(indexList);
        view.showIndexList(showList);
    }

    class MarketPriceAscComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareBeans((MoreIndexVO.IndexBean) o1, (MoreIndexVO.IndexBean) o2);
        }

        public int compareBeans(MoreIndexVO.IndexBean indexBean, MoreIndexVO.IndexBean t1) {

            // Double.compare gives no tie-break by code, and Collections.sort is stable, so
            // entries with equal prices keep their previous relative order.
            return Double.compare(indexBean.getPrice(), t1.getPrice());
        }
    }

    class MarketPriceDescComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareBeans((MoreIndexVO.IndexBean) o1, (MoreIndexVO.IndexBean) o2);
        }

        public int compareBeans(MoreIndexVO.IndexBean o1, MoreIndexVO.IndexBean o2) {
            // The arguments are swapped to sort from the highest price down.
            return Double.compare(o2.getPrice(), o1.getPrice());
        }
    }
}
