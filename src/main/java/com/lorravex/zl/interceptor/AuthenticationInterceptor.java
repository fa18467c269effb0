/*
 * Route interceptor that gates on the authentication state held by UserManager. checkState maps 0
 * to SUCCESS, 1 to PENDING and any other value to FAIL. verify shows a retry dialog for states 2
 * and 3 and opens the identity guide screen directly for any other value. onIntercept and
 * onComplete both call the parent and then cancel the route through RouteManager; onIntercept also
 * shows a toast saying review is pending.
 */
package com.lorravex.zl.interceptor;

import android.content.Intent;

import com.solneria.router.core.AbsInterceptor;
import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteManager;
import com.solneria.router.core.RouteState;
import com.lorravex.zl.R;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.util.ToastUtil;
import com.lorravex.zl.view.activity.user.UserIdentifyGuideActivity;
import com.lorravex.zl.view.dialog.CustomDialog;

import java.util.Map;

public class AuthenticationInterceptor extends AbsInterceptor {

    public AuthenticationInterceptor(Map<String, Object> mParams) {
        super(mParams);
    }

    // 认证状态: 0 成功, 1 审核中, 2 过期, 3 失败
    @Override
    protected void checkState(RouteState state) {
        // The state is read again for each comparison, so each branch tests whatever UserManager
        // returns at that moment.
        if (UserManager.sharedInstance().getAuthenticationState() == 0) {
            state.setState(InterceptorState.SUCCESS);
        } else if (1 == UserManager.sharedInstance().getAuthenticationState()) {
            state.setState(InterceptorState.PENDING);
        } else {
            state.setState(InterceptorState.FAIL);
        }
    }

    @Override
    public void onIntercept(InterceptorState state) {
        super.onIntercept(state);
        RouteManager.getInstance().interceptCancel();
        ToastUtil.showLong(routeContext.getContext(), routeContext.getContext().getString(R.string.auth_identify_pending_tip));
    }

    @Override
    public void onComplete(InterceptorState state) {
        super.onComplete(state);
        RouteManager.getInstance().interceptCancel();
    }

    /**
     * 验证失败,处理自己的业务
     */
    @Override
    protected void verify() {
        // Read once, so both comparisons below test the same value.
        int authState = UserManager.sharedInstance().getAuthenticationState();
        if ((2 == authState)
                || (3 == authState)) {
            showIdentifyGuideDialog(authState);
        } else {
            // Reached for any state other than 2 and 3; for example, state 4 gives FAIL in
            // checkState and then comes straight here without a dialog.
            UserIdentifyGuideActivity.startUserIdentifyGuideActivity(routeContext.getContext(), true, Intent
                    .FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    public void showIdentifyGuideDialog(int authState) {
        // These empty defaults stay in place unless authState is 2 or 3, which would give a dialog
        // with an empty message and empty buttons.
        String title = "";
        String oneButton = "";
        String twoButton = "";
        if (authState == 2) {
            title = routeContext.getContext().getString(R.string.auth_identify_state_expired);
            oneButton = "重新上传";
            twoButton = "稍后再说";
        }
        if (authState == 3) {
            title = routeContext.getContext().getString(R.string.auth_identify_state_fail);
            oneButton = "重新认证";
            twoButton = "残忍放弃";
        }
        // The same builder is handed to both listeners, so either one can dismiss this dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(routeContext.getContext());
        builder.setMessage(title)
                .setFirstBtnText(oneButton)
                .setSecondBtnText(twoButton)
                .setFirstClickListener(new AuthConfirmClickListener(this, builder))
                .setSecondClickListener(new AuthCancelClickListener(this, builder))
                .creatDialog().show();


    }
}
