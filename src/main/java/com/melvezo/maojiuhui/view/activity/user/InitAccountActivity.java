/*
 * Shows a waiting message and, two seconds later, asks InitAccountPresenter to initialise the
 * account. The presenter reports back through initAccountResult, which opens a failure or success
 * screen and closes this one. On success, the cached user is marked with status "1" before the
 * success screen opens. Pressing back closes the screen and cancels the pending route
 * interception.
 */
package com.melvezo.maojiuhui.view.activity.user;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.presenter.user.InitAccountPresenter;
import com.melvezo.maojiuhui.view.activity.result.InitAccountResultActivity;
import com.solneria.router.core.RouteManager;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.presenter.contract.InitAccountContract;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.view.result.SuccessResultActivity;

public class InitAccountActivity extends BaseActivity<InitAccountPresenter> implements InitAccountContract.View {

    @BindView(R.id.tv_init_message)
    TextView tvInitMessage;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_init_account;
    }

    @Override
    protected void initInject() {
        presenter = new InitAccountPresenter();
    }

    @Override
    protected void initEventAndData() {

        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) llInfo.getLayoutParams();
        // The info block's bottom margin is half the screen height, so a 1920-pixel screen gives a
        // 960-pixel margin. The float result is truncated to an int.
        linearParams.setMargins(0,0,0, (int) (DisplayUtil.getScreenHeight()/2f));
        llInfo.setLayoutParams(linearParams);

        // Posting on llInfo delays the request by 2000 ms and runs it on the UI thread.
        llInfo.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.initAccount();
            }
        },2000);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Back is consumed here: the screen closes and RouteManager's interception is
            // cancelled instead of the default back handling running.
            RouteManager.getInstance().interceptCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void initAccountResult(boolean isSuc, String title, String desc, String btnContent) {
        ResultEvent resultEvent = new ResultEvent();
        resultEvent.setTitle(title);
        resultEvent.setMessage(desc);
        // Both result screens get the same title, message and interceptor flag. Only the success
        // screen also gets the button text.
        resultEvent.setInterceptor(true);
        if (!isSuc){
            InitAccountResultActivity.startActivity(this,resultEvent);
        }else {
            UserVO userVO =  UserManager.sharedInstance().user;
            if (userVO != null) {
                userVO.setInitializeGJJAccountStatus("1");
                UserManager.sharedInstance().updateUserVO(userVO);
            }
            resultEvent.setFistSucBtnText(btnContent);
            SuccessResultActivity.startActivity(this, resultEvent);
        }
        finish();
    }

    public static void startActivity(Context context){
        RouteManager.getInstance().build("/user/init-account").go(context);
    }
}
