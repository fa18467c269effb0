/*
 * Feeds the home screen view with a banner, a recommended-product list and a bulletin list, taken
 * either through a named RxCache store or straight from the two HTTP services. Each load path
 * merges several observables into one subscriber. Every emitted value goes through setData, which
 * picks the render call by the value's runtime type rather than by which request produced it.
 * HttpStatus wrappers are unwrapped and routed by setViewData, which looks at the first list
 * element. Each load ends with view.refreshComplete in onFinish, and its subscription is kept
 * through addSubscribe.
 */
package com.melvezo.maojiuhui.presenter.product;

import com.melvezo.maojiuhui.model.AdvertiseListVO;
import com.melvezo.maojiuhui.model.data.BulletinItemVO;
import com.melvezo.maojiuhui.model.data.product.HomeRecommendVO;
import com.melvezo.maojiuhui.model.service.OtherService;
import com.melvezo.maojiuhui.model.service.ProductService;
import com.melvezo.maojiuhui.presenter.contract.HomeContract;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.rxcache.RxCache;
import com.bridelia.rxcache.result.CacheResult;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.RxCacheHelper;
import com.lorravex.zl.model.BaseSubscriber;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

public class HomePresenter extends RxPresenter<HomeContract.View> implements HomeContract.Presenter {

    /**
     * These are the cache keys under which the recommend and banner responses are held in rxCache;
     * loadRecommendCache and loadBannerCache pass them to the transformer.
     */
    public static final String RECOMMEND_CACHE_PATH = "product_home_recommend_cache_path";
    public static final String BANNER_CACHE_PATH = "prooduct_home_banner_cache_path";
    private ProductService productService;
    private OtherService otherService;
    private RxCache rxCache;

    public HomePresenter() {
        productService = retrofitHelper.createHttpService(ProductService.class);
        otherService = retrofitHelper.createHttpService(OtherService.class);
        // All home entries use the store named "product_home_rx" obtained from the RxCacheHelper
        // singleton.
        rxCache = RxCacheHelper.sharedInstance().getRxCache("product_home_rx");
    }

    @Override
    public void loadCache() {
        // Merge interleaves both sources, so banner and recommend results may arrive in either
        // order; each CacheResult is unwrapped to its data before dispatch, and a null result is
        // skipped.
        addSubscribe(Observable.merge(loadBannerCache(), loadRecommendCache())
                .subscribe(new BaseSubscriber<CacheResult<? extends Serializable>>() {
                    @Override
                    public void onFinish() {
                        view.refreshComplete();
                    }

                    @Override
                    public void onNext(CacheResult<? extends Serializable> cacheResult) {
                        if (cacheResult != null) {
                            Serializable data = cacheResult.getData();
                            setData(data);
                        }
                    }
                }));
    }

    @Override
    public void loadRemote() {
        // Banner emits an AdvertiseListVO directly while recommend and bulletin emit HttpStatus
        // wrappers, which is why the subscriber is typed as Serializable and relies on setData to
        // tell them apart.
        addSubscribe(Observable.merge(loadBannerRemote(), loadRecommendRemote(), loadBulletinListRemote())
                .subscribe(new BaseSubscriber<Serializable>() {
                    @Override
                    public void onFinish() {
                        view.refreshComplete();
                    }

                    @Override
                    public void onNext(Serializable serializable) {
                        if (serializable != null) {
                            setData(serializable);
                        }
                    }
                }));
    }

    /**
     * Reloads only the bulletin list; its HttpStatus is unwrapped here and the list goes straight
     * to setViewData, bypassing setData.
     */
    public void refreshOther() {
        addSubscribe(loadBulletinListRemote().subscribe(new BaseSubscriber<HttpStatus<? extends Object>>() {
            @Override
            public void onFinish() {
                view.refreshComplete();
            }

            @Override
            public void onNext(HttpStatus<? extends Object> httpStatus) {
                if (httpStatus != null) {
                    Object data = httpStatus.getData();
                    setViewData(data);
                }
            }
        }));
    }

    /**
     * A value that is neither type, including null, renders nothing.
     */
    final void setData(Serializable data) {
        if (data instanceof AdvertiseListVO) {
            view.renderBanner((AdvertiseListVO) data);
        } else if (data instanceof HttpStatus) {
            Object bean = ((HttpStatus) data).getData();
            setViewData(bean);
        }
    }

    // Dispatches a list to the bulletin or recommend view depending on its element type
    final void setViewData(Object data) {
        if (data instanceof List) {
            List dataList = (List) data;
            // An empty list renders nothing, since no element type can be checked; only the first
            // item decides, so a list starting with a BulletinItemVO goes to renderBulletin
            // whatever the rest hold.
            if (ListUtil.isNotEmpty(dataList) && dataList.get(0) instanceof BulletinItemVO) {
                view.renderBulletin(dataList);
            } else if (ListUtil.isNotEmpty(dataList) && dataList.get(0) instanceof HomeRecommendVO) {
                view.renderRecommend(dataList);
            }
        }
    }

    private Observable<CacheResult<AdvertiseListVO>> loadBannerCache() {
        // Sends the same three arguments as loadBannerRemote, so changing one request means
        // changing the other to keep cached and remote banners alike.
        return productService.getAdvertisementList("102", "app", "index")
                .compose(rxCache.<AdvertiseListVO>transformer(BANNER_CACHE_PATH, new AdvertiseListTypeToken(this).getType()));
    }

    private Observable<CacheResult<HttpStatus<List<HomeRecommendVO>>>> loadRecommendCache() {
        return productService.getHomeRecommendProduct()
                .compose(rxCache.transformer(RECOMMEND_CACHE_PATH, new HomeRecommendTypeToken(this).getType()));
    }

    private Observable<AdvertiseListVO> loadBannerRemote() {
        return productService.getAdvertisementList("102", "app", "index");
    }

    private Observable<HttpStatus<List<HomeRecommendVO>>> loadRecommendRemote() {
        return productService.getHomeRecommendProduct();
    }

    private Observable<HttpStatus<List<BulletinItemVO>>> loadBulletinListRemote() {
        return otherService.getBulletinList();
    }
}
