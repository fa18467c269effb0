/*
 * Shows a failure result for account initialisation: a title and message from a ResultEvent passed
 * in the intent, plus a tappable customer service phone line. The first button routes to the root
 * path and closes this screen. The second button first marks the router's interceptor verification
 * as failed. It then logs the user out of both user managers, routes to the root path and closes
 * the screen.
 */
package com.melvezo.maojiuhui.view.activity.result;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.CustomUserManager;
import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteManager;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.util.CustomerPhoneUtil;
import com.lorravex.zl.util.RichTextFactory;

public class InitAccountResultActivity extends SimpleActivity {


    /**
     * Read from the "resultEvent" extra; when it is null, the title and message keep their layout
     * text.
     */
    private ResultEvent resultEvent;

    @BindView(R.id.result_fail_title)
    TextView resultFailTitle;
    @BindView(R.id.result_fail_message)
    TextView resultFailMessage;
    @BindView(R.id.result_fail_service)
    TextView resultFailService;

    @BindView(R.id.btn_first)
    Button btnFirst;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_init_account_fail_result;
    }


    @Override
    protected void initEventAndData() {
        resultEvent = (ResultEvent) getIntent().getSerializableExtra("resultEvent");

        renderService();
        renderView();
    }

    private void renderService() {
        // LinkMovementMethod is set so the click span added below receives taps in this TextView.
        resultFailService.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds the text as the tel_tip string followed by the service phone line, with
        // ServicePhoneClickSpan handling clicks.
        RichTextFactory.getBuilder(this)
                .append(getString(R.string.tel_tip))
                .append(CustomerPhoneUtil.getTelLine())
                .setClickSpan(new ServicePhoneClickSpan(this))
                .into(resultFailService);
    }


    private void renderView() {
        if (resultEvent != null) {
            resultFailTitle.setText(resultEvent.getTitle());
            resultFailMessage.setText(resultEvent.getMessage());
        }
    }

    @OnClick(R.id.btn_first)
    public void onFirstBtnClick(View view) {
        RouteManager.getInstance().build("/").go(this);
        finish();
    }

    @OnClick(R.id.btn_second)
    public void onSecondClick(View view) {
        // Reports FAIL for the interceptor verification before the session is cleared and
        // navigation starts.
        RouteManager.getInstance().interceptVerifyResult(InterceptorState.FAIL);
        //退出清空用户实体
        UserManager.sharedInstance().logOut(this);
        // Both the library UserManager and the app's CustomUserManager are logged out, so neither
        // keeps the old user.
        CustomUserManager.sharedInstance().logOut();
        RouteManager.getInstance().build("/").go(this);
        // Finishing after routing keeps this result screen off the back stack.
        finish();
    }


    /**
     * resultEvent travels as a Serializable extra under the same key that initEventAndData reads.
     */
    public static void startActivity(Context context, ResultEvent resultEvent) {
        Intent intent = new Intent();
        intent.putExtra("resultEvent", resultEvent);
        intent.setClass(context, InitAccountResultActivity.class);
        context.startActivity(intent);
    }
}
