/*
 * Fetches one page of recharge and withdrawal records per call for a user and a flow type fixed at
 * construction. Each call builds a new parameter map, optionally shows loading, and ties the
 * request to the presenter through addSubscribe. The shared refresh subscriber, bound to the view,
 * receives the response.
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
 * Pages of the recharge and withdrawal records of dstUserId, of the given flowType.
 */
public class RechargeWithdrawRecordPresenter extends RxPresenter<BaseRefreshContract.View>
        implements BaseRefreshContract.RefreshPresenter<BaseRefreshContract.View> {

    private final String dstUserId;
    /**
     * flowType is fixed for the presenter's life, so a screen that switches record kinds needs a
     * separate instance.
     */
    private final String flowType;

    public RechargeWithdrawRecordPresenter(String dstUserId, String flowType) {
        this.dstUserId = dstUserId;
        this.flowType = flowType;
    }

    @Override
    public void loadListData(int pageIndex, int pageSize, boolean isAppend, boolean isShowLoading) {
        Map<String, String> params = new HashMap<>();
        // Page 3 of size 10 is sent as currentPage "3" and pageCount "10".
        params.put("currentPage", String.valueOf(pageIndex));
        params.put("pageCount", String.valueOf(pageSize));
        // A null dstUserId or flowType becomes an empty string, so both keys are always sent.
        params.put("dstUserId", dstUserId == null ? "" : dstUserId);
        params.put("flowType", flowType == null ? "" : flowType);
        // view is called without a null check, so a view must be attached whenever isShowLoading
        // is true.
        if (isShowLoading) {
            view.showLoading(false);
        }
        addSubscribe(retrofitHelper.createHttpService(AssetsService.class)
                .getRechargeWithdrawRecord(params)
                .subscribe(new BaseRefreshSubscriber<RechargeWithdrawOrderRecordListVO, RechargeWithdrawOrderRecordVO>(view) {
                    @Override
                    public List<RechargeWithdrawOrderRecordVO> getDataList(RechargeWithdrawOrderRecordListVO result) {
                        return result.getDataList();
                    }
                }));
    }
}
