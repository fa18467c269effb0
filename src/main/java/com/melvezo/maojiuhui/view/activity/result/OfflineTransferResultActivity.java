/*
 * Confirmation screen shown after an offline payment notice is sent, with no way back: the title
 * bar's back control is hidden and the back key does nothing. If the current user has a mobile
 * number, a partly hidden form of it is written into the sms_mobile_hint text. The acknowledge
 * button broadcasts OrderSuccessEvent, closes this screen and opens the order record list.
 */
package com.melvezo.maojiuhui.view.activity.result;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.event.OrderSuccessEvent;
import com.solneria.router.core.RouteManager;
import com.bridelia.rxbus.RxBus;
import com.bridelia.utils.ProcessDataUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.view.DefaultTitleBar;

public class OfflineTransferResultActivity extends SimpleActivity {

    @BindView(R.id.defaultTitleBar)
    DefaultTitleBar defaultTitleBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_result;
    }

    @Override
    protected void initEventAndData() {
        defaultTitleBar.setTitle("线下支付");
        defaultTitleBar.setLeftVisible(false);
        UserVO userVO = UserManager.sharedInstance().user;
        // Without a user or a non-empty mobile number, tvPhone keeps its layout text.
        if (userVO != null && StringUtil.isNotEmpty(userVO.getMobile())) {
            final String messageText = String.format(getResources().getString(R.string.sms_mobile_hint),
                    ProcessDataUtil.getPartHiddenNumber(userVO.getMobile(), 3, 7));
            tvPhone.setText(messageText);
        }
    }

    @Override
    public void onBackPressedSupport() {
        return;
    }

    @OnClick(R.id.btn_know)
    public void know(View view) {
        // Posted before finishing so subscribers such as OfflineTransferSendSmsActivity can close
        // themselves.
        RxBus.shareInstance().post(new OrderSuccessEvent());
        finish();
        // CLEAR_TOP together with SINGLE_TOP reuses an existing order record list in the task and
        // removes the screens above it, instead of stacking a new copy; "0" is passed as the flag
        // route parameter.
        RouteManager.getInstance()
                .build("/assets/order-record-list")
                .withParams("flag", "0")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .go(this);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OfflineTransferResultActivity.class);
        context.startActivity(intent);
    }
}
