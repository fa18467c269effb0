/*
 * Shows one wine order item and lets the user transfer some of its bottles to another user,
 * charging any storage and insurance fees that have accrued. The order number comes from the
 * intent, the presenter loads the item into `setDataToView`, and each edit of the count field
 * reruns the fee calculation into `storageCost` and `insuranceCost`. On submit, the input is
 * validated, a trade password popup opens, and its input is packed into request parameters for
 * `presenter.onGiveWine`. The presenter replies through the success, failure and wrong-password
 * callbacks, which all use the popup that `commitClick` created.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.GiveWineResultVO;
import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.melvezo.maojiuhui.presenter.contract.GiveWineContract;
import com.melvezo.maojiuhui.presenter.deal.GiveWinePresenter;
import com.melvezo.maojiuhui.view.activity.assets.DrawWineOtherChargesActivity;
import com.melvezo.maojiuhui.view.activity.assets.GiveWineResultActivity;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.result.FailResultActivity;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.TableRow;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class GiveWineActivity extends BaseActivity<GiveWineContract.GiveWinePresenter> implements GiveWineContract.View,
        SendSMSView.ISMSInformationProvider, ClearEditText.TextChangeListener {
    @BindView(R.id.bar_transfer)
    DefaultTitleBar barTransfer;
    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_buyPrice)
    TextView tvBuyPrice;
    @BindView(R.id.tv_indexPrice)
    TextView tvIndexPrice;
    @BindView(R.id.ll_index_price)
    LinearLayout llIndexPrice;
    @BindView(R.id.tv_transfer_title)
    TextView tvTransferTitle;
    @BindView(R.id.tv_symbol)
    TextView tvSymbol;
    @BindView(R.id.et_transfer_amount)
    ClearEditText etTransferAmount;
    @BindView(R.id.et_number)
    ClearEditText etNumber;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.tr_other_charge)
    TableRow trOtherCharge;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_fee_tip)
    LinearLayout llFeeTip;
    @BindView(R.id.view_transfer_send_sms)
    SendSMSView viewTransferSendSms;
    @BindView(R.id.btn_transfer_submit)
    Button btnTransferSubmit;
    @BindView(R.id.view_line_1)
    View viewLine1;
    @BindView(R.id.view_line_2)
    View viewLine2;
    @BindView(R.id.tv_index_price_tip)
    TextView tvIndexPriceTip;

    /**
     * Read only once from the intent; an empty value skips loading entirely.
     */
    private String orderNo;
    /**
     * Replaced by a new popup on every valid submit; the presenter callbacks dereference it, so
     * they assume `commitClick` ran first.
     */
    private PopEnterPassword passwordDialog;
    /**
     * Null until the presenter delivers data; the fee and submit entry points return early while
     * it is null.
     */
    private MyWineVO.MyWineItemVO wineItem;
    /**
     * Recomputed by `initOtherFee` on every count change; read by the fee row, the charges screen
     * and the commit parameters.
     */
    private double storageCost = 0;
    private double insuranceCost = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void initInject() {
        presenter = new GiveWinePresenter();
    }

    @Override
    protected void initEventAndData() {
        viewTransferSendSms.setInfomationProvoder(this);
        barTransfer.setTitle("转给好友");
        orderNo = getIntent().getStringExtra("orderNo");

        llFeeTip.setVisibility(View.GONE);
        trOtherCharge.setVisibility(View.VISIBLE);
        viewLine2.setVisibility(View.VISIBLE);
        // The amount field is fixed at 0.00 and locked; only the bottle count is editable here.
        etTransferAmount.setText("0.00");
        etTransferAmount.editTextable(false);
        // Every count edit triggers `onTextChangeListener`, which reruns `initOtherFee`.
        etNumber.setTextChangeListener(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The count box is 45% of the screen width, for example 486 px on a 1080 px wide screen.
        layoutParams.width = (int) (DisplayUtil.getScreenWidth() * 0.45);
        llNumber.setLayoutParams(layoutParams);

        // Without an order number nothing loads, so `wineItem` stays null and submit does nothing.
        if (StringUtil.isNotEmpty(orderNo)) {
            presenter.loadData(orderNo);
        }
    }

    @Override
    public void setDataToView(MyWineVO.MyWineItemVO myWineItemVO) {
        this.wineItem = myWineItemVO;
        renderViewByLastActivityData();
    }

    @Override
    public void onDrawWineFail(String message) {
        // The popup is closed before the failure screen opens, and that screen offers a retry
        // button.
        passwordDialog.dismiss();
        // 跳往转让失败页面
        ResultEvent event = new ResultEvent();
        event.setTitle("转让失败");
        event.setMessage(message);
        event.setFistFailBtnText("重试");
        FailResultActivity.startActivity(this, event);
    }

    @Override
    public void onPwdError() {
        passwordDialog.showPwdErrorDialog("/deal/give");
    }

    @Override
    public void onDrawWineSuccess(GiveWineResultVO giveWineResultVO) {
        passwordDialog.dismiss();
        // The result screen gets the count as typed, not a parsed number.
        GiveWineResultActivity.startActivity(this, giveWineResultVO, wineItem.getProductName(), etNumber.getNoSpaceText());
    }

    /**
     * 根据上一个界面传过来的数据渲染页面
     */
    private void renderViewByLastActivityData() {
        if (wineItem != null) {
            ImageLoaderManager.getInstance().showImage(wineItem.getPicture(), imgLogo);
            tvTitle.setText(wineItem.getProductName());
            tvDes.setText(String.format(getResources().getString(R.string.product_des), wineItem.getAlcohol(), wineItem.getSpecification(), wineItem.getXiangXing()));
            tvIndexPriceTip.setText("可转让酒瓶数");
            tvIndexPrice.setText(wineItem.getEnableCount() + "瓶");
            tvIndexPrice.setTextColor(getResources().getColor(R.color.C9));
            tvBuyPrice.setText("￥ " + NumberUtil.formatFloat2WithoutSeparator(wineItem.getBuyRate()));

            //可转瓶数 放个字符串大一点
            String strCount = "可转" + wineItem.getEnableCount();
            SpannableString ss = new SpannableString(strCount);
            // Size 16 with `dip` set to true, so the hint is 16 dp regardless of the field's own
            // text size.
            AbsoluteSizeSpan sizespan = new AbsoluteSizeSpan(16, true);
            ss.setSpan(sizespan, 0, strCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            etNumber.setHint(ss);

            // The fees depend on the count field, so they are computed again here once the item is
            // known.
            initOtherFee();
        }
    }

    /**
     * 初始化其他费用
     */
    private void initOtherFee() {
        if (wineItem == null) {
            return;
        }
        storageCost = getPrice(wineItem.getFreeStorageTime(), wineItem.getStorageFee());
        insuranceCost = getPrice(wineItem.getFreeInsuranceTime(), wineItem.getInsuranceFee());
        trOtherCharge.setRightTitle("￥" + NumberUtil.formatFloat2(getTotalOtherFee()));
        // The arrow shows only for a positive total; `onClickOtherCharge` ignores taps at zero for
        // the same reason.
        trOtherCharge.showRightIcon(getTotalOtherFee() > 0);
    }

    @OnClick(R.id.tr_other_charge)
    public void onClickOtherCharge(View view) {
        if (getTotalOtherFee() <= 0) {
            return;
        }
        // Only storage and insurance costs are passed; the three middle arguments are always zero.
        DrawWineOtherChargesActivity.startActivity(this, storageCost, 0, 0, 0, insuranceCost);
    }

    /**
     * @param freeTime 免费时间
     * @param unitFee  单价
     * @return double
     */
    private double getPrice(int freeTime, double unitFee) {
        // The end of the free period is offset from the free start by `freeTime - 1`, or by 0 when
        // `freeTime` is not positive.
        long freeEndTime = TimeUtil.getLaterDay(wineItem.getFreeStartTime(), freeTime > 0 ? freeTime - 1 : 0);
        int freeDay = TimeUtil.betweenDays(wineItem.getBuyTime(), freeEndTime);
        // Only a negative span between purchase and free end is kept, and it reduces the charged
        // days; a positive span counts as 0.
        freeDay = freeDay > 0 ? 0 : freeDay;

        int otherDay = TimeUtil.betweenDays(freeEndTime, TimeUtil.getServerTime());
        // One day is dropped from a positive span, and a non-positive span charges nothing.
        otherDay = otherDay > 0 ? otherDay - 1 : 0;
        int occurDay = freeDay + otherDay;
        // The per-day cost scales with the entered count. For example, 2 bottles at a unit fee of
        // 10 give 20 per day.
        double oneDay = StringUtils.toInt(etNumber.getNoSpaceText()) * unitFee;
        // Going through `String.valueOf` keeps `BigDecimal` from carrying the double's binary
        // expansion. Example: 30 charged days × 20 = 600, and 600 / 365 rounds half-up to 1.64.
        BigDecimal lessBigDecimal = new BigDecimal(String.valueOf(occurDay * oneDay));
        //按365天折算，保留2位小数，四舍五入
        return lessBigDecimal.divide(new BigDecimal("365"), 2, RoundingMode.HALF_UP).doubleValue();
    }

    private double getTotalOtherFee() {
        // Both costs are added as decimal strings, so 0.1 + 0.2 gives 0.3 rather than a binary
        // rounding artefact.
        BigDecimal fee = new BigDecimal(String.valueOf(storageCost));
        fee = fee.add(new BigDecimal(String.valueOf(insuranceCost)));
        return fee.doubleValue();
    }

    @OnClick(R.id.btn_transfer_submit)
    public void commitClick(View view) {
        // The null check must come first because `isCanCommit` and `getCommitParams` dereference
        // `wineItem`.
        if (wineItem == null || !isCanCommit()) {
            return;
        }
        passwordDialog = PopEnterPassword.getInstance("/deal/give");
        passwordDialog.setOnInputListenter(new PopEnterPassword.OnInputListener() {
            @Override
            public void onInput(String password, String randomToken) {
                // The password comes from the popup, and all other parameters are read at this
                // moment from the current fields.
                presenter.onGiveWine(getCommitParams(password));
            }
        });
        passwordDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Checks run in order and stop at the first failure, which shows a message; true is returned
     * only when all four pass.
     */
    public boolean isCanCommit() {
        boolean isCanSubmit = false;
        int transferNumber = StringUtils.toInt(etNumber.getNoSpaceText());
        if (transferNumber == 0) {
            showToast("数量不可为0");
        } else if (transferNumber > wineItem.getEnableCount()) {
            showToast("超过可操作数量");
        } else if (StringUtil.isEmpty(viewTransferSendSms.getSMSCode())) {
            showToast("请输入验证码");
        } else if (getTotalOtherFee() > AssetsManager.getInstance().getAccountBalance()) {
            showBalanceChargeDialog();
        } else {
            isCanSubmit = true;
        }
        return isCanSubmit;
    }

    /**
     * Both buttons just close the dialog.
     */
    public void showBalanceChargeDialog() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("余额不足，请充值")
                .setFirstBtnText("充值")
                .setSecondBtnText("取消")
                .setFirstClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                }).setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        }).creatDialog().show();
    }

    public Map<String, String> getCommitParams(String tradePassword) {
        HashMap<String, String> map = new HashMap<>();
        // Verify type "16" matches the "type" sent when the SMS code was requested in
        // `getDataForSMS`.
        map.put("verifyType", "16");
        map.put("verifyCode", viewTransferSendSms.getSMSCode());
        map.put("count", etNumber.getNoSpaceText());
        map.put("orderNo", wineItem.getOrderNo() + "");
        map.put("transactionPassword", tradePassword);
        // The occurred cost is the same sum the fee row displays.
        map.put("occurCost", getTotalOtherFee() + "");
        map.put("storageCost", storageCost + "");
        map.put("insuranceCost", insuranceCost + "");
        map.put("jjsCode", wineItem.getJjsCode());
        return ListUtil.delMapNull(map);
    }

    /**
     * This is the entry point that supplies the `orderNo` extra read in `initEventAndData`.
     */
    public static void startActivity(Context context, String orderNo) {
        Intent intent = new Intent(context, GiveWineActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }


    @Override
    public Activity getContextForLoading() {
        return this;
    }

    @Override
    public boolean getReadyForSMS() {
        // The SMS view may always request a code; no form state is checked first.
        return true;
    }

    @Override
    public Map<String, String> getDataForSMS() {
        Map<String, String> params = new HashMap<String, String>();
        // The code is sent to the logged-in user's mobile, with the same type 16 later used as
        // `verifyType`.
        params.put("mobile", UserManager.sharedInstance().user.getMobile());
        params.put("type", "16");
        return params;
    }


    @Override
    public void onTextChangeListener(String str) {
        // The text argument is unused; `initOtherFee` rereads the field itself.
        initOtherFee();
    }
}
