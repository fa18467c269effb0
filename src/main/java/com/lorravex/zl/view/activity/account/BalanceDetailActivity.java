/*
 * Shows an account balance with recharge and withdraw buttons, either for the signed-in user or
 * for the user id passed as the "dstUserId" extra. initEventAndData reads that extra and hides the
 * recharge button when the platform config does not support recharge. Each onResume asks
 * AssetsManager to refresh the balance, and BalanceRefreshListener calls initView on success to
 * show it. dstUserId is shared state: the refresh, the recharge choice and the launcher all use
 * it.
 */
package com.lorravex.zl.view.activity.account;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.activity.deal.BalanceRechargeActivity;
import com.lorravex.zl.view.activity.deal.BalanceRechargeOfflineActivity;

/**
 * 余额详情页面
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

	@Override
	protected int getLayoutId() {
		return R.layout.activity_balance_detail;
	}

	@Override
	protected void initEventAndData() {
		barBalance.setTitle("余额");

		dstUserId = getIntent().getStringExtra("dstUserId");
        btnGoRecharge.setVisibility(PlatformConfigValue.isSupportRecharge() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A null or empty dstUserId falls back to the signed-in user. Refreshing here rather than
		// once at start means that coming back from recharge or withdraw shows the updated amount.
		String userId = StringUtil.isEmpty(dstUserId) ? UserManager.sharedInstance().user.getUserId() : dstUserId;

		AssetsManager.getInstance().refresh(userId, new BalanceRefreshListener(this));
	}

	/**
	 * Package-visible so BalanceRefreshListener can call it. It shows AssetsManager's cached
	 * description, so it must run after a refresh has filled that cache.
	 */
	final void initView() {
		tvBalanceAccount.setText(AssetsManager.getInstance().getAccountBalanceDes());
	}

	@OnClick(R.id.btn_go_recharge)
	public void onRechargeClick (View v) {
		// With no target user the normal recharge screen opens; for another user the offline
		// recharge screen opens with that user's id.
		if (StringUtil.isEmpty(dstUserId)) {
			BalanceRechargeActivity.startActivity(this);
		} else {
			BalanceRechargeOfflineActivity.startActivity(this, dstUserId);
		}
	}

	@OnClick(R.id.btn_go_draw_balance)
	public void onDrawBalanceClick (View v) {
		// This is an exact comparison, so only a balance of exactly 0.0 shows the toast. Any other
		// value, including a negative one, goes to the withdraw route.
		if (0.0 == AssetsManager.getInstance().getAccountBalance()) {
			showToast(getString(R.string.withdraw_0_tip));
		} else {
			RouteManager.getInstance().build("/deal/withdraw").go(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the page directly and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Launches through the router path, passing the id under the same "dstUserId" key that
     * initEventAndData reads from the intent.
     */
    public static void startActivity (Context context, String dstUserId) {
		RouteManager.getInstance().build("/assets/balance-detail")
				.withParams("dstUserId", dstUserId)
				.go(context);
	}

	private String dstUserId;
}
