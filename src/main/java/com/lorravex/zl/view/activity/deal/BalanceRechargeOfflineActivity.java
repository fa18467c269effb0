/*
 * Offline top-up screen where the user supplies a bank card number, a bank and an amount. A
 * platform flag decides whether the bank comes from a manual selector or from the card number,
 * which is reported back through setInputBank. On commit the input is checked locally. On most
 * platforms a password pop-up opens at once; on the platform matching config_platform_id the
 * presenter first checks the card, and checkoutBankSuccess opens the pop-up. The presenter's
 * callbacks dismiss the shared popEnterPassword and open the confirmation screen with the result,
 * or on failure only dismiss it.
 */
package com.lorravex.zl.view.activity.deal;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.interfac.IBankChangeObserver;
import com.lorravex.zl.interfac.IBankChooseSelector;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.model.data.deal.BalanceRechargeOfflineResultVO;
import com.lorravex.zl.presenter.contract.BalanceRechargeOfflineContract;
import com.lorravex.zl.presenter.deal.BalanceRechargeOfflinePresenter;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.SharedPreferencesUtil;
import com.lorravex.zl.util.SoftKeyboardUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.dialog.RechargeOfflineTipDialog;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.selector.BankSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearScanBankEditText;

public class BalanceRechargeOfflineActivity extends BaseActivity<BalanceRechargeOfflinePresenter>
        implements IBankChangeObserver, IBankChooseSelector, BalanceRechargeOfflineContract.View {

    @BindView(R.id.bar_recharge_offline)
    DefaultTitleBar barRechargeOffline;
    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.tv_recharge_title)
    TextView tvRechargeTitle;
    @BindView(R.id.tv_symbol)
    TextView tvSymbol;
    @BindView(R.id.et_recharge_amount)
    ClearEditText etRechargeAmount;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.bank_selector)
    BankSelector bankSelector;
    @BindView(R.id.et_bankAccount)
    ClearScanBankEditText etBankAccount;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;

    /**
     * Read from the "dstUserId" extra; a non-empty value switches the commit flow to wallet
     * password mode.
     */
    String dstUserId;

    private PopEnterPassword popEnterPassword;
    /**
     * Fixed once in initEventAndData from platform config; it picks which bank input is visible
     * and which bank branch inputIsValid applies.
     */
    private boolean supportAutoCard;

    /**
     * Last bank picked through the selector callback chooseSelectorBankVO.
     */
    BankVO selectedBank;

    @Override
    protected int getLayout() {
        return R.layout.activity_balance_recharge_offline;
    }

    @Override
    protected void initInject() {
        presenter = new BalanceRechargeOfflinePresenter();
    }

    @Override
    protected void initEventAndData() {
        barRechargeOffline.setTitle("线下充值");

        Intent intent = getIntent();

        supportAutoCard = PlatformConfigValue.isSupportAutoCardOnRechargeOffline();
        dstUserId = intent.getStringExtra("dstUserId");

        // With auto-card on, the selector is hidden and the bank label row shown, and the account
        // row switches to the lined background drawable.
        bankSelector.setVisibility(supportAutoCard ? View.GONE : View.VISIBLE);
        llBank.setVisibility(supportAutoCard ? View.VISIBLE : View.GONE);
        llAccount.setBackgroundResource(supportAutoCard ? R.drawable.table_row_background : R.drawable.table_row_background_no_line);

        bankSelector.setChooseSelector(this);
        // The card field is put in offline mode and then reports bank changes to this activity as
        // its IBankChangeObserver.
        etBankAccount.setOffline(true);

        etBankAccount.addBankChangeObserver(this);
        initTip();

        // Same hint restyling as the online screen: a 16dp size span over the whole hint.
        SpannableString spannableString = new SpannableString(etRechargeAmount.getHint().toString());
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16, true);
        spannableString.setSpan(absoluteSizeSpan, 0, etRechargeAmount.getHint().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etRechargeAmount.setHint(spannableString);

        bankSelector.setOnClickListener(new BankSelectorClickListener(this));
    }

    private void initTip() {
        // The tip dialog shows while this user's preference under "balance_recharge_offline" is
        // true, which is also the default when nothing is stored.
        if (SharedPreferencesUtil.getBooleanSPValue(UserManager.sharedInstance().user.getUserId(), "balance_recharge_offline", true)) {
            RechargeOfflineTipDialog dialog = new RechargeOfflineTipDialog();
            dialog.show(getSupportFragmentManager(), "RechargeOfflineTipDialog");
        }
    }

    @Override
    public void showErrorPwdTipDialog() {
        // The error dialog is delegated to the pop-up itself, so popEnterPassword must already
        // exist from an earlier commit or checkoutBankSuccess.
        popEnterPassword.showPwdErrorDialog("/deal/recharge/offline");
    }

    @Override
    public void enterSureResult(BalanceRechargeOfflineResultVO resultVO) {
        popEnterPassword.dismiss();
        BalanceRechargeOfflineSureActivity.startActivity(BalanceRechargeOfflineActivity.this, resultVO);
    }

    @Override
    public void enterFailResult(String msg, String message, String recode) {
        // All three failure details are ignored; the only effect is closing the pop-up.
        popEnterPassword.dismiss();
    }

    @Override
    public void chooseSelectorBankVO(BankVO selectedBank) {
        this.selectedBank = selectedBank;
        // The card field's hint follows the chosen bank's account type.
        etBankAccount.setHint(selectedBank.isHCAccount() ? getString(R.string.bank_hc_account_tip) : getString(R.string.bank_account_tip));
    }

    @OnClick(R.id.btn_commit)
    public void OnClickCommit(View v) {
        SoftKeyboardUtil.hideInputKeyBoardActivity(v);
        if (inputIsValid()) {
            // Platforms other than config_platform_id go straight to the password pop-up. On the
            // matching platform the presenter first checks the card number, and
            // checkoutBankSuccess continues to the pop-up.
            if (!MyApplicationContext.platformId.equals(getString(R.string.config_platform_id))) {
                // Example: opened from the online screen with dstUserId "", isWallet is false, so
                // the default title, an empty tip and the flags true, false are passed.
                boolean isWallet = StringUtil.isNotEmpty(dstUserId);
                String title = isWallet ? "请输入工作支付密码" : getString(R.string.pop_deal_pwd_title);
                popEnterPassword = PopEnterPassword.getInstance("/deal/recharge/offline", title, isWallet ? "输入工作支付密码" : "", !isWallet, false);
                popEnterPassword.setOnInputListenter(new OfflinePwdInputListener(this, isWallet));
                popEnterPassword.showDialog(getSupportFragmentManager());
            } else {
                presenter.checkoutBankCard(etBankAccount.getNoSpaceText());
            }
        }
    }

    private boolean inputIsValid() {
        // Checks run in order and stop at the first failure, each with its own toast. The bank
        // must be chosen (selector mode) or recognised (auto-card mode), then the card number and
        // the amount checked; the amount is only checked for being non-empty.
        if (!supportAutoCard && bankSelector.getSelectorBank() == null) {
            showToast("选择银行卡");
            return false;
        } else if (supportAutoCard && StringUtil.isEmpty(tvBank.getText().toString())) {
            showToast("请输入有效的卡号");
            return false;
        } else if (StringUtil.isEmpty(etBankAccount.getNoSpaceText())) {
            showToast("请输入正确的银行卡号");
            return false;
        } else if (StringUtil.isEmpty(etRechargeAmount.getNoSpaceText())) {
            showToast("请输入充值金额");
            return false;
        }
        return true;
    }

    @Override
    public void checkoutBankSuccess() {
        popEnterPassword = PopEnterPassword.getInstance("/deal/recharge/offline");
        popEnterPassword.setOnInputListenter(new CheckoutBankPwdInputListener(this));
        popEnterPassword.showDialog(getSupportFragmentManager());
    }

    @Override
    public void setInputBank(BankVO bankVO) {
        // A null bank clears both the label and the selector and shows the error dialog; a
        // recognised one fills both, keeping the two bank inputs in step.
        if (!isSupportBankValid(bankVO)) {
            tvBank.setText("");
            bankSelector.clearSelectedBank();
        } else {
            tvBank.setText(bankVO.getBankName());
            bankSelector.setSelectedBank(bankVO);
        }
    }

    private boolean isSupportBankValid(BankVO bankVO) {
        String tip = getResources().getString(R.string.tip_scan_bank_error);

        // Only a null bank is rejected here.
        if (bankVO == null) {
            showBankDialog(getResources().getString(R.string.title_scan_bank_error), tip, true);
            return false;
        }
        return true;
    }

    private void showBankDialog(String title, String message, boolean needSupport) {
        CustomDialog.Builder bankBuilder = new CustomDialog.Builder(this);
        bankBuilder.setTitle(title)
                .setMessage(message)
                .setFirstBtnText("知道了")
                .setFirstClickListener(new BankDialogKnownClickListener(this, bankBuilder));
        // The second button leading to the supported-bank list is added only when needSupport is
        // true; the sole caller shown passes true.
        if (needSupport) {
            bankBuilder.setSecondBtnText("支持银行")
                    .setSecondClickListener(new SupportBankClickListener(this, bankBuilder));
        }
        bankBuilder.creatDialog()
                .show();
    }

    public static void startActivity(Context context, String wallerMpid) {
        // The caller's wallerMpid becomes the "dstUserId" route parameter read in
        // initEventAndData.
        RouteManager.getInstance().build("/deal/recharge/offline").withParams("dstUserId", wallerMpid).go(context);
    }

}
