/*
 * Shows the confirmation screen after an offline recharge, with a tip that includes the user's
 * mobile number. Its one button leads to the balance-detail route. The back key is consumed and
 * the title bar's left item is hidden, so the button is the way to leave this screen.
 * startActivity opens it with no extras.
 */
package com.lorravex.zl.view.result;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.bridelia.utils.ProcessDataUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.view.DefaultTitleBar;

public class RechargeOfflineResultActivity extends SimpleActivity {
    @BindView(R.id.bar_result)
    DefaultTitleBar barResult;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.btn_sure)
    Button btnSure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_offline_result;
    }

    @Override
    protected void initEventAndData() {
        // Sets the title and hides the left item of the title bar.
        barResult.setTitle("线下充值");
        barResult.setLeftVisible(false);

        // With no user or an empty mobile number, the tip is left as the layout provides it.
        UserVO userVO = UserManager.sharedInstance().user;
        if (null != userVO && StringUtil.isNotEmpty(userVO.getMobile())) {
            // Fills the format string with the result of ProcessDataUtil.getPartHiddenNumber for
            // the mobile number with arguments 3 and 7.
            String mobileTip = String.format(getString(R.string.balance_recharge_offline_result_mobile_tip), ProcessDataUtil.getPartHiddenNumber(userVO.getMobile(), 3, 7));
            tvMobile.setText(mobileTip);
        }
    }

    @OnClick({R.id.btn_sure})
    public void OnClick(View v) {
        //进入余额页面
        finish();
        // finish() only schedules the close, so the route can still start from this activity. The
        // flags bring an existing balance-detail screen forward instead of stacking another one.
        RouteManager.getInstance().build("/assets/balance-detail")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).go(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back does nothing here; other keys get the
        // default handling.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs no extras, because the screen reads the user from UserManager.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RechargeOfflineResultActivity.class);
        context.startActivity(intent);
    }

}
