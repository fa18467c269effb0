package com.lorravex.zl.view.fragment;

import com.lorravex.zl.model.data.payment.PaymentRecordDataVO;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh of the consumption records. Filtered by a month, it loads the next page of the
 * newer records above the list ("a"); otherwise page 1 again.
 */
class RefreshListener implements OnRefreshListener {
    private final ConsumeOrderRecordFragment owner;

    RefreshListener(ConsumeOrderRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        owner.loadMoreMode = false;
        PaymentRecordDataVO data = owner.paymentRecordData;
        if (owner.filterByTime && data != null) {
            if (data.topTotalPage > 0 && data.topCurrentPage >= data.topTotalPage) {
                owner.refreshComplete();
                return;
            }
            owner.orderType = PaymentRecordDataVO.DIRECTION_TOP;
            owner.presenter.loadData(data.topCurrentPage + 1, owner.orderType, owner.checkedTime);
        } else {
            owner.refresh(false, false);
        }
    }
}
