/*
 * Screen for selling a held wine item, either as a public listing or as a direct transfer to a
 * chosen friend. The mode is fixed at start by whether the "imTransfer" extra is non-empty.
 * initEventAndData loads the item from the intent, sets the title and friend row for that mode,
 * then renderView fills the product and price views. Editing the price or quantity recomputes the
 * fee; submitting runs inputIsValid, opens a password dialog and hands a parameter map to
 * TransferPresenter, whose callbacks onPwdError, onResult and sendFriendSuccess end the flow.
 * directTransfer picks the presenter call and the verification type used for both the SMS request
 * and the submit parameters, so these stay in step.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.im.helper.SelectFriendHelper;
import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.melvezo.maojiuhui.presenter.contract.TransferContract;
import com.melvezo.maojiuhui.presenter.deal.TransferPresenter;
import com.solneria.router.core.RouteManager;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.result.FailResultActivity;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.TableRow;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TransferActivity extends BaseActivity<TransferPresenter> implements TransferContract.View,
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
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.view_transfer_send_sms)
    SendSMSView viewTransferSendSms;
    @BindView(R.id.btn_transfer_submit)
    Button btnTransferSubmit;
    @BindView(R.id.view_line_1)
    View viewLine1;
    @BindView(R.id.tv_index_price_tip)
    TextView tvIndexPriceTip;
    @BindView(R.id.ll_index_price)
    LinearLayout llIndexPrice;
    @BindView(R.id.view_line_2)
    View viewLine2;
    @BindView(R.id.tr_other_charge)
    TableRow trOtherCharge;
    @BindView(R.id.ll_fee_tip)
    LinearLayout llFeeTip;
    @BindView(R.id.tv_future_price_tip)
    TextView tvFuturePriceTip;
    @BindView(R.id.tv_futurePrice)
    TextView tvFuturePrice;
    @BindView(R.id.ll_future_price)
    LinearLayout llFuturePrice;
    @BindView(R.id.rl_price_container)
    RelativeLayout rlPriceContainer;
    @BindView(R.id.ll_transfer_friend)
    RelativeLayout llTransferFriend;

    /**
     * Set once in initEventAndData, either from the serialized "itemVO" extra or rebuilt from
     * string extras; rendering, fee, validation and parameter code all read it directly.
     */
    MyWineVO.MyWineItemVO wineItem;

    /**
     * 密码输入框
     */
    private PopEnterPassword passwordDialog;

    /**
     * 是否直接转让
     */
    boolean directTransfer;


    /**
     * Wraps the friend-picker row: supplies the chosen friend's accid for validation and direct
     * submission, and receives activity results forwarded from onActivityResult.
     */
    SelectFriendHelper friendHelper;

    @Override
    protected int getLayout() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void initInject() {
        this.presenter = new TransferPresenter();
    }

    /**
     * Prefers the serialized "itemVO" extra and falls back to rebuilding the item from per-field
     * string extras. If both give nothing, the screen is not rendered and no text listeners are
     * attached.
     */
    @Override
    protected void initEventAndData() {
        friendHelper=new SelectFriendHelper(findViewById(R.id.ll_transfer_friend));
        Intent intent = getIntent();
        wineItem = (MyWineVO.MyWineItemVO) intent.getSerializableExtra("itemVO");
        if (wineItem == null) {
            wineItem = setMyWineItemVO(intent);
        }
        if (wineItem != null) {
            String directSell = intent.getStringExtra("imTransfer");
            // Any non-empty "imTransfer" value selects direct-transfer mode; its content is not
            // otherwise read.
            if (StringUtil.isNotEmpty(directSell)) {
                directTransfer = true;
            } else {
                directTransfer = false;
            }
            if (directTransfer) {
                barTransfer.setTitle("定向转让");
                llTransferFriend.setVisibility(View.VISIBLE);

            } else {
                barTransfer.setTitle("挂牌交易");
                llTransferFriend.setVisibility(View.GONE);
            }
            // Both edit fields report to onTextChangeListener, so a change to either one refreshes
            // the fee line.
            viewTransferSendSms.setInfomationProvoder(this);
            etTransferAmount.setTextChangeListener(this);
            etNumber.setTextChangeListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The quantity box is fixed at 34% of screen width, e.g. a 1080 px wide screen gives
            // (int) 367.2 = 367 px.
            params.width = (int) (DisplayUtil.getScreenWidth() * 0.34);
            llNumber.setLayoutParams(params);
            renderView();
        }

    }

    /**
     * 按字段名从 Intent 的字符串参数填充，一个字段都没有时返回 null
     */
    private MyWineVO.MyWineItemVO setMyWineItemVO(Intent intent) {
        MyWineVO.MyWineItemVO mywineItemVO = new MyWineVO.MyWineItemVO();
        Field[] fields = mywineItemVO.getClass().getDeclaredFields();
        String temp;
        int count = 0;
        // Only fields declared directly on MyWineItemVO are visited, and each is looked up with
        // its exact name as the extra key.
        for (int i = 0; i < fields.length; i++) {
            try {
                Field f = fields[i];
                f.setAccessible(true);
                if (intent.hasExtra(f.getName())) {
                    temp = intent.getStringExtra(f.getName());
                    // Blank values and the literal text "null" are skipped. Any other value raises
                    // count before it is parsed, so "abc" for an int field still counts while that
                    // field keeps its default.
                    if (StringUtil.isNotEmpty(temp) && !StringUtil.isEqual(temp, "null")) {
                        count++;
                        Class<?> cl = f.getType();
                        // Only String, int, double, long and float fields are filled; fields of
                        // any other type keep their defaults.
                        if (cl == String.class) {
                            f.set(mywineItemVO, temp);
                        } else if (cl == int.class) {
                            f.set(mywineItemVO, Integer.parseInt(temp));
                        } else if (cl == double.class) {
                            f.set(mywineItemVO, Double.parseDouble(temp));
                        } else if (cl == long.class) {
                            f.set(mywineItemVO, Long.parseLong(temp));
                        } else if (cl == float.class) {
                            f.set(mywineItemVO, Float.parseFloat(temp));
                        }


                    }
                }
            } catch (Exception e) {

            }
        }
        if (count == 0) {
            return null;
        }
        return mywineItemVO;
    }


    /**
     * Fills the product header and reference prices, then schedules focus on the price field.
     */
    private void renderView() {
        ImageLoaderManager.getInstance().showImage(wineItem.getPicture(), imgLogo);
        tvTitle.setText(wineItem.getProductName());
        tvDes.setText(String.format(getResources().getString(R.string.product_des), wineItem.getAlcohol(),
                wineItem.getSpecification(), wineItem.getXiangXing()));
        tvBuyPrice.setText("￥ " + NumberUtil.formatFloat2WithoutSeparator(wineItem.getBuyRate()));

        // The price container hides entirely when the index and expert prices are both zero.
        // Otherwise each of the two rows shows only for a non-zero price, e.g. index 0 with expert
        // 1200 shows just the expert row.
        if (wineItem.getIndexPrice() == 0 && wineItem.getExpertPrice() == 0) {
            rlPriceContainer.setVisibility(View.GONE);
        } else {
            rlPriceContainer.setVisibility(View.VISIBLE);
            if (wineItem.getExpertPrice() == 0) {
                llFuturePrice.setVisibility(View.GONE);
            } else {
                llFuturePrice.setVisibility(View.VISIBLE);
                tvFuturePrice.setText("￥ " + NumberUtil.formatFloat2WithoutSeparator(wineItem.getExpertPrice()));
            }
            if (wineItem.getIndexPrice() == 0) {
                llIndexPrice.setVisibility(View.GONE);
            } else {
                llIndexPrice.setVisibility(View.VISIBLE);
                tvIndexPrice.setText("￥ " + NumberUtil.formatFloat2WithoutSeparator(wineItem.getIndexPrice()));
            }
        }
        // The handler is created here on the UI thread, so its message is handled there. The
        // worker thread only waits 500 ms and posts message 1, and the handler does not check that
        // what value.
        final DelayHandler h = new DelayHandler(TransferActivity.this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    h.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Holds the activity weakly so the pending message does not keep a closed screen alive; if the
     * activity has already been collected, the message does nothing.
     */
    private static class DelayHandler extends Handler {
        WeakReference<TransferActivity> activityWeakRefrence;

        DelayHandler(TransferActivity activity) {
            activityWeakRefrence = new WeakReference<TransferActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TransferActivity activity = activityWeakRefrence.get();
            if (activity != null) {
                activity.etTransferAmount.requestFocus();
            }
        }
    }

    /**
     * The fee treats the item's transSaleRate as a percentage of price times quantity. For
     * example, rate 1.5, price 200 and quantity 3 give 0.015 × 200 × 3 = 9, formatted with at most
     * two decimals.
     */
    private String getFee() {
        double fee = wineItem.getTransSaleRate() / 100.0 * StringUtils.toDouble(etTransferAmount
                .getNoSpaceText()) * StringUtils.toInt(etNumber.getNoSpaceText());
        return NumberUtil.formatFloatMax2(fee);
    }

    /**
     * Nothing happens unless inputIsValid passes. The password callback then builds the same
     * parameter map for both modes and picks the presenter call by directTransfer; direct
     * transfers also pass the selected friend's accid.
     */
    @OnClick(R.id.btn_transfer_submit)
    public void transferSubmit(View view) {

        boolean isInputValid = inputIsValid();
        if (isInputValid) {
            passwordDialog = PopEnterPassword.getInstance("/deal/transfer");
            passwordDialog.setOnInputListenter(new PopEnterPassword.OnInputListener() {
                @Override
                public void onInput(String password, String randomToken) {
                    if (directTransfer) {
                        presenter.getInfo(getParamsMap(password, randomToken), friendHelper.getFriendAccid());
                    } else {
                        presenter.transferSubmit(getParamsMap(password, randomToken));
                    }
                }
            });
            passwordDialog.showDialog(getSupportFragmentManager());

        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: friend selected
     * (direct mode only), price entered, price in range, quantity non-zero, quantity within the
     * item's enableCount, and SMS code non-blank.
     */
    public boolean inputIsValid() {
        boolean isValid = false;
        if(directTransfer && StringUtil.isEmpty(friendHelper.getFriendAccid())){
            showToast("请选择好友");
            return isValid;
        }
        if (StringUtil.isEmpty(etTransferAmount.getNoSpaceText())) {
            showToast("请输入转让报价");
            return isValid;
        } else {
            double transferAmount = StringUtils.toDouble(etTransferAmount.getNoSpaceText());
            // Direct transfers have only an upper bound, just below 100,000,000; listings must lie
            // within the item's minQuote and maxQuote, both bounds included.
            if (directTransfer) {
                if (transferAmount > 9.999999999E7) {
                    showToast("超出报价范围");
                    return isValid;
                }
            } else {
                if (transferAmount < StringUtils.toDouble(wineItem.getMinQuote()) ||
                        transferAmount > StringUtils.toDouble(wineItem.getMaxQuote())) {
                    showToast("超出报价范围");
                    return isValid;
                }
            }

        }
        // A parsed quantity of 0 is rejected before the enableCount comparison; with enableCount
        // 5, a quantity of 6 is rejected and 5 is accepted.
        int count = StringUtils.toInt(etNumber.getNoSpaceText());
        if (count == 0) {
            showToast("数量不可为0");
            return isValid;
        }
        if (count > wineItem.getEnableCount()) {
            showToast("超过可操作数量");
            return isValid;
        }
        if (viewTransferSendSms.getSMSCode().trim().length() == 0) {
            showToast(getResources().getString(R.string.auth_checkout_smCode_tip));
            viewTransferSendSms.getCodeInput().requestFocus();
            return isValid;
        }
        isValid = true;

        return isValid;
    }

    /**
     * Count and price are sent as the raw field texts, not parsed numbers. verifyType must match
     * the type used when the SMS code was requested in getDataForSMS.
     */
    public Map<String, String> getParamsMap(String transactionPw, String randomToken) {
        Map<String, String> params = new HashMap<>();
        params.put("totalCount", etNumber.getNoSpaceText());
        params.put("transferPrice", etTransferAmount.getNoSpaceText());
        params.put("productCode", wineItem.getJjsCode());
        params.put("productErpCode", wineItem.getErpCode());
        params.put("orderNo", wineItem.getOrderNo());
        if (directTransfer) {
            params.put("verifyType", "maojiuhuiTransferToUser");
        } else {
            params.put("verifyType", "maojiuhuiTransfer");
        }
        params.put("verifyCode", viewTransferSendSms.getSMSCode());
        params.put("transactionPassword", transactionPw);
        params.put("randomToken", randomToken);
        return ListUtil.delMapNull(params);
    }


    /**
     * Reuses the dialog created in transferSubmit, so this callback relies on an earlier
     * submission having created it.
     */
    @Override
    public void onPwdError() {
        passwordDialog.showPwdErrorDialog("/deal/transfer");

    }

    /**
     * On success, the result screen's button routes to the order record list with flag "0", and
     * this screen finishes. On failure, this screen stays open behind the failure screen so the
     * form can be submitted again.
     */
    @Override
    public void onResult(boolean isSuccess, String title, String message, String btnText) {
        passwordDialog.dismiss();
        ResultEvent event = new ResultEvent();
        event.setTitle(title);
        event.setMessage(message);

        if (isSuccess) {
            Map<String, Object> fistSucParamMap = new HashMap<>();
            fistSucParamMap.put("flag", "0");
            event.setFirstSucParams(fistSucParamMap);
            event.setFistSucBtnText(btnText);
            event.setFirstSucRouteUrl("/assets/order-record-list");
            SuccessResultActivity.startActivity(TransferActivity.this, event);
            finish();
        } else {
            event.setFistFailBtnText(btnText);
            FailResultActivity.startActivity(TransferActivity.this, event);
        }

    }

    /**
     * Ends a direct transfer by closing the password dialog and this screen, without showing a
     * result page.
     */
    @Override
    public void sendFriendSuccess() {
        passwordDialog.dismiss();
        finish();
    }

    /**
     * Opens this screen through the "/deal/transfer" route with the item under "itemVO", the key
     * initEventAndData reads first.
     */
    public static void startActivity(Context context, MyWineVO.MyWineItemVO parcelItemVo) {
        RouteManager.getInstance()
                .build("/deal/transfer")
                .withParams("itemVO", parcelItemVo)
                .go(context);
    }

    @Override
    public Activity getContextForLoading() {
        return this;
    }

    /**
     * Always lets the SMS view request a code, whatever the form contains.
     */
    @Override
    public boolean getReadyForSMS() {
        return true;
    }

    /**
     * The type mirrors verifyType in getParamsMap; the mobile number is added only when
     * UserManager holds a user.
     */
    @Override
    public Map<String, String> getDataForSMS() {
        Map<String, String> smsMap = new HashMap<>();
        if (directTransfer) {
            smsMap.put("type", "maojiuhuiTransferToUser");
        } else {
            smsMap.put("type", "maojiuhuiTransfer");
        }
        if (UserManager.sharedInstance().user != null) {
            smsMap.put("uinfo", UserManager.sharedInstance().user.getMobile());
        }
        return smsMap;
    }

    @Override
    public void onTextChangeListener(String text) {
        tvFee.setText("￥" + getFee());
    }

    /**
     * Forwards results so the friend picker can record the selection used by validation and direct
     * submission.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        friendHelper.onActivityResult(requestCode,resultCode,data);
    }
}
