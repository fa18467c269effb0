/*
 * Loads the bound-card list for sortType and dstUserId through a single AccountService call,
 * either wrapped in the RxCache transformer in loadCache or sent directly in refresh.
 * loadListData, loadData and loadBankList all delegate to refresh. Both paths end in
 * handleBankInfo, and the package's loading actions and subscribers read view and bankLoadListener
 * from this instance.
 */
package com.lorravex.zl.presenter.bank;

import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.rxcache.RxCache;
import com.bridelia.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.interfac.BankListLoadListener;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.model.data.bank.BankInfoVO;
import com.lorravex.zl.model.service.AccountService;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bound cards (or those of dstUserId): from the cache first, then the server, or from
 * the server alone on refresh. The own list is kept in BankManager; the view and the listener both
 * hear of each load.
 */
public class BankAccountListPresenter extends RxPresenter<BaseRefreshContract.View>
        implements BaseRefreshContract.RefreshPresenter<BaseRefreshContract.View> {

    /**
     * Prefix of the cache key. loadCache appends sortType and dstUserId, so sortType "1" with
     * dstUserId "u9" gives "bind_bank_cache_path1u9", and each combination is cached separately.
     */
    public static final String bindBankCachePath = "bind_bank_cache_path";

    private final AccountService accountService;
    private final RxCache rxCache;
    private final String sortType;
    private final String dstUserId;
    /**
     * Package-private so the loading actions and subscribers in this package can notify it.
     */
    BankListLoadListener bankLoadListener;

    public BankAccountListPresenter(String sortType, String dstUserId, BankListLoadListener listener) {
        this.sortType = sortType;
        this.dstUserId = dstUserId;
        this.bankLoadListener = listener;
        accountService = retrofitHelper.createHttpService(AccountService.class);
        // The cache store is the one named by BankPresenter.rxCachePath, so the two presenters
        // share it.
        rxCache = rxCacheHelper.getRxCache(BankPresenter.rxCachePath);
    }

    @Override
    public void loadListData(int pageIndex, int pageSize, boolean isLoadMore, boolean ifShowLoading) {
        // The list is not paged, so every call reloads the whole list from the server whatever
        // pageIndex is.
        refresh(ifShowLoading);
    }

    public void loadCache(boolean ifShowLoading) {
        // Sends the same request as refresh, but through the cache transformer, so the subscriber
        // receives CacheResult wrappers instead of plain responses.
        addSubscribe(accountService.getBindBankCardList(sortType, dstUserId)
                .compose(rxCache.<HttpStatus<BankInfoVO>>transformer(bindBankCachePath + sortType + dstUserId,
                        new TypeToken<HttpStatus<BankInfoVO>>() {
                        }.getType()))
                .doOnSubscribe(new CachedBankListLoadingAction(this, ifShowLoading))
                .subscribe(new CachedBankListSubscriber(this)));
    }

    public void loadData(boolean ifShowLoading) {
        refresh(ifShowLoading);
    }

    public void loadBankList(boolean ifShowLoading) {
        refresh(ifShowLoading);
    }

    public void refresh(boolean ifShowLoading) {
        addSubscribe(accountService.getBindBankCardList(sortType, dstUserId)
                .doOnSubscribe(new BankListLoadingAction(this, ifShowLoading))
                .subscribe(new BankListSubscriber(this)));
    }

    void handleBankInfo(BankInfoVO bankInfoVO) {
        // A null body or null list becomes an empty list, so the listener and the view never
        // receive null.
        List<BankAccountVO> list = bankInfoVO != null && bankInfoVO.getBankList() != null
                ? bankInfoVO.getBankList() : new ArrayList<BankAccountVO>();
        // Only an empty dstUserId means the user's own cards, and only then is BankManager's saved
        // list replaced.
        if (StringUtil.isEmpty(dstUserId)) {
            BankManager.getInstance().saveBindBankList(list);
        }
        if (bankLoadListener != null) {
            bankLoadListener.onBankLoadSuccess(list);
        }
        if (view != null) {
            // The full list arrives in one response, so more data is switched off on every load.
            view.setHasMoreData(false);
            view.setData(list);
        }
    }
}
