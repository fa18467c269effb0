/*
 * Receives the merged product-detail and since-address responses started by
 * DrawWinePresenter.onCreateLoadData. Both arrive through one HttpStatus<Object> stream, so each
 * item is sorted by the runtime type of its data and stored in the presenter before the view is
 * updated. The finish hook hides loading, marks the detail load done and calls getDataFinish.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.data.assets.SinceAddressListVO;
import com.melvezo.maojiuhui.model.data.product.ProductDetailVO;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.model.BaseSubscriber;

import java.util.ArrayList;

class DetailSubscriber extends BaseSubscriber<HttpStatus<Object>> {
    final DrawWinePresenter presenter;
    DetailSubscriber(DrawWinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        presenter.view.hideLoading();
        presenter.detailFinished = true;
        presenter.getDataFinish();
    }

    @Override
    public void onNext(HttpStatus<Object> o) {
        // Null data, or data of any other type, is dropped without notice.
        if (o != null && o.getData() != null) {
            if (o.getData() instanceof ProductDetailVO) {
                presenter.productDetail = (ProductDetailVO) o.getData();
                presenter.view.setProductDataToView(presenter.productDetail);
            } else if (o.getData() instanceof SinceAddressListVO) {
                SinceAddressListVO sinceAddressListVO = (SinceAddressListVO) o.getData();
                if (sinceAddressListVO != null) {
                    ArrayList<SinceAddressListVO.SinceAddressVO> sinceAddressVOs = sinceAddressListVO.getDataList();
                    if (ListUtil.isNotEmpty(sinceAddressVOs)) {
                        // Only the first entry is used. With three addresses, the second and third
                        // are ignored, and an empty list leaves sinceAddress unchanged.
                        presenter.sinceAddress = sinceAddressVOs.get(0);
                        presenter.view.setSinceAddressToView(presenter.sinceAddress);
                    }
                }
            }
        }
    }
}
