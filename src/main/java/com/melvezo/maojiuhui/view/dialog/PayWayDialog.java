/*
 * A payment-method sheet shown over BuyWineActivity that slides up from the bottom, fills 70% of
 * the screen height and offers balance, offline and WeChat payment. Choosing offline swaps the
 * option list for an SMS-code page inside the same dialog. isMainPage records which page is
 * showing, so the close button either slides the sheet away and dismisses it or returns to the
 * option list. Each payment action is handed to the host by casting getActivity(), and the
 * embedded SendSMSView gets its context and request parameters from this class through the
 * provider interface.
 */
package com.melvezo.maojiuhui.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.util.EventUtil;
import com.melvezo.maojiuhui.view.activity.deal.BuyWineActivity;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.util.AnimationUtil;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.util.ToastUtil;
import com.lorravex.zl.view.activity.deal.BalanceRechargeActivity;

import java.util.HashMap;
import java.util.Map;

public class PayWayDialog extends DialogFragment implements SendSMSView.ISMSInformationProvider {
    @BindView(R.id.rl_sms)
    RelativeLayout rlSms;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_pay_balance)
    LinearLayout llPayBalance;
    @BindView(R.id.tv_balance_mount)
    TextView tvBalanceMount;
    @BindView(R.id.ll_pay_offline)
    LinearLayout llPayOffline;
    @BindView(R.id.ll_pay_weixin)
    LinearLayout llPayWeixin;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.send_pay_offline)
    SendSMSView sendSMSView;
    @BindView(R.id.ll_view)
    LinearLayout llView;

    /**
     * Read from the arguments; 0 hides offline and WeChat payment.
     */
    private int offlinePaymentSign;

    /**
     * True while the option list is shown, false on the SMS-code page.
     */
    private boolean isMainPage = true;

    /**
     * The values go into the arguments bundle so they survive the fragment being recreated;
     * initContent reads offlinePaymentSign back from it.
     */
    public static PayWayDialog newInstance(String data, boolean isShowBottomLine, int offlinePaymentSign) {
        PayWayDialog dialog = new PayWayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", data);
        bundle.putBoolean("isShowLine", isShowBottomLine);
        bundle.putInt("offlinePaymentSign", offlinePaymentSign);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.transparentDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pay_way, container);
        ButterKnife.bind(this, view);
        initContent();
        setCancelable(false);
        // Plays the slide-in on the sheet; close plays the reverse and dismisses only when that
        // animation ends.
        AnimationUtil.startTranslateSelfAnimation(0, 0, 1, 0, 500, llView);
        return view;
    }

    private void initContent() {
        offlinePaymentSign = getArguments().getInt("offlinePaymentSign");

        if (offlinePaymentSign == 0) {
            llPayOffline.setVisibility(View.GONE);
            llPayWeixin.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llView.getLayoutParams();
        // For example, a 1920-pixel screen gives a 1344-pixel sheet.
        layoutParams.height = (int) (DisplayUtil.getScreenHeight() * 0.7);
        llView.setLayoutParams(layoutParams);

        String accountBalance = AssetsManager.getInstance().getAccountBalanceDes();
        // "--" marks an unknown balance, in which case a fixed label is shown instead of the
        // formatted amount.
        if (StringUtil.isEqual(accountBalance, "--")) {
            tvBalanceMount.setText("余额付款");
        } else {
            tvBalanceMount.setText(String.format(getResources().getString(R.string.buy_product_enable_balance2), accountBalance));
        }

        sendSMSView.setInfomationProvoder(this);
    }

    @OnClick(R.id.ll_pay_balance)
    public void payBalance(View view) {
        ((BuyWineActivity) getActivity()).submitOnline();
    }

    /**
     * Switches to the SMS-code page without leaving the dialog; img_close becomes a back arrow.
     */
    @OnClick(R.id.ll_pay_offline)
    public void payOffline(View view) {
        llPayBalance.setVisibility(View.GONE);
        llPayOffline.setVisibility(View.GONE);
        llPayWeixin.setVisibility(View.GONE);
        rlSms.setVisibility(View.VISIBLE);
        imgClose.setImageResource(R.mipmap.lorravex_bar_ic_back);
        isMainPage = false;
        tvTitle.setText("验证码");
    }

    @OnClick({R.id.img_close})
    public void onViewCloseClick(View view) {
        if (isMainPage) {
            close();
        } else {
            tvTitle.setText(getResources().getString(R.string.pay_way));
            llPayBalance.setVisibility(View.VISIBLE);
            // Only 1 brings the offline and WeChat rows back. At 0 they stay hidden as initContent
            // left them, and any other value leaves them hidden after returning from the SMS page.
            if (offlinePaymentSign == 1) {
                llPayOffline.setVisibility(View.VISIBLE);
                llPayWeixin.setVisibility(View.VISIBLE);
            }
            rlSms.setVisibility(View.GONE);
            isMainPage = true;
            imgClose.setImageResource(R.mipmap.lorravex_bar_ic_close);
        }
    }

    /**
     * Opens balance recharge and reports event "3028" under "UM/Service".
     */
    @OnClick(R.id.ll_recharge)
    public void recharege(View view) {
        BalanceRechargeActivity.startActivity(getActivity());
        Map<String, String> startMap = new HashMap<>();
        startMap.put("startTime", Long.toString(TimeUtil.getServerTime()));
        EventUtil.onEventCompat(getActivity(), "UM/Service", "3028");
    }

    @OnClick(R.id.tv_pay_wx)
    public void payWeiXin(View view) {
        ((BuyWineActivity) getActivity()).submitWeiXin();
    }

    /**
     * An empty code only shows a toast; otherwise the code goes to the host's offline submission.
     */
    @OnClick(R.id.btn_commit)
    public void commit(View view) {
        String smsCode = sendSMSView.getSMSCode();
        if (StringUtil.isEmpty(smsCode)) {
            ToastUtil.showShort(getActivity(), "请输入验证码");
        } else {
            ((BuyWineActivity) getActivity()).submitOffline(smsCode);
        }
    }

    /**
     * Slides the sheet down over 500 ms and calls dismiss from the animation's end callback, so
     * the sheet stays visible while it moves out.
     */
    public void close() {
        Animation transAnimation = AnimationUtil.createTranslateSelfAnimation(0, 0, 0, 1, 500);
        transAnimation.setAnimationListener(new AnimationUtil.BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                dismiss();
            }
        });
        llView.startAnimation(transAnimation);
    }

    @Override
    public Activity getContextForLoading() {
        return getActivity();
    }

    /**
     * Always returns true; no condition is checked here before an SMS send.
     */
    @Override
    public boolean getReadyForSMS() {
        return true;
    }

    /**
     * Request parameters for the SMS send. type is always "maojiuhuiBuy", and uinfo carries the
     * user's mobile only when UserManager holds a user; otherwise the map contains just type.
     */
    @Override
    public Map<String, String> getDataForSMS() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "maojiuhuiBuy");
        if (UserManager.sharedInstance().user != null) {
            map.put("uinfo", UserManager.sharedInstance().user.getMobile());
        }
        return map;
    }
}
