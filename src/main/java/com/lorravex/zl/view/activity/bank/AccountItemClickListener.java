package com.lorravex.zl.view.activity.bank;

import android.view.View;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.view.activity.payment.SignUnionPayActivity;

/**
 * A row of the account picker: a card that can be chosen goes back to the selector and the picker
 * closes; for scan-pay ("1") a card not yet signed opens its UnionPay signing first. Dimmed rows
 * and the add row do nothing here.
 */
class AccountItemClickListener implements BaseRecyclerAdapter.OnItemActionListener<BankAccountVO> {

    private final BankAccountSelectActivity activity;

    AccountItemClickListener(BankAccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, BankAccountVO data) {
        if (data == null || StringUtil.isEmpty(data.getBankAccount()) || !new BankSortComparator(activity).selectable(data)) {
            return;
        }
        if ("1".equals(activity.sortType) && !data.isSignUnionPay()) {
            SignUnionPayActivity.startActivity(activity, data.getBankNo(), data.getBankAccount(), data.getBankName(),
                    activity.interceptor, false, false, activity.sortType, ActivityRequestCode.fourthRequest);
            return;
        }
        if (BankAccountSelectActivity.selector != null) {
            BankAccountSelectActivity.selector.selectorBankVO(data);
        }
        activity.close(false);
    }

    @Override
    public void onItemLongClick(View view, int position, BankAccountVO data) {
    }
}
