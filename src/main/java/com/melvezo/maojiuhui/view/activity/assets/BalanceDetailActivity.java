/*
 * Shows the account balance and the total warehouse charge, both read from the shared
 * AssetsManager singleton. initView fills the two text views from whatever that singleton
 * currently holds. It runs once during setup and again whenever a refresh started in onResume
 * succeeds. The title-bar action opens the transfer record list. The recharge and withdraw buttons
 * log an analytics event carrying the server time and then route onward. Withdraw is refused with
 * a toast when the balance is exactly zero. The hardware back key does not simply finish this
 * screen: it routes to "/assets" so that the existing assets screen comes to the front.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.util.EventUtil;
import com.solneria.router.core.RouteManager;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.OnGetAssetListener;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.BaseTitleBar;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.dialog.CustomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Class: BalanceDetailActivity
 * Description: 余额详情
 */
public class BalanceDetailActivity extends SimpleActivity {
    @BindView(R.id.bar_balance)
    DefaultTitleBar barBalance;

    @BindView(R.id.tv_balance_account_tip)
    TextView tvBalanceAccountTip;
    @BindView(R.id.tv_balance_account)
    TextView tvBalanceAccount;

    @BindView(R.id.btn_go_recharge)
    Button btnGoRecharge;
    @BindView(R.id.btn_go_draw_balance)
    Button btnGoDrawBalance;
    @BindView(R.id.tv_cangbao_price)
    TextView tvCangbaoPrice;
    @BindView(R.id.tv_cangbao_record)
    TextView tvCangbaoRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_detail;
    }

    @Override
    protected void initEventAndData() {
        barBalance.setTitle("余额");
        barBalance.addAction(new BaseTitleBar.Action() {
            @Override
            public String getText() {
                return "转账记录";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                // Routes to the transfer record list. That screen's own back handling routes back
                // here by path.
                RouteManager.getInstance().build("/assets/balance-record-list").go(BalanceDetailActivity.this);
            }
        });
        barBalance.setLeftClickListener(new TitleBarBackListener(this));
        // Draws the current cached values straight away, so the screen is filled before any
        // refresh answers.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from recharge or withdraw shows updated figures.
        // Only onSuccess redraws, so a failed refresh leaves the earlier values on screen.
        AssetsManager.getInstance().refresh(new OnGetAssetListener() {
            @Override
            public void onSuccess() {
                initView();
            }
        });
    }

    final void initView() {
        tvBalanceAccount.setText(AssetsManager.getInstance().getAccountBalanceDes());
        // The string resource takes one format argument, which is the total charge as text from
        // formatFloat2.
        tvCangbaoPrice.setText(String.format(getResources().getString(R.string.balance_detail_cangbao)
                , NumberUtil.formatFloat2(AssetsManager.getInstance().getTotalWarehouseCharge())));
    }

    @OnClick(R.id.tv_cangbao_price)
    public void onCangbaoClick(View v){

        // The same builder is handed to the confirm listener along with the activity. The dialog
        // only shows an explanation and has one button.
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage(mContext.getString(R.string.buy_wine_fee_dialog_tip))
                .setTitle("仓保费扣费说明")
                .setFirstBtnText("知道了")
                .setFirstClickListener(new CangbaoDialogConfirmListener(this,builder))
                .creatDialog()
                .show();
    }

    @OnClick(R.id.tv_cangbao_record)
    public void onCangBaoRecordClick(View v){
        MyCangbaoRecordActivity.startActivity(this);
    }

    @OnClick({R.id.btn_go_recharge, R.id.btn_go_draw_balance})
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_recharge:
                RouteManager.getInstance().build("/deal/recharge").go(this);
                // The event map holds one entry: the server time under "startTime", written as a
                // decimal string.
                Map<String,String> map  = new HashMap<>();
                map.put("startTime",Long.toString(TimeUtil.getServerTime()));
                EventUtil.onEventCompat(this, "UM/Service", "3001",map);
                break;

            case R.id.btn_go_draw_balance://进入提现页面
                Map<String,String> map2  = new HashMap<>();
                map2.put("startTime",Long.toString(TimeUtil.getServerTime()));
                // The event is logged before the balance check, so it is recorded even when the
                // withdrawal is refused.
                EventUtil.onEventCompat(this, "UM/Service", "3002",map2);
                // This is an exact double comparison, so only a balance of exactly 0.0 is blocked;
                // every other value routes to withdraw.
                if(0.0 == AssetsManager.getInstance().getAccountBalance()) {
                    showToast(getString(R.string.withdraw_0_tip));
                } else {
                    // 跳转至提现页面
                    RouteManager.getInstance().build("/deal/withdraw").go(this);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The key constant is read through the event instance. Returning true without calling
        // super consumes back, so close() decides where the user goes.
        if(keyCode == event.KEYCODE_BACK){
            close();
            result = true;
        }else {
            result = super.onKeyDown(keyCode,event);
        }
        return result;
    }

    final void close(){
        // With CLEAR_TOP plus SINGLE_TOP, an assets screen already in the task is brought forward
        // and the activities above it are removed, including this one.
        RouteManager.getInstance().build("/assets")
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .go(this);
    }

    public static void startActivity(Context context) {
        // This path is the one BalanceRecordListActivity.close() routes to, so both must stay in
        // step.
        RouteManager.getInstance().build("/assets/balance-detail").go(context);
    }
}
