/*
 * Fetches the bank list through AccountService, either straight from the network or through an
 * RxCache transformer, and sends each result to two optional receivers: a BankListLoadListener and
 * the refresh view. Both load paths use the same start, finish and error handling. Both end in
 * initData, which saves the list in BankManager and in bankList and then notifies the receivers.
 * bizType controls which BankManager list is filled and which cache key is used.
 */
package com.lorravex.zl.presenter.bank;

import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.rxcache.RxCache;
import com.bridelia.rxcache.result.CacheResult;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.interfac.BankListLoadListener;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.model.service.AccountService;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;

/**
 * Works with the paged refresh contract and with a separate listener. The view and the listener
 * may each be null, and every callback here checks for that before using them.
 */
public class BankPresenter extends RxPresenter<BaseRefreshContract.View>
        implements BaseRefreshContract.RefreshPresenter<BaseRefreshContract.View> {
    /**
     * Holds the list from the most recent successful load, whether it came from the network or the
     * cache.
     */
    private List<BankVO> bankList;

    private AccountService accountService;
    /**
     * An empty bizType selects BankManager's all-bank list and the plain cache key. Any other
     * value selects the offline list and a key with bizType added.
     */
    private String bizType;
    private RxCache rxCache;
    public static final String typeOne = "1";
    /**
     * Base cache key; loadBankListCache adds "_" and bizType to it when bizType is set.
     */
    public static final String bankListCachePath = "bank_list_cache_path";
    /**
     * Names the RxCache instance that the constructor fetches from rxCacheHelper.
     */
    public static final String rxCachePath = "bank_path_rx";

    /**
     * Optional; when it is null, every listener callback is skipped.
     */
    BankListLoadListener listener;

    /**
     * The HTTP service and the cache are both created here from the base presenter's helpers, so
     * they exist before any load runs.
     */
    public BankPresenter(BankListLoadListener listener, String bizType) {
        this.listener = listener;
        accountService = retrofitHelper.createHttpService(AccountService.class);
        rxCache = rxCacheHelper.getRxCache(rxCachePath);
        this.bizType = bizType;
    }

    @Override
    public void loadListData(int pageIndex, int pageSize, boolean isLoadMore, boolean ifShowLoading) {
        // pageIndex, pageSize and isLoadMore are ignored. Each call reloads the whole list from the
        // network, never from the cache.
        loadRemote(ifShowLoading);
    }

    /**
     * Follows the same flow as loadRemote, but the request passes through the RxCache transformer.
     * onNext therefore receives a CacheResult, and its data is unwrapped before initData.
     */
    public void loadCache(final boolean ifShowLoading) {
        // doOnSubscribe fires the start callbacks when the subscription begins, before any result
        // arrives.
        addSubscribe(loadBankListCache().doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (listener != null) {
                    listener.onBankLoadStart();
                }
                // The loading indicator is shown only when requested, but onFinish hides it in
                // either case.
                if (view != null && ifShowLoading) {
                    view.showLoading(true);
                }
            }
        }).subscribe(new BaseSubscriber<CacheResult<? extends Serializable>>() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onBankLoadFinish();
                }
                if (view != null) {
                    view.refreshComplete();
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (listener != null) {
                    // The error code is an empty string and the message is fixed, whatever the
                    // throwable was.
                    listener.onBankLoadError("", "网络异常，请稍后重试");
                }
                // During load-more the error screen is skipped, so the rows already listed stay
                // visible.
                if (view != null && !view.isLoadMore()) {
                    view.showError();
                }
            }

            @Override
            public void onNext(CacheResult<? extends Serializable> bankListHttpStatusCacheResult) {
                Serializable data = bankListHttpStatusCacheResult.getData();
                initData(data);
            }
        }));
    }

    /**
     * Reloads from the network without showing the loading indicator.
     */
    public void refresh() {
        loadRemote(false);
    }

    public void loadRemote(final boolean ifShowLoading) {
        addSubscribe(loadBankListRemote().doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (listener != null) {
                    listener.onBankLoadStart();
                }
                if (view != null && ifShowLoading) {
                    view.showLoading(true);
                }
            }
        }).subscribe(new BaseSubscriber<Serializable>() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onBankLoadFinish();
                }
                if (view != null) {
                    view.refreshComplete();
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (listener != null) {
                    listener.onBankLoadError("", "网络异常，请稍后重试");
                }
                if (view != null && !view.isLoadMore()) {
                    view.showError();
                }
            }

            @Override
            public void onNext(Serializable serializable) {
                initData(serializable);
            }
        }));
    }

    /**
     * Both load paths end here. The payload is cast to HttpStatus<List<BankVO>>, so any other
     * Serializable throws ClassCastException at this point.
     */
    final void initData(Serializable serializable) {

        if (StringUtil.isEmpty(bizType)) {
            // The list goes into BankManager before the listener and the view are told about it.
            BankManager.getInstance().saveAllBankList(((HttpStatus<List<BankVO>>) serializable).getData());
        } else {
            BankManager.getInstance().saveAllOflfineBankList(((HttpStatus<List<BankVO>>) serializable).getData());
        }
        bankList = ((HttpStatus<List<BankVO>>) serializable).getData();
        if (listener != null) {
            listener.onBankLoadSuccess(bankList);
        }
        if (view != null) {
            // The whole list arrives in one response, so the view is told that no further page
            // exists.
            view.setHasMoreData(false);
            view.setData(bankList);
        }
    }

    private Observable<CacheResult<HttpStatus<List<BankVO>>>> loadBankListCache() {
        // For example, bizType "1" gives the key bank_list_cache_path_1, while an empty bizType
        // uses bank_list_cache_path alone. This keeps a separate cached list for each bizType.
        String cacheKey = StringUtil.isEmpty(bizType) ? bankListCachePath : bankListCachePath + "_" + bizType;
        // The type token gives RxCache the full generic type of the cached value, which erasure
        // would otherwise hide.
        return accountService.getBankList("3", bizType).compose(rxCache.<HttpStatus<List<BankVO>>>transformer(cacheKey, new BankListTypeToken(this).getType()));
    }

    /**
     * Makes the same uncached request that loadBankListCache wraps in the cache.
     */
    private Observable<HttpStatus<List<BankVO>>> loadBankListRemote() {
        return accountService.getBankList("3", bizType);
    }


}
