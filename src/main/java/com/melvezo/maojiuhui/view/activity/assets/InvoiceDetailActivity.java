/*
 * Shows one order's invoice. It reads the order number from the intent, requests the invoice
 * detail through UserService, and fills the rows and text views from the returned InvoiceDetailVO.
 * A loading dialog is shown when the request is subscribed and closed in the subscriber's
 * onFinish. The taxpayer number, phone, bank, bank account and registered address rows show only
 * when the invoice is special or the company type is "0". They also need a non-empty value.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.InvoiceDetailVO;
import com.melvezo.maojiuhui.model.service.UserService;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

import rx.functions.Action0;

/**
 * 发票详情界面
 * */
public class InvoiceDetailActivity extends SimpleActivity {

    @BindView(R.id.bar_invoice_detail)
    DefaultTitleBar barInvoiceDetail;
    @BindView(R.id.tv_title_left_title)
    TextView tvTitleLeftTitle;
    @BindView(R.id.tr_invoice_status)
    TableRow trInvoiceStatus;
    @BindView(R.id.tr_invoice_no)
    TableRow trInvoiceNo;
    @BindView(R.id.tr_invoice_time)
    TableRow trInvoiceTime;
    @BindView(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.tr_invoice_type)
    TableRow trInvoiceType;
    @BindView(R.id.tv_invoice_content_left_title)
    TextView tvInvoiceContentLeftTitle;
    @BindView(R.id.tv_invoice_content)
    TextView tvInvoiceContent;
    @BindView(R.id.tv_invoice_address_left_title)
    TextView tvInvoiceAddressLeftTitle;
    @BindView(R.id.tv_invoice_address)
    TextView tvInvoiceAddress;
    @BindView(R.id.tr_invoice_code)
    TableRow trInvoiceCode;
    @BindView(R.id.rl_invoice_register_address)
    RelativeLayout rlInvoiceRegisterAddress;
    @BindView(R.id.tv_invoice_register_address)
    TextView tvInvoiceRegisterAddress;
    @BindView(R.id.tr_invoice_register_phone)
    TableRow trInvoiceRegisterPhone;
    @BindView(R.id.tr_invoice_register_kin_name)
    TableRow trInvoiceRegisterKinName;
    @BindView(R.id.tr_invoice_register_kin_code)
    TableRow trInvoiceRegisterKinCode;
    @BindView(R.id.tv_invoice_register_address_title)
    TextView tvInvoiceRegisterAddressTitle;

    private String orderNumber;
    /**
     * Set from the response in onNext. initMoreView reads it without a check, so it may only run
     * after initData has found this non-null.
     */
    InvoiceDetailVO invoiceDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    protected void initEventAndData() {
        barInvoiceDetail.setTitle("发票详情");
        orderNumber = getIntent().getStringExtra("orderNumber");
        // With no order number, no request is made and the rows keep their layout defaults; the
        // title is already set.
        if (StringUtil.isEmpty(orderNumber)) {
            return;
        }

        retrofitHelper.createHttpService(UserService.class).getInvoiceDetail(
                orderNumber).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                Loading.show(InvoiceDetailActivity.this);
            }
        }).subscribe(new BaseSubscriber<HttpStatus<InvoiceDetailVO>>() {
            @Override
            public void onFinish() {
                // Closes the dialog opened in doOnSubscribe, through the subscriber's finish hook.
                Loading.dismiss();
            }

            @Override
            public void onNext(HttpStatus<InvoiceDetailVO> invoiceDetailVOHttpStatus) {
                // A null status leaves the screen unfilled; a status with null data reaches
                // initData, which then changes nothing.
                if (invoiceDetailVOHttpStatus != null) {
                    invoiceDetail = invoiceDetailVOHttpStatus.getData();
                    initData();
                }
            }
        });

    }

    final void initData() {
        if (invoiceDetail != null) {
            trInvoiceStatus.setRightTitle(invoiceDetail.getInvoiceStatus());
            trInvoiceNo.setRightTitle(invoiceDetail.getOrderNumber());
            // The order time is passed to TimeUtil with the pattern yyyy-MM-dd HH:mm:ss for
            // display.
            trInvoiceTime.setRightTitle(TimeUtil.getTimeFormat(invoiceDetail.getOrderTime(),"yyyy-MM-dd HH:mm:ss"));
            tvInvoiceTitle.setText(invoiceDetail.getInvoiceTitle());
            trInvoiceType.setRightTitle(invoiceDetail.getInvoiceTypeStr());
            tvInvoiceContent.setText(invoiceDetail.getInvoiceContent());
            tvInvoiceAddress.setText(invoiceDetail.getInvoiceConsigneeAddress());
            initMoreView(invoiceDetail.getTaxpayerNo(), trInvoiceCode);
            initMoreView(invoiceDetail.getRegisteredPhone(), trInvoiceRegisterPhone);
            initMoreView(invoiceDetail.getBank(), trInvoiceRegisterKinName);
            initMoreView(invoiceDetail.getBankAccount(), trInvoiceRegisterKinCode);
            // Same hide rule as initMoreView, applied to the address block, which is a
            // RelativeLayout rather than a TableRow.
            boolean isHide = !invoiceDetail.isSpecialInvoice() && !"0".equals(invoiceDetail.getCompanyType());
            // Example: not special with company type "0" gives isHide false, so the block shows
            // only if the registered address is non-empty.
            rlInvoiceRegisterAddress.setVisibility(isHide || !StringUtil.isNotEmpty(invoiceDetail.getRegisteredAddress()) ? View.GONE : View.VISIBLE);
            if (StringUtil.isNotEmpty(invoiceDetail.getRegisteredAddress())) {
                tvInvoiceRegisterAddress.setText(invoiceDetail.getRegisteredAddress());
            }
        }
    }

    /**
     * Hides the row when the extra-field rule hides it or the value is empty. The right title is
     * overwritten only for a non-empty value, so an empty value keeps the layout's text. Example:
     * not special with company type "1" hides the row even when it has a value, yet the value is
     * still written into it.
     */
    private void initMoreView(String text, TableRow tableRow) {
        boolean hide = !invoiceDetail.isSpecialInvoice() && !"0".equals(invoiceDetail.getCompanyType());
        if (hide || !StringUtil.isNotEmpty(text)) {
            tableRow.setVisibility(View.GONE);
        } else {
            tableRow.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isNotEmpty(text)) {
            tableRow.setRightTitle(text);
        }
    }

    /**
     * The order number goes under "orderNumber", the key initEventAndData checks before it
     * requests anything.
     */
    public static void startActivity(Context context, String orderNumber){
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        context.startActivity(intent);
    }
}
