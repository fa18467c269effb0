/*
 * Menu page for the payment password with two rows: one opens ModifyDealPasswordActivity and the
 * other opens UserAuthenticationActivity. The page finishes itself when a result returns with
 * RESULT_OK under request code twelfthRequest or eleventhRequest. Any other code or result leaves
 * it open.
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

public class DealPasswordEditActivity extends SimpleActivity {
	
	@BindView(R.id.bar_edit_deal_password)
	DefaultTitleBar barEditDealPassword;

	@BindView(R.id.tr_modify_deal_password)
	TableRow trModifyDealPassword;

	@BindView(R.id.tr_setting_deal_password)
	TableRow trSettingDealPassword;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_deal_password_edit;
	}

	@Override
	protected void initEventAndData() {
		barEditDealPassword.setTitle("支付密码");
	}
	
	@OnClick(R.id.tr_modify_deal_password)
	public void onModify(View v){
		ModifyDealPasswordActivity.startActivity(this);
	}
	
	@OnClick(R.id.tr_setting_deal_password)
	public void onSetting(View v){
		UserAuthenticationActivity.startActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and RESULT_OK must match; a cancelled child screen keeps this menu
		// visible.
		if ((ActivityRequestCode.twelfthRequest == requestCode || ActivityRequestCode.eleventhRequest == requestCode) && RESULT_OK == resultCode) {
			finish();
		}
	}

	/**
	 * This is a plain launch with no request code, so this page returns no result to its caller.
	 */
	public static void startActivity (Context context) {
		Intent intent = new Intent(context, DealPasswordEditActivity.class);
		context.startActivity(intent);
	}
}
