/*
 * A form row with a code input and a send button that requests an SMS verification code from the
 * server, blocks resending during a countdown, and fills the input from incoming SMS.
 * setInfomationProvoder must be called first, because it supplies the request map and creates the
 * countdown timer. Attaching to a window creates the HTTP service and registers an SmsObserver on
 * the SMS provider. Detaching cancels the request, unregisters the observer and resets the button.
 * The server result goes to an optional SendResultListener.
 */
package com.lorravex.zl.components.smsview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Handler;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.SMSDataVO;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.view.tabrow.ClearEditText;

import java.util.Map;

import rx.Subscription;

public class SendSMSView extends LinearLayout implements SmsObserver.SmsReadListener {

    public static final String SERVER_CODE_INVALID = "-202";
    public static final String USER_TYPE_DEFAULT = "0";
    public static final String CHANNEL_VCODE = "1";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_MAOJIUHUI_TRANSFER = "maojiuhuiTransfer";
    public static final String TYPE_MAOJIUHUI_REDEEM = "maojiuhuiRedeem";
    public static final String CHANNEL_CODE_4 = "4";
    public static final String CHANNEL_CODE_10 = "10";
    public static final String TYPE_PASSWORD = "password";
    public static final String TYPE_PAY = "pay";
    public static final String CHANNEL_CODE_16 = "16";
    public static final String TYPE_MAOJIUHUI_WITHDRAW = "maojiuhuiWithdraw";
    public static final String TYPE_WITHDRAW = "withdraw";
    public static final String TYPE_OLD_MOBILE = "oldMobile";
    public static final String TYPE_MOBILE = "mobile";
    public static final String TYPE_BIND_CARD = "bindCard";
    public static final String CHANNEL_MAIN = "1";
    public static final String CHANNEL_SECOND = "2";
    /**
     * Null until setInfomationProvoder is called; sendSMSCode dereferences it with no null check.
     */
    ISMSInformationProvider dataProvider;
    SmsObserver smsObserver;
    String key;

    int defaultTextColor;
    /**
     * Created in setInfomationProvoder; resetCountDownBtn uses it without a null check.
     */
    CountDownButton countDownButton;

    private LinearLayout inputContainer;
    private SendResultListener resultListener;
    private UserService userService;
    private Subscription subscription;
    /**
     * CHANNEL_VCODE makes sendSMSCode call getVCode; any other value calls getVerifyCode with
     * extra fields.
     */
    private String channel = CHANNEL_VCODE;
    /**
     * While this stays empty, every successful send shows the SMS tip.
     */
    private String previousCode = "";
    private ClearEditText codeInput;
    private TextView subTitleView;

    Context context;
    TextView sendButton;
    TextView tipView;

    public View.OnClickListener clickListener = new SendClickListener(this);

