/*
 * Coordinates the wine-drawing screen. It loads product details and the since-address list
 * together on creation, reloads the delivery address list on resume, and submits the draw request.
 * The loaded product, since address, selected address and address list sit in package-visible
 * fields that DetailSubscriber and AddressSubscriber write directly. Two flags, one per load path,
 * let getDataFinish hide the loading indicator only after both paths have reached their finish
 * hooks.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.model.data.assets.SinceAddressListVO;
import com.melvezo.maojiuhui.model.data.product.ProductDetailVO;
import com.melvezo.maojiuhui.model.service.DealService;
import com.melvezo.maojiuhui.model.service.ProductService;
import com.melvezo.maojiuhui.model.service.UserService;
import com.melvezo.maojiuhui.presenter.contract.DrawWineContract;
import com.lorravex.zl.base.RxPresenter;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class DrawWinePresenter extends RxPresenter<DrawWineContract.View> implements DrawWineContract.DrawWinePresenter {
    private static final int TYPE_FIRST = 0;
    private static final int TYPE_SECOND = 1;
    private static final int TYPE_THIRD = 2;

    ProductDetailVO productDetail;
    SinceAddressListVO.SinceAddressVO sinceAddress;
    AddressVO address;
    List<AddressVO> addressList;
    boolean detailFinished = false;
    boolean addressFinished = false;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreateLoadData(String id) {
        Observable detailObserver = refreshProductDetailData(id);
        Observable sinceObserver = refreshSinceAddress();
        // Merging lets one DetailSubscriber handle both responses, and LoadingStartAction shows
        // loading when the merged stream is subscribed.
        addSubscribe(Observable.merge(detailObserver, sinceObserver)
                .doOnSubscribe(new LoadingStartAction(this))
                .subscribe(new DetailSubscriber(this)));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResumeLoadData(int type) {
        // The view's current choice is read before the request, so AddressSubscriber can match it
        // against the refreshed list.
        address = view.getChooseAddressVO();
        view.showLoading(true);
        refreshAddress();
    }

    @Override
    public void onDrawWine(Map<String, String> map) {
        addSubscribe(retrofitHelper.createHttpService(DealService.class)
                .drawWine(map)
                .doOnSubscribe(new DrawWineStartAction(this))
                .subscribe(new DrawWineSubscriber(this)));
    }

    private Observable refreshProductDetailData(String id) {
        return retrofitHelper.createHttpService(ProductService.class).getProductDetail(id, "", "");
    }

    private Observable refreshSinceAddress() {
        return retrofitHelper.createHttpService(UserService.class)
                .getSinceAddressList();
    }

    @SuppressWarnings("unchecked")
    private void refreshAddress() {
        addSubscribe(retrofitHelper.createHttpService(UserService.class)
                .getAddressList("")
                .subscribe(new AddressSubscriber(this)));
    }

    /**
     * With detailFinished true and addressFinished still false, nothing is hidden. Whichever
     * finish hook sets the second flag hides the indicator.
     */
    final void getDataFinish() {
        if (addressFinished && detailFinished) {
            view.hideLoading();
        }
    }

}
