/*
 * Confirms a finished card signing and blocks back until the user presses return. Pressing return
 * marks payment as open on the current user, reports success to a waiting route interceptor if
 * there is one, and closes the screen. The interceptor flag comes from the intent set by
 * startActivity.
 */
package com.lorravex.zl.view.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteManager;
import com.lorravex.zl.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.view.DefaultTitleBar;

/**
 * @Description: 签约结果界面
 */
public class SignUnionPayResultActivity extends SimpleActivity {

    public static final String SUCCESS_TIP = "SignUnionPayResult_success_tip";

    @BindView(R.id.bar_result)
    DefaultTitleBar barResult;
    @BindView(R.id.tv_sign_result_success_icon)
    ImageView tvSignResultSuccessIcon;
    @BindView(R.id.tv_sign_result_success_title)
    TextView tvSignResultSuccessTitle;
    @BindView(R.id.tv_sign_result_success_tips)
    TextView tvSignResultSuccessTips;
    @BindView(R.id.btn_sign_return)
    Button btnSignReturn;

    private boolean isInterceptor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_result;
    }

    @Override
    protected void initEventAndData() {
        isInterceptor = getIntent().getBooleanExtra("isInterceptor", false);
        tvSignResultSuccessTips.setText(getString(R.string.scan_sign_result_tip));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the return button is the only way out, and it always records the
        // opened payment first.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()
                == KeyEvent.ACTION_DOWN) {
            //屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_sign_return)
    public void onSignReturnClick(View view) {
        // Sets the user's openPayment value to PAYMENT_OPEN before any interceptor is notified.
        UserManager.sharedInstance().updateUserVO("openPayment", UserVO.PAYMENT_OPEN);
        if (isInterceptor) {
            // SUCCESS lets a route interceptor that is waiting on the signing carry on.
            RouteManager.getInstance().interceptVerifyResult(InterceptorState.SUCCESS);
        }
        finish();
    }

    public static void startActivity(Activity activity, boolean isInterceptor) {
        Intent intent = new Intent(activity, SignUnionPayResultActivity.class);
        intent.putExtra("isInterceptor", isInterceptor);
        activity.startActivity(intent);
    }
}
