/*
 * Shows one bound bank account passed in the starting Intent and offers change, delete and
 * scan-payment sign or unsign actions for it. initEventAndData reads the account, and renderView
 * fills the card view and decides which buttons appear from the account's flags,
 * PlatformConfigValue switches and the bound-card list held by BankManager. Change and open-sign
 * start other screens, delete goes through a password dialog, and close-sign asks for confirmation
 * in a CustomDialog. closePage, or a RESULT_OK from one of three request codes, ends the page with
 * RESULT_OK so the screen that started it can react.
 */
package com.lorravex.zl.view.activity.bank;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorravex.zl.R;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.presenter.bank.BankDetailPresenter;
import com.lorravex.zl.presenter.contract.BankDetailContract;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.activity.payment.SignUnionPayActivity;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.keyboard.PopEnterPassword;

public class AccountBankDetailActivity extends BaseActivity<BankDetailPresenter> implements BankDetailContract.View {

    @BindView(R.id.bar_bankDetail)
    DefaultTitleBar barBankDetail;
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.iv_bank_icon)
    ImageView ivBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.img_sign_tag)
    ImageView imgSignTag;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.img_account_tag2)
    ImageView imgAccountTag2;
    @BindView(R.id.img_account_tag3)
    ImageView imgAccountTag3;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.ll_bank_number)
    LinearLayout llBankNumber;
    @BindView(R.id.tv_single_pen)
    TextView tvSinglePen;
    @BindView(R.id.tv_single_day)
    TextView tvSingleDay;
    @BindView(R.id.tv_bank_tip)
    TextView tvBankTip;
    @BindView(R.id.rl_bank_info)
    RelativeLayout rlBankInfo;
    @BindView(R.id.btn_change)
    Button btnChange;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.btn_close_sign)
    Button btnCloseSign;
    @BindView(R.id.btn_open_sign)
    Button btnOpenSign;
    /**
     * 银行卡对象
     */
    BankAccountVO bankAccount;

    /**
     * 验证密码弹窗
     */
    private PopEnterPassword passwordDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_account_bank_detail;
    }

    @Override
    protected void initInject() {
        presenter = new BankDetailPresenter();
    }

    @Override
    protected void initEventAndData() {
        barBankDetail.setTitle("银行卡详情");
        // The key must match the one startActivity writes with putExtra.
        bankAccount = (BankAccountVO) getIntent().getSerializableExtra("bankVO");
        if (bankAccount != null) {
            renderView();
        }
    }

    /**
     * 绘制View
     */
    private void renderView() {

        LinearLayout.LayoutParams itemlp = (LinearLayout.LayoutParams) rlItem.getLayoutParams();
        // The card area keeps a 380:750 height-to-width ratio of the screen width, e.g. 1080 px
        // wide gives 1080 * 380 / 750 = 547.2, truncated to 547 px.
        itemlp.height = (int) (DisplayUtil.getScreenWidth() * 380f / 750f);
        rlItem.setLayoutParams(itemlp);

        // The tip appears only for accounts not supported on the app platform.
        tvBankTip.setVisibility(bankAccount.isSupportAppPlatform() ? View.GONE : View.VISIBLE);
        String bankLogo = StringUtils.fixUrl(bankAccount.getBankLogo());
        ImageLoaderManager.getInstance().showImage(bankLogo, ivBankIcon);
        tvBankName.setText(bankAccount.getBankFullName());

        imgAccountTag2.setVisibility(bankAccount.isHCAccount() ? View.GONE : View.VISIBLE);
        imgAccountTag3.setVisibility(bankAccount.isHCAccount() ? View.GONE : View.VISIBLE);

        // HC accounts always get the bank_type_zq label; other accounts get bank_type_xy for
        // credit cards and bank_type_cz otherwise.
        tvPayType.setText(bankAccount.isHCAccount() ? getString(R.string.bank_type_zq) : getString(bankAccount.isCreditCard() ? R.string.bank_type_xy : R.string.bank_type_cz));
        tvBankNumber.setText(bankAccount.getAsteriskedBankAccount());

        // The signed tag needs both the platform scan-payment switch and a signed card.
        imgSignTag.setVisibility(PlatformConfigValue.isSupportScanPayment() && bankAccount.isSignUnionPay() ? View.VISIBLE : View.GONE);

        // A limit of exactly -1 means no limit and shows "无限额"; any other value is shown as "￥"
        // plus the amount formatted by formatFloatMax2.
        tvSinglePen.setText(String.format(getString(R.string.bank_single_open), -1d == bankAccount.getSingleLimit() ? "无限额" : "￥" + NumberUtil.formatFloatMax2(bankAccount.getSingleLimit())));
        tvSingleDay.setText(String.format(getString(R.string.bank_single_day), -1d == bankAccount.getDailyCumulativeLimit() ? "无限额" : "￥" + NumberUtil.formatFloatMax2(bankAccount.getDailyCumulativeLimit())));

        btnChange.setText(bankAccount.isHCAccount() ? "变更资金账户" : "变更同行卡");
        // Change is offered only when the platform forbids deleting the last card, exactly one
        // card is bound and the account supports mobile, so a sole card can be replaced but not
        // removed.
        btnChange.setVisibility(!PlatformConfigValue.isSupportDeleteLastCard() && ListUtil.isNotEmpty(BankManager.getInstance().getmBindBankList()) && BankManager.getInstance().getBindBankSize() == 1 && bankAccount.isSupportMobile() ? View.VISIBLE : View.GONE);
        // With last-card deletion allowed, delete always shows; otherwise it hides when the bound
        // list is empty or holds one card, e.g. flag off and size 1 gives GONE, size 2 gives
        // VISIBLE.
        btnDelete.setVisibility(!PlatformConfigValue.isSupportDeleteLastCard() && (!ListUtil.isNotEmpty(BankManager.getInstance().getmBindBankList()) || BankManager.getInstance().getBindBankSize() <= 1) ? View.GONE : View.VISIBLE);

        // HC accounts or a disabled scan-payment switch hide both sign buttons; otherwise exactly
        // one shows, open when unsigned and close when signed.
        if (bankAccount.isHCAccount() || !PlatformConfigValue.isSupportScanPayment()) {
            btnOpenSign.setVisibility(View.GONE);
            btnCloseSign.setVisibility(View.GONE);
        } else {
            btnOpenSign.setVisibility(bankAccount.isSignUnionPay() ? View.GONE : View.VISIBLE);
            btnCloseSign.setVisibility(!bankAccount.isSignUnionPay() ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_change)
    public void onChangeClick(View view) {
        // Copies the bank's number, names, logo and limit info into a fresh BankVO for the add
        // screen, which then chooses the same bank.
        BankVO bankVO = new BankVO();
        bankVO.setBankNo(bankAccount.getBankNo());
        bankVO.setBankName(bankAccount.getBankName());
        bankVO.setBankFullName(bankAccount.getBankFullName());
        bankVO.setBankLogo(bankAccount.getBankLogo());
        bankVO.setLimitInfo(bankAccount.getLimitInfo());
        if (bankAccount.isHCAccount()) {
            AddHCAccountActivity.startActivity(this, bankVO, "0");
        } else {
            AddBankCardActivity.startActivity(this, bankVO, "0");
        }
    }

    @OnClick(R.id.btn_delete)
    public void onDeleteClick(View view) {
        // Shown through the fragment manager; BankDeleteListener gets this activity to act on the
        // entered password.
        passwordDialog = PopEnterPassword.getInstance("/user/bank-detail");
        passwordDialog.setOnInputListenter(new BankDeleteListener(this));
        passwordDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * 打开扫码支付服务
     */
    @OnClick(R.id.btn_open_sign)
    public void onOpenSignClick(View view) {
        if (bankAccount != null) {
            // Started with fourthRequest, so its RESULT_OK reaches onActivityResult and closes
            // this page.
            SignUnionPayActivity.startActivity(this, bankAccount.getBankNo(), bankAccount.getBankAccount(), bankAccount.getBankName(), false, false, false, "0", ActivityRequestCode.fourthRequest);
        }
    }

    /**
     * 关闭扫码支付服务
     */
    @OnClick(R.id.btn_close_sign)
    public void onCloseSignClick(View view) {
        // The first button confirms through CloseSignConfirmListener, and the second cancels; both
        // get the builder along with this activity.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(getString(R.string.scan_payment_status_close_tip))
                .setFirstBtnText("确定")
                .setSecondBtnText("取消")
                .setFirstClickListener(new CloseSignConfirmListener(this, builder))
                .setSecondClickListener(new CloseSignCancelListener(this, builder))
                .creatDialog().show();
    }

    @Override
    public void closePage() {

        // The password dialog is dismissed before finishing so it does not outlive the page.
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        close();
    }

    private void close() {
        // The starting activity receives RESULT_OK with the request code it passed to
        // startActivity.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and other request codes leave the page open.
        if ((ActivityRequestCode.fourthRequest == requestCode || ActivityRequestCode.ninthRequest == requestCode || ActivityRequestCode.eighthRequest == requestCode) && resultCode == RESULT_OK) {// close this page once the started page reports success
            close();
        }
    }

    /**
     * code becomes the request code, which comes back to the caller's onActivityResult when
     * close() runs.
     */
    public static void startActivity(Activity activity, BankAccountVO account, int code) {
        Intent intent = new Intent(activity, AccountBankDetailActivity.class);
        intent.putExtra("bankVO", account);
        activity.startActivityForResult(intent, code);
    }
}
