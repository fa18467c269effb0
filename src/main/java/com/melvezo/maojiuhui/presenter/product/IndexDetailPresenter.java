/*
 * Loads one product index by its code and fills the detail view's header and chart from the
 * response. The form of the request depends on the code, and the single subscriber, registered
 * with addSubscribe, pushes the same ProductIndexVO to both parts of the view.
 */
package com.melvezo.maojiuhui.presenter.product;

import com.melvezo.maojiuhui.model.data.product.ProductIndexVO;
import com.melvezo.maojiuhui.model.service.ProductService;
import com.melvezo.maojiuhui.presenter.contract.IndexDetailContract;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseSubscriber;

import rx.Observable;

public class IndexDetailPresenter extends RxPresenter<IndexDetailContract.IndexDetailView> implements IndexDetailContract.IndexDetailPresenter{
    
    @Override
    public void loadIndexData(String code) {
        Observable<HttpStatus<ProductIndexVO>> observable;
        // MTPI and BHPI are requested by index type (1 and 2), other codes directly
        if (StringUtil.isEqual(code, "MTPI") || StringUtil.isEqual(code, "BHPI")) {
            // Example: "MTPI" gives 1 and "BHPI" gives 2; either is sent after a leading "0" and
            // before the code itself.
            int indexType = StringUtil.isEqual(code, "MTPI") ? 1 : 2;
            observable = retrofitHelper.createHttpService(ProductService.class)
                    .getProductIndex("0", indexType, code);
        }
        else {
            // Any other code, including null, takes the one-argument request.
            observable = retrofitHelper.createHttpService(ProductService.class).getProductIndex(code);
        }
        
        addSubscribe(observable.subscribe(new BaseSubscriber<HttpStatus<ProductIndexVO>>() {
            @Override
            public void onNext(HttpStatus<ProductIndexVO> productIndexVOHttpStatus) {
                // A null wrapper leaves the view untouched; the header gets the whole object
                // first, then the chart gets only its data list.
                if (productIndexVOHttpStatus != null) {
                    ProductIndexVO productIndexVO = productIndexVOHttpStatus.getData();
                    view.setHeaderView(productIndexVO);
                    view.setIndexChart(productIndexVO.getDataList());
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