    /**
     * onTick disables the button and shows the whole seconds left, for example 45300 ms / 1000 =
     * 45, giving "重新获取(45)". onFinish restores the captured default colour, makes the button
     * clickable again and hides the tip.
     */
    private OnCountDownCallBack countDownCallBack = new OnCountDownCallBack() {
        @Override
        public void onFinish() {
            sendButton.setText("获取验证码");
            sendButton.setTextColor(defaultTextColor);
            sendButton.setClickable(true);
            sendButton.setEnabled(true);
            tipView.setVisibility(GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendButton.setClickable(false);
            sendButton.setEnabled(false);
            sendButton.setTextColor(context.getResources().getColor(R.color.C4));
            sendButton.setText("重新获取(" + (millisUntilFinished / 1000) + ")");
        }
    };

    public SendSMSView(Context context) {
        // With null attrs the styled attributes use their defaults: is_last is false, so the row
        // keeps its bottom line, and the subtitle width is DP75.
        this(context, null);
    }

    public SendSMSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        inflater.inflate(R.layout.layout_view_send_sms, this);
        inputContainer = (LinearLayout) findViewById(R.id.ll_send_sms);
        sendButton = (TextView) findViewById(R.id.btn_verify_sms_send);
        subTitleView = (TextView) findViewById(R.id.tv_send_sms);
        // clickListener is a field initializer, so it already exists here; field initializers run
        // before the constructor body.
        sendButton.setOnClickListener(clickListener);
        // The colour is captured before any tick changes it, so onFinish can restore it.
        defaultTextColor = sendButton.getCurrentTextColor();
        codeInput = (ClearEditText) findViewById(R.id.et_bank_verify_sms_code);
        tipView = (TextView) findViewById(R.id.tv_send_sms_tip);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.common_attrs);
        // is_last set to true means the row is last, so the background without the bottom line is
        // used.
        setShowBackgroundLine(!array.getBoolean(R.styleable.common_attrs_is_last, false));
        String title = array.getString(R.styleable.common_attrs_sub_title);
        if (StringUtil.isNotEmpty(title)) {
            subTitleView.setText(title);
        }
        // The width falls back to DP75 when sub_title_width is absent; the cast to int drops the
        // fraction, so 75.6 px becomes 75.
        float subTitleWidth = array.getDimension(R.styleable.common_attrs_sub_title_width,
                context.getResources().getDimension(R.dimen.DP75));
        ViewGroup.LayoutParams layoutParams = subTitleView.getLayoutParams();
        layoutParams.width = (int) subTitleWidth;
        subTitleView.setLayoutParams(layoutParams);
        initView();
    }

    public void setShowBackgroundLine(boolean isShow) {
        if (!isShow) {
            inputContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.table_row_background_no_line));
        } else {
            inputContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.table_row_background));
        }
    }

    public void setSendSmsTipBackground(int color) {
        tipView.setBackgroundColor(color);
    }

    public void setInfomationProvoder(ISMSInformationProvider dataProvider) {
        this.dataProvider = dataProvider;
        // The countdown exists only from this point, which is why the provider must be set before
        // resetCountDownBtn runs or the view is detached with a running timer.
        countDownButton = new CountDownButton();
        countDownButton.setOnCountDownListener(countDownCallBack);
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSMSCode() {
        // Spaces inside the text are removed by getNoSpaceText, and trim then removes the
        // surrounding whitespace.
        return codeInput.getNoSpaceText().trim();
    }

    public ClearEditText getCodeInput() {
        return codeInput;
    }

    public void setCodeInput(ClearEditText codeInput) {
        this.codeInput = codeInput;
    }

    public SmsObserver getSmsObserver() {
        return smsObserver;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The service is created only on attach, so sendSMSCode must not run before the view is
        // attached.
        userService = RetrofitHelper.sharedInstance().createHttpService(UserService.class);

        smsObserver = new SmsObserver(context, new Handler(), this);
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the pending request stops SmsSubscriber from touching views after detach.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        context.getContentResolver().unregisterContentObserver(smsObserver);
        if (countDownButton != null) {
            countDownButton.cancel();
            // cancel() does not call onFinish, so it is called directly here to put the button
            // back in its ready state.
            countDownButton.onFinish();
        }
    }

    private void initView() {
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint("输入手机验证码");
    }

    final void sendSMSCode() {
        Map<String, String> data = dataProvider.getDataForSMS();
        if (CHANNEL_VCODE.equals(getChannel())) {
            subscription = userService.getVCode(data).subscribe(new SmsSubscriber());
        } else {
            // For non-default channels the request also carries the logged-in user's mobile as
            // registerMobile. reserveMobile falls back to that mobile when empty, userType is "0"
            // and password is empty. messageType is set to "0" only when the provider did not
            // supply one.
            data.put("registerMobile", UserManager.sharedInstance().user.getMobile());
            if (StringUtil.isEmpty(data.get("reserveMobile"))) {
                data.put("reserveMobile", UserManager.sharedInstance().user.getMobile());
            }
            data.put("userType", "0");
            data.put("password", "");
            if (!data.containsKey("messageType")) {
                data.put("messageType", "0");
            }
            subscription = userService.getVerifyCode(ListUtil.repStrMapNull(data)).subscribe(new SmsSubscriber());
        }
    }

    public void resetCountDownBtn() {
        // Used after a failed request: it clears the input, stops the timer, restores the button
        // through onFinish and hides the tip, so the user can retry at once.
        codeInput.setText("");
        countDownButton.cancel();
        countDownButton.onFinish();
        tipView.setVisibility(GONE);
    }

    public void showSMSTip() {
        tipView.setVisibility(VISIBLE);
        tipView.setText(R.string.sms_tip);
        // Makes links in the sms_tip text respond to taps.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void readSmsSuccess(String smsCode) {
        if (codeInput != null) {
            codeInput.setText("");
            codeInput.setText(smsCode);
        }
    }

    public void setMargin(int left, int top, int right, int bottom) {
        // The cast requires inputContainer's parent in the inflated layout to be a RelativeLayout;
        // any other parent type throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) inputContainer.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        inputContainer.setLayoutParams(lp);
    }

    public void setResultListener(SendResultListener l) {
        this.resultListener = l;
    }

    /**
     * Lets the host receive the server data on success, or the server code and message on a
     * server-side error.
     */
    public interface SendResultListener {
        void onSendSuccess(SMSDataVO data);

        void onSendSMSError(String serverCode, String message);
    }

    /**
     * Supplies the request parameters, a readiness flag and an activity used for loading.
     */
    public interface ISMSInformationProvider {
        Map<String, String> getDataForSMS();

        boolean getReadyForSMS();

        Activity getContextForLoading();
    }

    /**
     * Handles one send request: on success it shows a toast, may show the tip and notifies the
     * listener; on error it resets the countdown. The onFinish override does nothing.
     */
    class SmsSubscriber extends BaseSubscriber<HttpStatus<SMSDataVO>> {
        @Override
        public void onNext(HttpStatus<SMSDataVO> httpStatus) {
            Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();
            if (StringUtil.isEmpty(previousCode)) {
                showSMSTip();
            }
            if (resultListener != null) resultListener.onSendSuccess(httpStatus.getData());
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Runs after the base error handling, so the button is usable again once the request
            // fails.
            resetCountDownBtn();
        }

        @Override
        protected void onServerCodeErr(String serverCode, String message) {
            // When a listener is set it takes over server-code errors; the base handling runs only
            // when no listener is set.
            if (resultListener != null) resultListener.onSendSMSError(serverCode, message);
            else super.onServerCodeErr(serverCode, message);
        }
    }
}
