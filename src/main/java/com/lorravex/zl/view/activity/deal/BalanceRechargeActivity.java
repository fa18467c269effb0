/*
 * Screen where the user enters an amount, picks a bank account and confirms a balance top-up with
 * a payment password. initEventAndData styles the amount hint and sets the title bar. It also adds
 * an action that opens the offline top-up screen when that is enabled, and prefills the amount
 * from the "chargeNumber" extra. onSubmit validates through the presenter, then shows a password
 * pop-up whose listener carries the chosen account, amount and wallet flag. The presenter later
 * calls back into the View methods below to show the password-error dialog, the limit dialog, or
 * the success or failure screen; those callbacks dismiss the shared popEnterPassword.
 */
package com.lorravex.zl.view.activity.deal;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.presenter.contract.BalanceRechargeContract;
import com.lorravex.zl.presenter.deal.BalanceRechargePresenter;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.SoftKeyboardUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.BaseTitleBar;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.result.FailResultActivity;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.lorravex.zl.view.selector.BankAccountSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;

public class BalanceRechargeActivity extends BaseActivity<BalanceRechargePresenter>
		implements BalanceRechargeContract.View {

	@BindView(R.id.linearLayout_focus)
	LinearLayout linearLayoutFocus;
	@BindView(R.id.bar_balance_recharge)
	DefaultTitleBar barBalanceRecharge;
	@BindView(R.id.tv_recharge_title)
	TextView tvRechargeTitle;
	@BindView(R.id.tv_symbol)
	TextView tvSymbol;
	@BindView(R.id.et_recharge_amount)
	ClearEditText etRechargeAmount;
	@BindView(R.id.btn_recharge_submit)
	Button btnRechargeSubmit;
	@BindView(R.id.bank_selector)
	BankAccountSelector bankSelector;
	@BindView(R.id.ll_recharge)
	LinearLayout llRecharge;

	/**
	 * Set by each onSubmit that passes validation; the result callbacks null-check it so they
	 * still work when onSubmit never created one.
	 */
	private PopEnterPassword popEnterPassword;

	@Override
	protected int getLayout() {
		return R.layout.activity_balance_recharge;
	}

	@Override
	protected void initInject() {
		presenter = new BalanceRechargePresenter();
	}

	@Override
	protected void initEventAndData() {
		// Re-wraps the existing hint with a 16dp size span over its full length, so the
		// placeholder shows at that size regardless of the field's text size.
		SpannableString spannableString = new SpannableString(
				etRechargeAmount.getHint());
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16, true);
		spannableString.setSpan(absoluteSizeSpan, 0,
				etRechargeAmount.getHint().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		etRechargeAmount.setHint(spannableString);

		barBalanceRecharge.setTitle("充值");

		// The offline action is added only when the platform config enables offline top-up; it
		// passes an empty dstUserId, which the offline screen's OnClickCommit treats as the
		// non-wallet path.
		if (PlatformConfigValue.isSupportOfflineRecharge()) {
			barBalanceRecharge.addAction(new BaseTitleBar.Action() {
				@Override
				public String getText() {
					return "线下充值";
				}

				@Override
				public int getDrawable() {
					return 0;
				}

				@Override
				public void performAction(View view) {
					BalanceRechargeOfflineActivity.startActivity(BalanceRechargeActivity.this, "");
				}
			});
		}

		// A missing extra reads as 0 and leaves the field empty; a value such as 150 is shown as
		// "150.0", since String.valueOf(double) keeps the decimal part.
		double need = getIntent().getDoubleExtra("chargeNumber", 0);
		if (need != 0) {
			etRechargeAmount.setText(String.valueOf(need));
		}
	}

	@OnClick(R.id.btn_recharge_submit)
	public void onSubmit(View v) {
		SoftKeyboardUtil.hideInputKeyBoardActivity(v);
		// The amount is parsed from the text with spaces removed; it and the selected account go
		// to isInputValid, which decides whether the password step starts at all.
		Double money = StringUtils.toDouble(etRechargeAmount.getNoSpaceText());
		BankAccountVO bankAccountVO = bankSelector.getSelectorBank();
		if (presenter.isInputValid(bankAccountVO, money)) {
			String title = bankAccountVO.isHCAccount() ? getString(R.string.pop_deal_hc_pwd_title) : getString(R.string.pop_deal_pwd_title);
			boolean isWallet;
			// isWallet is false only for an HC account on the platform whose id matches
			// config_platform_id; every other case, including all non-HC accounts, uses wallet
			// mode, while the title depends only on isHCAccount.
			if (bankAccountVO.isHCAccount() && MyApplicationContext.platformId.equals(getString(R.string.config_platform_id))) {
				isWallet = false;
			} else {
				isWallet = true;
			}
			// A new pop-up is obtained on every valid submit and replaces the field, so a later
			// result callback dismisses the most recent one.
			popEnterPassword = PopEnterPassword.getInstance("/deal/recharge", title, isWallet);
			popEnterPassword.setOnInputListenter(new RechargePwdInputListener(this, bankAccountVO, money, isWallet));
			popEnterPassword.showDialog(getSupportFragmentManager());
		}
	}

	@Override
	public void showErrorPwdTipDialog() {
		// The builder is passed into both listeners along with this activity, giving the retry and
		// forgot-password handlers access to the dialog they belong to.
		CustomDialog.Builder errorPwdTipDialog = new CustomDialog.Builder(this);
		errorPwdTipDialog.setMessage("无法支付，支付密码错误")
				.setFirstBtnText("重试")
				.setSecondBtnText("忘记密码")
				.setFirstClickListener(new RetryPwdClickListener(this, errorPwdTipDialog))
				.setSecondClickListener(new ForgetPwdClickListener(this, errorPwdTipDialog))
				.creatDialog()
				.show();
	}

	@Override
	public void showPayLimitDialog() {
		// Large amounts get a two-button dialog leading to offline top-up only when that feature
		// is enabled; otherwise a plain toast reports the bank's single-transaction limit.
		if (PlatformConfigValue.isSupportOfflineRecharge()) {
			CustomDialog.Builder mPayLimitDialog = new CustomDialog.Builder(this);
			mPayLimitDialog
					.setMessage(getString(R.string.balance_recharge_large_tip))
					.setFirstBtnText("线下充值")
					.setFirstClickListener(new PayLimitOfflineClickListener(this, mPayLimitDialog))
					.setSecondBtnText("取消")
					.setSecondClickListener(new PayLimitCancelClickListener(this, mPayLimitDialog))
					.creatDialog()
					.show();
		} else {
			showToast("充值金额超过银行单笔最大限额");
		}
	}

	@Override
	public void enterSuccessResult(String price) {
		if (popEnterPassword != null) {
			popEnterPassword.dismiss();
		}
		// The amount is cleared on success before leaving, so the same value is not left in the
		// field. The success screen gets the presenter's price string as subtitle, plus title,
		// message and two buttons with route URLs from string resources.
		etRechargeAmount.setText("");
		ResultEvent event = new ResultEvent();
		event.setTitle(getString(R.string.balance_recharge_result_title_tip));
		event.setSubTitle(price);
		event.setMessage(getString(R.string.balance_recharge_result_message_tip));
		event.setFistSucBtnText(getString(R.string.balance_recharge_result_first_btn_tip));
		event.setFirstSucRouteUrl(getString(R.string.config_balance_recharge_result_first_router_url));
		event.setSecondSucBtnText(getString(R.string.balance_recharge_result_second_btn_tip));
		event.setSecondSucRouteUrl(getString(R.string.config_balance_recharge_result_second_router_url));
		SuccessResultActivity.startActivity(this, event);
	}

	@Override
	public void enterFailResult(String message) {
		if (popEnterPassword != null) {
			popEnterPassword.dismiss();
		}
		// Unlike success, failure keeps the entered amount; the result screen shows the
		// presenter's message and a single retry button.
		ResultEvent event = new ResultEvent();
		event.setTitle(getString(R.string.recharge_fail_title));
		event.setMessage(message);
		event.setFistFailBtnText("重试");
		FailResultActivity.startActivity(this, event);
	}

	public static void startActivity(Context context) {
		// Uses the same route path "/deal/recharge" that onSubmit passes to PopEnterPassword.
		RouteManager.getInstance().build("/deal/recharge").go(context);
	}

}
