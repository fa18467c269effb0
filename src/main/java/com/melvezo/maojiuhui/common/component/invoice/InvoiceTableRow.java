package com.melvezo.maojiuhui.common.component.invoice;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.model.data.assets.InvoiceVO;

/**
 * The invoice row of the buy screen: the saved invoice title, and the choice of an electronic
 * invoice sent to an email (type 1) or a paper invoice mailed to an address (type 2, with a fee).
 */
public class InvoiceTableRow extends LinearLayout {
    public interface OnInvoiceAddressClickListener {
        void onAddressClick(View view);
    }

    public interface OnInVoiceChangeClickListener {
        void onChangeClick(View view);
    }

    public interface OnInvoiceTypeLinster {
        void onInvoiceTypeListenr(int selectedId, int type);
    }

    private final TextView tvTitle;
    private final RadioGroup rgType;
    private final RadioButton rbElectronic;
    private final RadioButton rbPaper;
    private final EditText etEmail;
    private final TextView tvAddress;
    private final TextView tvChange;
    private OnInvoiceAddressClickListener addressClickListener;
    private OnInVoiceChangeClickListener changeClickListener;
    private OnInvoiceTypeLinster typeListener;

    public InvoiceTableRow(Context context) {
        this(context, null);
    }

    public InvoiceTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvTitle = new TextView(context);
        addView(tvTitle);
        rgType = new RadioGroup(context);
        rgType.setOrientation(HORIZONTAL);
        rbElectronic = new RadioButton(context);
        rbElectronic.setId(View.generateViewId());
        rbElectronic.setText("电子发票");
        rbPaper = new RadioButton(context);
        rbPaper.setId(View.generateViewId());
        rbPaper.setText("纸质发票");
        rgType.addView(rbElectronic);
        rgType.addView(rbPaper);
        rgType.check(rbElectronic.getId());
        addView(rgType);
        etEmail = new EditText(context);
        etEmail.setHint("接收发票的邮箱");
        etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        addView(etEmail);
        tvAddress = new TextView(context);
        addView(tvAddress);
        tvChange = new TextView(context);
        tvChange.setText("更换地址");
        addView(tvChange);
        tvAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressClickListener != null) {
                    addressClickListener.onAddressClick(v);
                }
            }
        });
        tvChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeClickListener != null) {
                    changeClickListener.onChangeClick(v);
                }
            }
        });
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showType();
                if (typeListener != null) {
                    typeListener.onInvoiceTypeListenr(checkedId, getRbType());
                }
            }
        });
        showType();
    }

    private void showType() {
        boolean paper = getRbType() == 2;
        etEmail.setVisibility(paper ? GONE : VISIBLE);
        tvAddress.setVisibility(paper ? VISIBLE : GONE);
        tvChange.setVisibility(paper ? VISIBLE : GONE);
    }

    /** 1 electronic (email), 2 paper (mailed). */
    public int getRbType() {
        return rgType.getCheckedRadioButtonId() == rbPaper.getId() ? 2 : 1;
    }

    public String getEmail() {
        return etEmail.getText().toString().trim();
    }

    public void setInvoiceVO(InvoiceVO invoiceVO) {
        tvTitle.setText(invoiceVO == null ? "" : "发票抬头：" + invoiceVO.getInvoiceTitle());
        if (invoiceVO != null && getEmail().isEmpty() && invoiceVO.getEmail() != null) {
            etEmail.setText(invoiceVO.getEmail());
        }
    }

    /** With no invoice information the title asks for it. */
    public void setInvoiceIsEmpty(boolean empty) {
        if (empty) {
            tvTitle.setText("请填写发票信息");
        }
    }

    public void setInvoiceAddress(AddressVO address) {
        tvAddress.setText(address.getConsignee() + " " + address.getMobile() + "\n" + address.getAddress());
        tvChange.setVisibility(getRbType() == 2 ? VISIBLE : GONE);
    }

    /** With no mailing address the address line asks for one. */
    public void setIsEmpty(boolean empty) {
        if (empty) {
            tvAddress.setText("请添加收票地址");
            tvChange.setVisibility(GONE);
        }
    }

    public void setOnInvoiceAddressClick(OnInvoiceAddressClickListener listener) {
        addressClickListener = listener;
    }

    public void setOnInVoiceChangeClick(OnInVoiceChangeClickListener listener) {
        changeClickListener = listener;
    }

    public void setOnInvoiceTypeLinster(OnInvoiceTypeLinster listener) {
        typeListener = listener;
    }
}
