/*
 * Reuses the payment-password edit layout for recovering a forgotten password, relabeling its two
 * rows. One row verifies an already bound card by starting UserAuthenticationActivity for a
 * result; the other binds a new card through FindDealPwdByAddBankActivity. On RESULT_OK with
 * thirteenthRequest or fourteenthRequest, the page sets RESULT_OK itself and finishes, passing
 * success back to its own caller.
 */
package com.lorravex.zl.view.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorravex.zl.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

public class DealPasswordForgetActivity extends SimpleActivity {
	
	@BindView(R.id.bar_edit_deal_password)
	DefaultTitleBar barEditDealPassword;

	@BindView(R.id.tr_modify_deal_password)
	TableRow trModifyDealPassword;

	@BindView(R.id.tr_setting_deal_password)
	TableRow trSettingDealPassword;

	@Override
	protected int getLayoutId() {
		// This is the same layout as DealPasswordEditActivity, so the same row ids and fields
		// apply; only the labels change in initEventAndData.
		return R.layout.activity_deal_password_edit;
	}

	@Override
	protected void initEventAndData() {
		barEditDealPassword.setTitle("忘记支付密码");
		trModifyDealPassword.setLeftTitle("验证已绑定银行卡找回");
		trSettingDealPassword.setLeftTitle("绑定新卡找回");
	}
	
	@OnClick(R.id.tr_modify_deal_password)
	public void onResetOldBank(View v){
		UserAuthenticationActivity.startForResult(this);
	}
	
	@OnClick(R.id.tr_setting_deal_password)
	public void onAddNewBank(View v){
		FindDealPwdByAddBankActivity.startActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((ActivityRequestCode.thirteenthRequest == requestCode || ActivityRequestCode.fourteenthRequest == requestCode) && RESULT_OK == resultCode) {
			// The result is set before finish so the caller receives RESULT_OK.
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Launches without a request code; the RESULT_OK set in onActivityResult only reaches callers
	 * that start this page for a result some other way.
	 */
	public static void startActivity (Context context) {
		Intent intent = new Intent(context, DealPasswordForgetActivity.class);
		context.startActivity(intent);
	}
}
