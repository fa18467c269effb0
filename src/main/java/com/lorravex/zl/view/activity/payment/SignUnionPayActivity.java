/*
 * Shows the signed-in user's name and ID number and the bank card being signed, partly masked, and
 * collects an SMS code to confirm the signing. SendSMSView asks this activity, through the
 * provider interface, for the data to send with the code request. Submit sends bank type, card
 * number, code and the auto-open flag to the presenter. On success gotoResultPage returns
 * RESULT_OK, refreshes the bound bank list and opens the result page. The interceptor and bottom
 * flags from the intent decide the back button, the exit animation and whether the router hears of
 * a cancel.
 */
package com.lorravex.zl.view.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.ProcessDataUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.presenter.contract.SignUnionPayContract;
import com.lorravex.zl.presenter.payment.SignUnionPayPresent;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.DefaultTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 短信验证界面
 */
public class SignUnionPayActivity extends BaseActivity<SignUnionPayContract.Presenter> implements SendSMSView.ISMSInformationProvider, SignUnionPayContract.View {

    @BindView(R.id.bar_sign)
    DefaultTitleBar barSign;
    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.send_sms)
    SendSMSView sendSms;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private String clientName;
    private String idNo;
    private String sortType;
    private String bankName;
    private String bankNumber;
    private String bankType;
    /**
     * True when opened by a route interceptor; a user cancel is then reported to the router.
     */
    private boolean isInterceptor;
    /**
     * When true, closing always uses the push up/down exit animation.
     */
    private boolean isInBottom;
    private boolean autoOpen;

    @Override
    protected int getLayout() {
        return R.layout.activity_sign_union;
    }

    @Override
    protected void initInject() {
        presenter = new SignUnionPayPresent();
    }

    @Override
    protected void initEventAndData() {
        barSign.setTitle("验证信息");
        Intent intent = getIntent();
        // The "bankNo" extra is kept as bankType and sent under "bankNo" for SMS and under
        // "bankType" on submit.
        bankType = intent.getStringExtra("bankNo");
        bankNumber = intent.getStringExtra("bankNumber");
        bankName = intent.getStringExtra("bankName");
        isInterceptor = intent.getBooleanExtra("isInterceptor", false);
        isInBottom = intent.getBooleanExtra("isInBottom", false);
        autoOpen = intent.getBooleanExtra("autoOpen", false);
        sortType = intent.getStringExtra("sortType");
        UserVO uservo = UserManager.sharedInstance().user;
        // With no user, the method returns before the title button, SMS view and fields are set
        // up.
        if (uservo != null) {
            clientName = uservo.getClientName();
            idNo = uservo.getIdNo();
        } else
            return;
        //非拦截且非底部弹出时显示返回按钮
        barSign.setLeftImage(!isInBottom && !isInterceptor);
        sendSms.setShowBackgroundLine(false);
        sendSms.setChannel("2");
        sendSms.setInfomationProvoder(this);
        renderView();
        barSign.setLeftClickListener(new SignUnionPayBackClickListener(this));
    }

    private void renderView() {
        // The masking ranges: the name from index 1 to its end, the ID from 1 to one short of its
        // end, and the card keeping four characters at each end. All three strings must be
        // non-null here.
        tvName.setText(ProcessDataUtil.getPartHiddenNumber(clientName, 1, clientName.length()));
        tvIdCard.setText(ProcessDataUtil.getPartHiddenNumber(idNo, 1, idNo.length() - 1));
        tvBankCard.setText(StringUtils.formatBankNumber(ProcessDataUtil.getPartHiddenNumber(bankNumber, 4, bankNumber.length() - 4)));
        tvBank.setText(bankName);
    }

    @Override
    public BaseActivity getContextForLoading() {
        return this;
    }

    @Override
    public boolean getReadyForSMS() {
        // Reports ready unconditionally; there is no other input to check first.
        return true;
    }

    @Override
    public Map<String, String> getDataForSMS() {
        Map<String, String> datas = new HashMap<>();
        datas.put("certId", idNo);
        datas.put("bankNo", bankType);
        datas.put("bankAccount", bankNumber);
        datas.put("messageType", "1");
        return datas;
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick(View view) {
        // An empty code shows a toast and sends nothing.
        if (StringUtil.isEmpty(sendSms.getSMSCode()))
            showToast("请输入手机验证码");
        else
            submit();
    }

    private void submit() {
        Map<String, String> params = getSubmitParams();
        presenter.submit(params);
    }

    @Override
    public void gotoResultPage() {
        setResult(RESULT_OK);//tell sign page ,sign success
        finish();
        // finish() does not end this method, so the list refresh and the result page launch still
        // run after it.
        BankManager.getInstance().refreshBindBankList(sortType, null);
        SignUnionPayResultActivity.startActivity(this, isInterceptor);
    }

    private Map<String, String> getSubmitParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bankType", bankType);
        params.put("bankCardNo", bankNumber);
        params.put("smsCode", sendSms.getSMSCode());
        params.put("autoOpen", autoOpen ? "1" : "0");
        return ListUtil.repStrMapNull(params);
    }

    public void close(boolean isUserCancels) {
        finish();
        // A bottom screen always gets the push-down exit animation, while an interceptor screen
        // gets it only on a user cancel; it is set right after finish so that it applies to this
        // close.
        if (isInBottom || (isUserCancels && isInterceptor))
            overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
        if (isInterceptor && isUserCancels)//send message to interceptor when user cancel bank bind
            RouteManager.getInstance().interceptCancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and treated as a user cancel, so an interceptor is told instead of the
        // screen just closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            close(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * autoBindCard is stored as "autoOpen" and later sent as "1" or "0"; starting for a result
     * lets the caller see RESULT_OK after signing.
     */
    public static void startActivity(Activity activity, String bankNo, String bankNumber, String bankName,
                                     boolean isInterceptor, boolean isInBottom, boolean autoBindCard, String sortType, int requestCode) {
        Intent intent = new Intent(activity, SignUnionPayActivity.class);
        intent.putExtra("bankNo", bankNo);
        intent.putExtra("bankNumber", bankNumber);
        intent.putExtra("bankName", bankName);
        intent.putExtra("isInterceptor", isInterceptor);
        intent.putExtra("isInBottom", isInBottom);
        intent.putExtra("autoOpen", autoBindCard);
        intent.putExtra("sortType", sortType);
        activity.startActivityForResult(intent, requestCode);
    }
}
