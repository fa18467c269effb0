/*
 * Fetches one page of offline recharge records per call. Each call builds a fresh parameter map,
 * optionally shows loading, and registers the request with addSubscribe so it ends with the
 * presenter. A shared refresh subscriber bound to the view receives the response.
 */
package com.lorravex.zl.presenter.account;

import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.lorravex.zl.model.data.account.RechargeWithdrawOrderRecordListVO;
import com.lorravex.zl.model.data.account.RechargeWithdrawOrderRecordVO;
import com.lorravex.zl.model.service.AssetsService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages of the offline (bank transfer) recharge records of dstUserId.
 */
public class RechargeOfflineRecordPresenter extends RxPresenter<BaseRefreshContract.View>
        implements BaseRefreshContract.RefreshPresenter<BaseRefreshContract.View> {

    private final String dstUserId;

    public RechargeOfflineRecordPresenter(String dstUserId) {
        this.dstUserId = dstUserId;
    }

    @Override
    public void loadListData(int pageIndex, int pageSize, boolean isAppend, boolean isShowLoading) {
        Map<String, String> params = new HashMap<>();
        // Paging numbers go out as decimal strings, so page 2 of size 20 is sent as currentPage
        // "2" and pageCount "20".
        params.put("currentPage", String.valueOf(pageIndex));
        params.put("pageCount", String.valueOf(pageSize));
        // A null dstUserId is sent as an empty string, so the key is always present in the
        // request.
        params.put("dstUserId", dstUserId == null ? "" : dstUserId);
        // view is called without a null check, so a view must be attached whenever isShowLoading
        // is true.
        if (isShowLoading) {
            view.showLoading(false);
        }
        addSubscribe(retrofitHelper.createHttpService(AssetsService.class)
                .getRechargeOfflineRecord(params)
                .subscribe(new BaseRefreshSubscriber<RechargeWithdrawOrderRecordListVO, RechargeWithdrawOrderRecordVO>(view) {
                    @Override
                    public List<RechargeWithdrawOrderRecordVO> getDataList(RechargeWithdrawOrderRecordListVO result) {
                        return result.getDataList();
                    }
                }));
    }
}
