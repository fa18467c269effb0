/*
 * Lists the user's bank accounts in a refreshable list with paging turned off. replaceData
 * receives the loaded accounts, drops a leading balance account and may append a blank
 * BankAccountVO entry before handing the list to BankAccountAdapter. Item clicks go to
 * BankItemClickListener and pull-to-refresh goes to BankRefreshListener. When a screen started
 * with one of three request codes returns RESULT_OK, the list reloads through
 * presenter.loadData(false).
 */
package com.lorravex.zl.view.activity.bank;

import android.content.Context;
import android.content.Intent;

import com.solneria.router.core.RouteManager;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.adapter.BankAccountAdapter;
import com.lorravex.zl.base.BaseRefreshActivity;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.presenter.bank.BankAccountListPresenter;
import com.lorravex.zl.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccountBankListActivity extends BaseRefreshActivity<BankAccountListPresenter> {

    @Override
    protected void initInject() {
        rclvBase.setBackgroundColor(getResources().getColor(R.color.C1));
        rclvBase.setPadding(0, DisplayUtil.dp2Px(5f), 0, 0);
        presenter = new BankAccountListPresenter("0", "",null);
        // Turns off paging: the list shows everything in one page.
        enableLoadMore = false;
        adapter = new BankAccountAdapter(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        barList.setTitle("银行卡");
        adapter.setOnItemClickListener(new BankItemClickListener(this));
        refreshLayout.setOnRefreshListener(new BankRefreshListener(this));
    }

    @Override
    public void replaceData(List data) {
        // only the first entry is checked for the balance account
        Iterator iterator = data.iterator();
        // Only the first entry is examined, e.g. [balance, A, B] becomes [A, B] but [A, balance]
        // stays unchanged.
        if (iterator.hasNext()) {
            BankAccountVO first = (BankAccountVO) iterator.next();
            if (first.isBalanceAccount()) {
                data.remove(first);
            }
        }
        // An empty list is swapped for a new ArrayList, so the blank entry below can be appended
        // to it.
        if (ListUtil.isEmpty(data)) {
            data = new ArrayList<>();
        }
        // The blank entry is left out only when an HC account is bound and BankManager disallows
        // adding another bank.
        if (!BankManager.getInstance().isBoundHCAccount() || BankManager.getInstance().isCanAddBank()) {
            data.add(new BankAccountVO());
        }
        adapter.replaceData(data);
        // The content layout is shown even when the list holds no accounts.
        loadingLayout.showContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or any result except RESULT_OK, leaves the list unchanged.
        if (requestCode == ActivityRequestCode.thirdRequest || ActivityRequestCode.eighthRequest == requestCode || ActivityRequestCode.ninthRequest == requestCode) {
            if (RESULT_OK == resultCode) {
                presenter.loadData(false);
            }
        }
    }

    public static void startActivity(Context context) {
        // Opened by the route path "/user/bank-list" through RouteManager, not by an explicit
        // Intent.
        RouteManager.getInstance().build("/user/bank-list").go(context);
    }
}
