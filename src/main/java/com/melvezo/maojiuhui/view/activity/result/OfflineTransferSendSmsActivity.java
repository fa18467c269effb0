/*
 * Shows offline payment details, such as payee, bank and bill number, and lets the user send a
 * payment notice to the server. Details come from a JSON "data" extra when it is present,
 * otherwise from the separate extras set by startActivity. A successful notice opens
 * OfflineTransferResultActivity, which posts OrderSuccessEvent on RxBus. This activity registers
 * in initEventAndData, finishes when that event arrives, and unregisters in onDestroy. The
 * backVisible extra controls both the title bar back control and the back key.
 */
package com.melvezo.maojiuhui.view.activity.result;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.OrderRecordItemVO;
import com.melvezo.maojiuhui.model.event.OrderSuccessEvent;
import com.melvezo.maojiuhui.model.service.ProductService;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.rxbus.EventThread;
import com.bridelia.rxbus.RxBus;
import com.bridelia.rxbus.Subscribe;
import com.bridelia.utils.GsonUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.DefaultTitleBar;

public class OfflineTransferSendSmsActivity extends SimpleActivity {

    @BindView(R.id.defaultTitleBar)
    DefaultTitleBar defaultTitleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_remittee)
    TextView tvRemittee;
    @BindView(R.id.tv_remitteeBank)
    TextView tvRemitteeBank;
    @BindView(R.id.tv_remitteeBankNo)
    TextView tvRemitteeBankNo;
    @BindView(R.id.tv_paymentBill)
    TextView tvPaymentBill;
    /**
     * Loaded once in initEventAndData; paymentBill and fee are also the arguments of the notice
     * request in commit.
     */
    private String name;
    private String tradeAmount;
    private String fee;
    private String remittee;
    private String remitteeBank;
    private String remitteeBankNo;
    private String paymentBill;
    /**
     * Defaults to true when the extra is absent; false hides the back control and makes the back
     * key do nothing.
     */
    private boolean backVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_transfer_sendsms;
    }

    @Override
    protected void initEventAndData() {
        // Registered first so an OrderSuccessEvent can finish this screen; the matching unRegister
        // is in onDestroy.
        RxBus.shareInstance().register(this);
        defaultTitleBar.setTitle("线下支付");
        Intent intent = getIntent();
        backVisible = intent.getBooleanExtra("backVisible", true);
        String data = intent.getStringExtra("data");
        // A non-empty "data" extra wins: its JSON is parsed into OrderRecordItemVO and the
        // separate extras are ignored.
        if (StringUtil.isNotEmpty(data)) {
            OrderRecordItemVO itemVO = GsonUtil.jsonToBean(data, OrderRecordItemVO.class);
            name = itemVO.getName();
            tradeAmount = itemVO.getTradeAmount();
            fee = itemVO.getFee();
            remittee = itemVO.getRemittee();
            remitteeBank = itemVO.getRemitteeBank();
            remitteeBankNo = itemVO.getRemitteeBankNo();
            paymentBill = itemVO.getPaymentBill();
        } else {
            name = intent.getStringExtra("name");
            tradeAmount = intent.getStringExtra("tradeAmount");
            fee = intent.getStringExtra("fee");
            remittee = intent.getStringExtra("remittee");
            remitteeBank = intent.getStringExtra("remitteeBank");
            remitteeBankNo = intent.getStringExtra("remitteeBankNo");
            paymentBill = intent.getStringExtra("paymentBill");
        }
        defaultTitleBar.setLeftVisible(backVisible);
        // Each field is written only when non-empty, so a missing value leaves the layout's text
        // in place.
        if (StringUtil.isNotEmpty(name)) {
            tvName.setText(name);
        }
        if (StringUtil.isNotEmpty(tradeAmount)) {
            tvCount.setText(tradeAmount);
        }
        if (StringUtil.isNotEmpty(fee)) {
            // fee is converted to a double, formatted by formatFloat2 and given the 元 unit suffix.
            tvFee.setText(NumberUtil.formatFloat2(StringUtils.toDouble(fee)) + "元");
        }
        if (StringUtil.isNotEmpty(remittee)) {
            tvRemittee.setText(remittee);
        }
        if (StringUtil.isNotEmpty(remitteeBank)) {
            tvRemitteeBank.setText(remitteeBank);
        }
        if (StringUtil.isNotEmpty(remitteeBankNo)) {
            tvRemitteeBankNo.setText(remitteeBankNo);
        }
        if (StringUtil.isNotEmpty(paymentBill)) {
            tvPaymentBill.setText(paymentBill);
        }
    }

    @OnClick(R.id.btn_commit)
    public void commit(View view) {
        // Sends the paymentBill and fee loaded in initEventAndData, not values re-read from the
        // screen.
        retrofitHelper.createHttpService(ProductService.class)
                .sendNotice(paymentBill, fee)
                .subscribe(new BaseSubscriber<HttpStatus>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        Loading.show(OfflineTransferSendSmsActivity.this);
                    }

                    @Override
                    public void onNext(HttpStatus httpStatus) {
                        // Only a message code of "0" counts as success; any other reply leaves the
                        // user on this screen with no navigation.
                        if (httpStatus != null && httpStatus.getMessageBean() != null && StringUtil.isEqual(httpStatus.getMessageBean().getCode(), "0")) {
                            OfflineTransferResultActivity.startActivity(OfflineTransferSendSmsActivity.this);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Hides the loading dialog shown in onStart once the request ends.
                        Loading.dismiss();
                    }
                });
    }

    @Override
    public void onBackPressedSupport() {
        // When backVisible is false, the back key is swallowed.
        if (backVisible) {
            super.onBackPressedSupport();
        }
    }

    /**
     * Delivered on the main thread, so finish is called from the UI thread.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void subEvent(OrderSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.shareInstance().unRegister(this);
    }

    /**
     * Passes each detail as its own extra; with no "data" extra, initEventAndData reads exactly
     * these keys.
     */
    public static void startActivity(Context context, boolean backVisible, String name, String tradeAmount, String fee,
                                     String remittee, String remitteeBank, String remitteeBankNo, String paymentBill) {
        Intent intent = new Intent();
        intent.setClass(context, OfflineTransferSendSmsActivity.class);
        intent.putExtra("backVisible", backVisible);
        intent.putExtra("name", name);
        intent.putExtra("tradeAmount", tradeAmount);
        intent.putExtra("fee", fee);
        intent.putExtra("remittee", remittee);
        intent.putExtra("remitteeBank", remitteeBank);
        intent.putExtra("remitteeBankNo", remitteeBankNo);
        intent.putExtra("paymentBill", paymentBill);
        context.startActivity(intent);
    }
}
