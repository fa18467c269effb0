/*
 * Runs the balance withdrawal screen: it loads the balance and the withdrawal limits through the
 * presenter, validates the entered amount, bank and SMS code, then submits under a transaction
 * password. Both presenter callbacks, renderBalanceView and renderLimitView, store their data in
 * fields. Edits to the amount, a bank choice and the arrival of the limits all re-run
 * setTipByCondition. That method decides between quick and ordinary withdrawal and updates the
 * tip, the row background and the button text. A valid submit opens the password dialog; its
 * callback builds one of two parameter maps by platform id. The presenter then answers through
 * enterSuccessResult, showErrorPwdTipDialog or closePopPassword.
 */
package com.lorravex.zl.view.activity.deal;

import android.app.Activity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.interfac.IBankAccountChooseSelector;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.model.data.deal.BalanceWithdrawLimitVO;
import com.lorravex.zl.presenter.contract.BalanceWithdrawContract;
import com.lorravex.zl.presenter.deal.BalanceWithdrawPresenter;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.activity.account.UserAuthenticationActivity;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.lorravex.zl.view.selector.BankAccountSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BalanceWithdrawActivity extends BaseActivity<BalanceWithdrawPresenter> implements SendSMSView.ISMSInformationProvider, IBankAccountChooseSelector, BalanceWithdrawContract.View {

    @BindView(R.id.ll_balance_withdraw)
    LinearLayout llBalanceWithdraw;
    @BindView(R.id.tv_withdrawTip)
    TextView tvWithdrawTip;
    @BindView(R.id.btn_withdraw_submit)
    Button btnWithdrawSubmit;
    @BindView(R.id.et_withdraw_amount)
    ClearEditText etWithdrawAmount;
    @BindView(R.id.bar_withdraw)
    DefaultTitleBar barWithdraw;
    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.tv_symbol)
    TextView tvSymbol;
    @BindView(R.id.tv_allWithdraw)
    TextView tvAllWithdraw;
    @BindView(R.id.tv_withdraw_title)
    TextView tvWithdrawTitle;
    @BindView(R.id.send_sms)
    SendSMSView sendSms;
    @BindView(R.id.bank_selector)
    BankAccountSelector bankSelector;

    /**
     * A new dialog is created on each valid submit, replacing the old reference.
     * enterSuccessResult dismisses it without a null check, while closePopPassword checks first.
     */
    private PopEnterPassword passwordDialog;

    /**
     * Stays 0.0 until renderBalanceView runs. Until then inputValid rejects every positive amount
     * with the over-balance toast.
     */
    private double balance;
    /**
     * Written by setQuickTipText or by the ordinary branch of setTipByCondition. It feeds the
     * button text and is the fallback success message when the server returns no text.
     */
    private String arrivalTimeTip;

    /**
     * Null until renderLimitView runs. While it is null, isQuickRedeem is false and the ordinary
     * branch skips its date and button text.
     */
    private BalanceWithdrawLimitVO withdrawLimit;

    /**
     * Quick eligibility depends on the amount compared with the single limit, so the tip is
     * recomputed on every keystroke.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setTipByCondition();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_balance_withdraw;
    }

    @Override
    protected void initInject() {
        presenter = new BalanceWithdrawPresenter();
    }

    @Override
    protected void initEventAndData() {
        barWithdraw.setTitle("提现");
        // The results come back through renderBalanceView and renderLimitView; nothing here waits
        // for them.
        presenter.loadBalance();
        presenter.loadLimit();

        etWithdrawAmount.setKeyListener(new DigitsKeyListener(false, true));
        etWithdrawAmount.addTextChangedListener(amountWatcher);

        sendSms.setInfomationProvoder(this);
        bankSelector.setChooseSelector(this);

    }

    @OnClick(R.id.tv_allWithdraw)
    public void OnAllWithdrawClick(View view) {
        // setText fires amountWatcher, so the quick or ordinary tip updates exactly as if the user
        // had typed the full balance.
        etWithdrawAmount.setText(NumberUtil.formatFloat2WithoutSeparator(balance));
    }

    @OnClick(R.id.btn_withdraw_submit)
    public void OnWithdrawSubmit(View view) {

        if (inputValid()) {
            passwordDialog = PopEnterPassword.getInstance("/deal/withdraw");
            // The callback builds its map at the moment the password is entered, so it reads the
            // current bank, amount and SMS code rather than values captured at click time.
            passwordDialog.setOnInputListenter((password, randomToken) -> {

                // Same platform check as the other screens: YMT parameters when MyApplicationContext.platformId
                // differs from config_platform_id.
                if (!MyApplicationContext.platformId.equals(getString(R.string.config_platform_id))) {
                    presenter.submitWithdraw(BalanceWithdrawActivity.this.getParamsYMT(password, randomToken));
                } else {
                    presenter.submitWithdraw(BalanceWithdrawActivity.this.getParams(password, randomToken));
                }
            });
            passwordDialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * This map is only built after inputValid has passed, which guarantees a selected bank, so
     * selector is not null here. Note that fidZy is "1" for quick and "0" for ordinary, the
     * opposite of the withdrawType coding in getParamsYMT.
     */
    final Map<String, String> getParams(String password, String randomToken) {

        BankAccountVO selector = bankSelector.getSelectorBank();

        Map<String, String> map = new HashMap<>();
        map.put("fidYhdm", selector.getBankNo());
        map.put("fidYhzh", selector.getBankAccount());
        map.put("transactionPassword", password);
        map.put("fidZy", isQuickRedeem() ? "1" : "0");
        map.put("fidZzje", etWithdrawAmount.getNoSpaceText());
        map.put("verifyCode", sendSms.getSMSCode());
        map.put("mobile", UserManager.sharedInstance().user.getMobile());
        map.put("verifyType", "maojiuhuiWithdraw");
        map.put("randomToken", randomToken);

        return ListUtil.repStrMapNull(map);
    }

    final Map<String, String> getParamsYMT(String password, String randomToken) {

        BankAccountVO selector = bankSelector.getSelectorBank();

        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        map.put("transAmt", etWithdrawAmount.getNoSpaceText());
        map.put("bankCode", selector.getBankNo());
        map.put("cardNo", selector.getEncryptedBankAccount());
        map.put("randomToken", randomToken);
        map.put("withdrawType", isQuickRedeem() ? "0" : "1"); // 快速:0 普通:1
        map.put("verifyCode",sendSms.getSMSCode());
        map.put("mobile", UserManager.sharedInstance().user.getMobile());
        return ListUtil.repStrMapNull(map);
    }

    /**
     * Checks run in order and only the first failure shows its toast. Example: the amount "0.00"
     * parses to 0.0, so the empty-amount toast appears even though the field has text. An empty
     * SMS code also moves focus to the code input.
     */
    private boolean inputValid() {
        boolean result = false;

        if (bankSelector.getSelectorBank() == null) {
            showToast(getString(R.string.bank_info_tip));
        } else if (StringUtil.isEmpty(etWithdrawAmount.getNoSpaceText()) || 0.0 == StringUtils.toDouble(etWithdrawAmount.getNoSpaceText())) {
            showToast(getString(R.string.withdraw_amount_empty_tip));
        } else if (getAmount() > balance) {
            showToast(getString(R.string.withdraw_amount_tip));
        } else if (sendSms.getSMSCode().trim().length() == 0) {
            showToast(getResources().getString(R.string.auth_checkout_smCode_tip));
            sendSms.getCodeInput().requestFocus();
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Quick path: the tip is shown in C3 and the row gets its lined background. Ordinary path: the
     * tip is hidden unless the account would be quick-eligible but the amount is too large. The
     * button text always shows the ordinary arrival date with a month-day pattern.
     */
    final void setTipByCondition() {

        if (isQuickRedeem()) { //快速提现
            tvWithdrawTip.setVisibility(View.VISIBLE);
            llBalanceWithdraw.setBackgroundResource(R.drawable.table_row_background);
            setQuickTipText();
        } else { //普通提现
            tvWithdrawTip.setVisibility(View.GONE);
            llBalanceWithdraw.setBackgroundResource(R.drawable.table_row_background_no_line);

            if (withdrawLimit != null) { //普通提现数据返回
                arrivalTimeTip = String.format(getString(R.string.withdraw_pt_time_tip)
                        , TimeUtil.getTimeFormat(withdrawLimit.getOrdinaryArrivalTime(), "M月d日"));
                // Example: single limit 50000, 2 strokes remaining, a non-HC account and the
                // amount 60000. isQuickRedeem is false but this check is true, so the warning tip
                // appears in C9.
                if (canQuickButRemainTimeOver()) {
                    tvWithdrawTip.setVisibility(View.VISIBLE);
                    llBalanceWithdraw.setBackgroundResource(R.drawable.table_row_background);
                    tvWithdrawTip.setTextColor(getResources().getColor(R.color.C9));
                    tvWithdrawTip.setText(getString(R.string.withdraw_pt_tip));
                }

                btnWithdrawSubmit.setText(String.format(getString(R.string.withdraw_pt_btn_tip)
                        , arrivalTimeTip));
            }
        }
    }

    /**
     * Every condition must hold. With 0 remaining strokes, no bank or an HC account, the
     * withdrawal is ordinary at any amount. An amount equal to the single limit still counts as
     * quick because the comparison is <=.
     */
    private boolean isQuickRedeem() {
        BankAccountVO selector = bankSelector.getSelectorBank();

        return withdrawLimit != null
                && withdrawLimit.getRemainStrokeCount() > 0
                && selector != null
                && !selector.isHCAccount()
                && getAmount() <= withdrawLimit.getSingleLimit();
    }

    private void setQuickTipText() {

        tvWithdrawTip.setTextColor(getResources().getColor(R.color.C3));
        if (withdrawLimit != null) { //快速提现数据返回
            tvWithdrawTip.setText(String.format(getString(R.string.withdraw_qt_tip)
                    , NumberUtil.formatWan(withdrawLimit.getSingleLimit())
                    , withdrawLimit.getRemainStrokeCount()));
        }

        // Date.getHours reads the server timestamp in the device's default time zone. Hours 7 to
        // 21 pick tip2; 22 to 23 and 0 to 6 pick tip1.
        Date date = new Date(TimeUtil.getServerTime());
        int currentServerHours = date.getHours();
        if (currentServerHours < 22 && currentServerHours > 6) {
            arrivalTimeTip = getString(R.string.withdraw_qt_time_tip2);
        } else {
            arrivalTimeTip = getString(R.string.withdraw_qt_time_tip1);
        }
        btnWithdrawSubmit.setText(String.format(getString(R.string.withdraw_qt_btn_tip)
                , arrivalTimeTip));
    }

    /**
     * Same conditions as isQuickRedeem except that the amount comparison is reversed, so for an
     * eligible account at most one of the two is true.
     */
    private boolean canQuickButRemainTimeOver() {
        BankAccountVO selector = bankSelector.getSelectorBank();

        return withdrawLimit != null
                && withdrawLimit.getRemainStrokeCount() > 0
                && selector != null
                && !selector.isHCAccount()
                && getAmount() > withdrawLimit.getSingleLimit();
    }

    /**
     * Reads the raw trimmed text, while inputValid and the parameter maps use getNoSpaceText.
     */
    private double getAmount() {
        return StringUtils.toDouble(etWithdrawAmount.getText().toString().trim());
    }

    @Override
    public void renderBalanceView(double balance) {
        this.balance = balance;
        // The hint is built from the formatted balance. The span covers the whole string with
        // dip=true, so the hint is 16dp regardless of the field's own text size.
        String balanceText = String.format(getString(R.string.withdraw_balance_tip), NumberUtil.formatFloatMax2(balance));

        SpannableString spanString = new SpannableString(balanceText);

        AbsoluteSizeSpan span = new AbsoluteSizeSpan(16, true);
        spanString.setSpan(span, 0, balanceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        etWithdrawAmount.setHint(spanString);
    }

    @Override
    public void renderLimitView(BalanceWithdrawLimitVO limit) {
        // The limits may arrive after the user has typed, so the tip is recomputed once the data
        // exists.
        this.withdrawLimit = limit;
        setTipByCondition();
    }

    @Override
    public void showErrorPwdTipDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("无法支付，支付密码错误")
                .setFirstBtnText("重试")
                .setSecondBtnText("忘记密码")
                .setFirstClickListener(v -> {
                    // Retry closes this dialog; the password dialog stays open for a new try.
                    builder.dismiss();
                }).setSecondClickListener(v -> {
            // The second button is the forgotten-password path: it opens authentication and then
            // closes the dialog.
            UserAuthenticationActivity.startActivity(this);
            builder.dismiss();
        }).creatDialog()
                .show();
    }


    @Override
    public void enterSuccessResult(String data) {
        // The subtitle reformats the entered amount. The message prefers the server text and falls
        // back to arrivalTimeTip. The route after completion depends on the platform id. finish()
        // keeps Back from returning to the filled form.
        passwordDialog.dismiss();
        ResultEvent resultEvent = new ResultEvent();
        resultEvent.setTitle("提现提交成功");
        resultEvent.setSubTitle("￥" + NumberUtil.formatFloatMax2(StringUtils.toDouble(etWithdrawAmount.getNoSpaceText())));
        resultEvent.setMessage(StringUtil.isEmpty(data) ? arrivalTimeTip : data);
        resultEvent.setFirstSucRouteUrl(MyApplicationContext.platformId.equals(getString(R.string.config_platform_id))
                ? "/assets" : "/assets/balance-detail");
        resultEvent.setFistSucBtnText("完成");
        SuccessResultActivity.startActivity(this, resultEvent);
        finish();
    }

    @Override
    public void closePopPassword() {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
    }

    @Override
    public Activity getContextForLoading() {
        return this;
    }

    @Override
    public boolean getReadyForSMS() {
        // Returning true lets the SMS view request a code without any precondition on this screen.
        return true;
    }

    @Override
    public Map<String, String> getDataForSMS() {
        // The SMS type depends on the platform id. uinfo is added only when a user is present, so
        // without a user the map carries only the type.
        Map<String, String> map = new HashMap<>();
        map.put("type", MyApplicationContext.platformId.equals(getString(R.string.config_platform_id))
                ? "maojiuhuiWithdraw" : "withdraw"); // 获取短信类型，充值、提现
        if (UserManager.sharedInstance().user != null) {
            map.put("uinfo", UserManager.sharedInstance().user.getMobile());
        }
        return map;
    }

    @Override
    public void chooseSelectorBankVO(BankAccountVO vo) {
        // An HC account changes the SMS view's line and also rules out quick withdrawal, so the
        // tip and button text are recomputed.
        sendSms.setShowBackgroundLine(vo.isHCAccount());
        setTipByCondition();
    }
}
