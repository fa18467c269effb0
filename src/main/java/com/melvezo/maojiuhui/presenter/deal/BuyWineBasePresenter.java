/*
 * Loads a product's purchase details for the buy-wine screen and hands them to the view and to a
 * subclass. loadProductDetail stores the three identifiers it receives, so onResume can repeat the
 * same request later, but only once the view already holds a detail from an earlier load. Each
 * response that carries data is pushed into the view first and then passed to renderBaseView,
 * which subclasses implement to fill in the screen. The public loadingEnabled flag decides whether
 * the detail request shows and hides the view's loading indicator.
 */
package com.melvezo.maojiuhui.presenter.deal;

import com.melvezo.maojiuhui.model.data.product.ProductDetailVO;
import com.melvezo.maojiuhui.model.service.ProductService;
import com.melvezo.maojiuhui.presenter.contract.BuyWineContract;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.OnGetAssetListener;
import com.lorravex.zl.model.BaseSubscriber;

import java.util.Map;

import rx.functions.Action0;

public abstract class BuyWineBasePresenter extends RxPresenter<BuyWineContract.View> implements BuyWineContract.Presenter {

    private String productId;
    private String serialNumber;
    private String giveCode;
    /**
     * Read when each detail request subscribes and finishes, so a subclass can set it just before
     * triggering a load to suppress the indicator.
     */
    public boolean loadingEnabled = true;

    @Override
    public void onResume() {
        if (view.getProductDetailVO() != null) {
            loadProductDetail(productId, serialNumber, giveCode);
        }
    }

    @Override
    public void loadProductDetail(String productId, String serialNumber, String giveCode) {
        this.productId = productId;
        this.serialNumber = serialNumber;
        this.giveCode = giveCode;
        addSubscribe(retrofitHelper.createHttpService(ProductService.class).getProductDetail(productId, serialNumber, giveCode)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (loadingEnabled) {
                            view.showLoading(true);
                        }
                    }
                })
                .subscribe(new BaseSubscriber<HttpStatus<ProductDetailVO>>() {
                    @Override
                    public void onFinish() {
                        if (loadingEnabled) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpStatus<ProductDetailVO> response) {
                        // A response without data leaves the view's current detail and rendering
                        // untouched.
                        if (response.getData() != null) {

                            view.setProductDetailVO(response.getData());

                            renderBaseView(response.getData());
                        }
                    }
                }));
    }


    @Override
    public void loadBalance() {
        // The success callback does nothing here; the useful effect is the refresh of the shared
        // AssetsManager state that balance checks read.
        AssetsManager.getInstance().refresh(new OnGetAssetListener() {
            @Override
            public void onSuccess() {

            }
        });
    }


    @Override
    public void submit(Map<String, String> map, String payMode) {

    }

    @Override
    public boolean inputValid(ProductDetailVO productDetailVO, double amount, double charge) {

        return true;
    }

    public abstract void renderBaseView(ProductDetailVO productDetailVO);

}
