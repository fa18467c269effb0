/*
 * Lists the user's bank accounts for selection in a refreshable list, shaped by the intent flags
 * that startActivity sets. initInject reads those flags, builds the presenter and adapter, and
 * offers a sign-up dialog when sortType is "1". replaceData drops HC or balance accounts as the
 * flags require, may sort the list, and appends an add-bank placeholder. In interceptor mode,
 * close reports cancel or success back to RouteManager. onActivityResult finishes after
 * fourthRequest and reloads the list after eighthRequest or ninthRequest.
 */
package com.lorravex.zl.view.activity.bank;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteManager;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.adapter.BankAccountSelectAdapter;
import com.lorravex.zl.base.BaseRefreshActivity;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.interfac.IBankAccountSelector;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.presenter.bank.BankAccountListPresenter;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.selector.BankAccountSelector;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BankAccountSelectActivity extends BaseRefreshActivity<BankAccountListPresenter> {
    private boolean showBalance;
    private boolean showLimit;
    boolean usePayPlatformStatus;
    private boolean showHC;
    private boolean showAddBankBtn;
    private BankAccountVO bankVO; // 默认选中银行
    /**
     * When true, the back arrow is hidden and close reports the outcome to RouteManager.
     */
    boolean interceptor;
    String sortType;

    boolean supportCreditCard;

    private String dstUserId;


    @Override
    protected void initInject() {
        Intent intent = getIntent();
        sortType = intent.getStringExtra("sortType");
        // The defaults apply when an extra is absent: isShowBalance, isShowLimit, isShowHC,
        // isShowAddBankBtn and isSupportCreditCard default to true, and isUsePayPlatformStatus and
        // isInterceptor default to false.
        showBalance = intent.getBooleanExtra("isShowBalance", true);
        showLimit = intent.getBooleanExtra("isShowLimit", true);
        usePayPlatformStatus = intent.getBooleanExtra("isUsePayPlatformStatus", false);
        showHC = intent.getBooleanExtra("isShowHC", true);
        bankVO=(BankAccountVO) intent.getSerializableExtra("bankVO");
        interceptor = intent.getBooleanExtra("isInterceptor", false);
        showAddBankBtn = intent.getBooleanExtra("isShowAddBankBtn", true);
        supportCreditCard=intent.getBooleanExtra("isSupportCreditCard", true);
        dstUserId=intent.getStringExtra("dstUserId");
        refreshLayout.setPadding(0, DisplayUtil.dp2Px(10.0F),0,0);
        rclvBase.setBackgroundColor(getResources().getColor(R.color.C1));
        // The presenter and adapter are built here, before initEventAndData, because
        // initEventAndData attaches listeners to the adapter.
        presenter = new BankAccountListPresenter(sortType,dstUserId,null);
        // Load-more is off, so the presenter's list is shown in a single page.
        enableLoadMore=false;
        adapter = new BankAccountSelectAdapter(this,sortType,bankVO,showLimit, usePayPlatformStatus,supportCreditCard);
        if ("1".equals(sortType)){//扫码
            showSignUnionDialog();
        }
    }


    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        barList.setTitle("选择银行");
        // The back arrow is hidden in interceptor mode, leaving the back key, which calls
        // close(true), as the way out.
        barList.setLeftImage(!interceptor);
        barList.setLeftClickListener(new ToolbarBackListener(this));
        adapter.setOnItemClickListener(new AccountItemClickListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }


    @Override
    public void replaceData(List list) {
        // Filtering, sorting and the placeholder all act on the list object passed in after
        // super.replaceData, and the adapter is notified once at the end.
        super.replaceData(list);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            BankAccountVO bankAccountVO = (BankAccountVO) iterator.next();
            //华创
            if (!showHC && bankAccountVO.isHCAccount()) {
                iterator.remove();
            } else if (!showBalance && bankAccountVO.isBalanceAccount()) {
                iterator.remove();
            }
        }
        // Sorting applies only when credit cards are unsupported and the list is non-empty.
        if (!supportCreditCard && ListUtil.isNotEmpty(list)) {
            Collections.sort(list, new BankSortComparator(this));
        }

        //最后一栏显示 添加银行卡
        if (showAddBankBtn) {
            // The placeholder is added when no HC account is bound, or when BankManager allows
            // adding another bank.
            if (!BankManager.getInstance().isBoundHCAccount()||BankManager.getInstance().isCanAddBank()) {
                list.add(new BankAccountVO());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showSignUnionDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(getString(R.string.scan_sign_list_tip)).setFirstBtnText("去开通")
                .setFirstClickListener(new SignUpClickListener(this,builder)).setSecondBtnText("取消")
                .setSecondClickListener(new CancelClickListener(this,builder)).creatDialog().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key always counts as a cancel, and true is returned so the default back
            // handling does not run as well.
            close(true);
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fourthRequest result closes with a plain finish, so an interceptor is not notified on
        // this path.
        if (requestCode == ActivityRequestCode.fourthRequest && resultCode == RESULT_OK) {
            finish();
        } else if ((ActivityRequestCode.eighthRequest == requestCode || ActivityRequestCode.ninthRequest == requestCode) && RESULT_OK == resultCode) {
            presenter.loadBankList(false);
        }
    }

    /**
     * Always finishes. Only in interceptor mode does it set the exit animation and report either a
     * cancel (true) or InterceptorState.SUCCESS (false) to RouteManager.
     */
    final void close(boolean cancel) {
        finish();
        if (interceptor) {
            overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
            if (cancel) {
                RouteManager.getInstance().interceptCancel();
            } else {
                RouteManager.getInstance().interceptVerifyResult(InterceptorState.SUCCESS);
            }
        }
    }

    /**
     * Static, so it reaches the new activity without going through the intent; each startActivity
     * call replaces it.
     */
    static IBankAccountSelector selector;

    public static void startActivity(Context context, BankAccountVO selectorBank,
                                     BankAccountSelector bankSelector, boolean showHC, boolean showBalance, boolean showLimit,
                                     boolean usePayPlatformStatus,String sortType, boolean interceptor,boolean showAddBankBtn,boolean supportCreditCard,String dstUserId) {
        selector = bankSelector;
        // Unlike AddHCAccountActivity.startActivity, this route sets no request code or flags.
        RouteManager.getInstance().build("/user/bank-bind-select")
                .withParams("bankVO",selectorBank)
                .withParams("isShowHC",showHC)
                .withParams("isShowBalance",showBalance)
                .withParams("isShowLimit",showLimit)
                .withParams("isUsePayPlatformStatus",usePayPlatformStatus)
                .withParams("sortType",sortType)
                .withParams("isInterceptor",interceptor)
                .withParams("isShowAddBankBtn",showAddBankBtn)
                .withParams("isSupportCreditCard",supportCreditCard)
                .withParams("dstUserId",dstUserId)
                .go(context);

    }
}
