/*
 * Shows an offline recharge record handed over through the intent, and lets the user confirm it by
 * sending a request through the presenter. startActivity stores the record under the "data" extra.
 * initEventAndData reads it back, and renderView fills the payer rows (name, bank, card, amount),
 * the payee rows and the recharge code. The confirm button picks one of two parameter builders and
 * requests by platform id. The presenter then reports back through sendResult, which moves on to
 * the result screen.
 */
package com.lorravex.zl.view.activity.deal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorravex.zl.R;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.model.data.deal.BalanceRechargeOfflineResultVO;
import com.lorravex.zl.presenter.contract.BalanceRechargeOfflineSureContract;
import com.lorravex.zl.presenter.deal.BalanceRechargeOfflineSurePresenter;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.result.RechargeOfflineResultActivity;
import com.lorravex.zl.view.tabrow.TableRow;

public class BalanceRechargeOfflineSureActivity extends BaseActivity<BalanceRechargeOfflineSurePresenter> implements BalanceRechargeOfflineSureContract.View {

    @BindView(R.id.bar_recharge_offline_sure)
    DefaultTitleBar barRechargeOfflineSure;
    @BindView(R.id.tab_in_bank)
    TableRow tabInBank;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.tab_in_card)
    TableRow tabInCard;
    @BindView(R.id.tab_in_name)
    TableRow tabInName;
    @BindView(R.id.tab_out_bank)
    TableRow tabOutBank;
    @BindView(R.id.tab_out_card)
    TableRow tabOutCard;
    @BindView(R.id.tab_out_money)
    TableRow tabOutMoney;
    @BindView(R.id.tab_out_name)
    TableRow tabOutName;
    @BindView(R.id.tv_in_code)
    TextView tvInCode;

    /**
     * Filled from the "data" extra, and null when that extra is absent; in that case renderView
     * leaves every row unset and the same null reaches the presenter's parameter builders.
     */
    private BalanceRechargeOfflineResultVO rechargeResult; //线下充值信息
    /**
     * Set only inside renderView, so it stays null when no record was passed.
     */
    private String rechargeAmountText;

    @Override
    protected int getLayout() {
        return R.layout.activity_balance_recharge_offline_sure;
    }

    @Override
    protected void initInject() {
        // The presenter field is inherited from BaseActivity and is assigned here, not injected.
        presenter = new BalanceRechargeOfflineSurePresenter();
    }

    @Override
    protected void initEventAndData() {
        barRechargeOfflineSure.setTitle("充值信息确认");
        // The key must match the one written in startActivity; getSerializableExtra returns null
        // if nothing was stored under it.
        rechargeResult = (BalanceRechargeOfflineResultVO) getIntent().getSerializableExtra("data");

        renderView();

    }

    private void renderView() {

        if (rechargeResult != null) {

            // The amount arrives as a string. It is parsed to a double and reformatted by
            // NumberUtil, so the money row shows the normalised text and not the raw server value.
            rechargeAmountText = NumberUtil.formatFloatMax2(StringUtils.toDouble(rechargeResult.getRechargeAmt()));
            tabOutName.setRightTitle(rechargeResult.getUserName());
            tabOutBank.setRightTitle(rechargeResult.getPaymentBankFullName());
            // Both the payer card and the payee card go through formatBankNumber, so the two
            // numbers are displayed in the same layout.
            tabOutCard.setRightTitle(StringUtils.formatBankNumber(rechargeResult.getCardNo()));
            tabOutMoney.setRightTitle(rechargeAmountText + "元");

            tabInName.setRightTitle(rechargeResult.getCollectionFullName());
            tabInBank.setRightTitle(rechargeResult.getCollectionBankName());
            tabInCard.setRightTitle(StringUtils.formatBankNumber(rechargeResult.getCollectionBankNO()));
            // The recharge code goes into a plain TextView rather than a TableRow, so it is set
            // with setText and not setRightTitle.
            tvInCode.setText(rechargeResult.getRechargeCode());
        }
    }


    @OnClick(R.id.btn_sure)
    public void onClickSend(View view) {

        // When MyApplicationContext.platformId differs from config_platform_id, the YMT request and parameters are
        // used; otherwise the plain ones are.
        if (!MyApplicationContext.platformId.equals(getString(R.string.config_platform_id))) {
            presenter.rechargeOfflineSendSMS_YMT(presenter.getParamsYMT(rechargeResult));
        } else {
            presenter.rechargeOfflineSendSMS(presenter.getParams(rechargeResult));
        }
    }

    @Override
    public void sendResult(boolean result) {
        // The result screen opens only when the request succeeded.
        if (result) {
            RechargeOfflineResultActivity.startActivity(this);
        }
    }

    /**
     * Launcher that pairs with initEventAndData: the record is put under "data" as a Serializable
     * extra, which is why the receiving side casts the result of getSerializableExtra.
     */
    public static void startActivity(Context context, BalanceRechargeOfflineResultVO rechargeResult) {
        Intent intent = new Intent(context, BalanceRechargeOfflineSureActivity.class);
        intent.putExtra("data", rechargeResult);
        context.startActivity(intent);
    }
}
