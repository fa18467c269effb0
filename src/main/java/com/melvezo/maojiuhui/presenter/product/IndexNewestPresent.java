/*
 * Requests the latest value of one of two indexes and shows it in the view when the response
 * carries data. Type 1 picks "MTPI" and any other value picks "BHPI", and the raw type is sent
 * along with the code; each step is logged through LogUtil.
 */
package com.melvezo.maojiuhui.presenter.product;

import com.common.account.util.LogUtil;
import com.melvezo.maojiuhui.model.data.product.ProductIndexVO;
import com.melvezo.maojiuhui.model.service.ProductService;
import com.melvezo.maojiuhui.presenter.contract.IndexNewestContract;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseSubscriber;

public class IndexNewestPresent extends RxPresenter<IndexNewestContract.IndexNewestView> implements IndexNewestContract.IndexNewestPresenter {
    @Override
    public void getIndex(int type) {
        String code;
        // e.g. type 2 gives "BHPI", but so do 0 and 3, and that number is still passed as the
        // request's second argument.
        if (type == 1) {
            code = "MTPI";
        } else {
            code = "BHPI";
        }

        LogUtil.i("getIndex  " + code);
        retrofitHelper.createHttpService(ProductService.class).getProductIndex("0", type, code).subscribe(new BaseSubscriber<HttpStatus<ProductIndexVO>>() {
            @Override
            public void onNext(HttpStatus<ProductIndexVO> productIndexVOHttpStatus) {
                LogUtil.i("getIndex onNext ");
                // A null wrapper or a null payload shows nothing.
                if (productIndexVOHttpStatus != null && productIndexVOHttpStatus.getData() != null) {
                    view.showIndex(productIndexVOHttpStatus.getData());
                }
            }

            @Override
            public void onFinish() {

            }


            @Override
            public void onError(Throwable e) {
                // The base error handling runs before the log line.
                super.onError(e);
                LogUtil.i("getIndex onError ");
            }

        });
    }

    @Override
    public void detachView() {

    }

}
