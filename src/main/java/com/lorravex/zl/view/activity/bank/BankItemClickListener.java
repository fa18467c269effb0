package com.lorravex.zl.view.activity.bank;

import android.view.View;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.model.data.bank.BankAccountVO;

/**
 * A tap on a bound card in the card list opens its detail; the add row has buttons of its own.
 */
class BankItemClickListener implements BaseRecyclerAdapter.OnItemActionListener<BankAccountVO> {

    private final AccountBankListActivity activity;

    BankItemClickListener(AccountBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, BankAccountVO data) {
        if (data != null && StringUtil.isNotEmpty(data.getBankAccount())) {
            AccountBankDetailActivity.startActivity(activity, data, ActivityRequestCode.thirdRequest);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, BankAccountVO data) {
    }
}
