/*
 * Collects the details of a normal or special invoice and saves them to the server, either as a
 * new invoice or as an edit of an InvoiceVO passed in the intent. initEventAndData reads the
 * optional InvoiceVO, prefills the inputs with initDataToView, then renders with initInvoiceView;
 * that order matters because prefilling sets specialInvoice and the checked radio button, and
 * rendering reads both. The two type tabs flip the shared specialInvoice flag and re-render. On
 * save, the inputs are trimmed into fields, checked by isInputValid, packed into a parameter map
 * and posted through UserService.addInvoiceInfo, with a loading dialog shown until the request
 * finishes.
 */
package com.melvezo.maojiuhui.common.component.invoice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.InvoiceVO;
import com.melvezo.maojiuhui.model.service.UserService;
import com.melvezo.maojiuhui.view.tabrow.EditTextMoreLineTableRow;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.util.ToastUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearWithSpaceEditText;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class AddInvoiceActivity extends SimpleActivity {

    public static final int REQUEST_CODE_ADD_INVOICE = 15;
    public static final int REQUEST_CODE_EDIT_INVOICE = 17;

    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.bar_common)
    DefaultTitleBar barInvoice;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.tv_special)
    TextView tvSpecial;
    @BindView(R.id.rb_company)
    RadioButton rbCompany;
    @BindView(R.id.rb_other)
    RadioButton rbOther;
    @BindView(R.id.rb_person)
    RadioButton rbPerson;
    @BindView(R.id.rg_normal_type)
    RadioGroup rgNormalType;
    @BindView(R.id.rl_invoice_title)
    RelativeLayout rlInvoiceTitle;
    @BindView(R.id.tr_invoice_company_name)
    EditTextMoreLineTableRow trInvoiceCompanyName;
    @BindView(R.id.et_invoice_code)
    ClearEditText etInvoiceCode;
    @BindView(R.id.tr_invoice_register_address)
    EditTextMoreLineTableRow trInvoiceRegisterAddress;
    @BindView(R.id.et_invoice_register_phone)
    ClearEditText etInvoiceRegisterPhone;
    @BindView(R.id.et_invoice_register_kin_name)
    ClearEditText etInvoiceRegisterKinName;
    @BindView(R.id.open_account_bank_titile)
    TextView openAccountBankTitile;
    @BindView(R.id.et_invoice_register_kin_code)
    ClearWithSpaceEditText etInvoiceRegisterKinCode;
    @BindView(R.id.ll_invoice_spacial)
    LinearLayout llInvoiceSpacial;
    @BindView(R.id.btn_invoice_save)
    Button btnInvoiceSave;

    /**
     * Trimmed snapshots of the inputs, refreshed on each save click; isInputValid and the request
     * map read these rather than the views.
     */
    private String companyTitle = "";
    private String taxpayerNo = "";
    private String registerAddress = "";
    private String registerPhone = "";
    private String bankName = "";
    private String bankAccount = "";
    /**
     * True for a special invoice (sent as invoiceType "1"), false for a normal one; it drives
     * visibility, hints, validation and which parameters are sent.
     */
    private boolean specialInvoice = false;

    /**
     * Non-null only when editing; its presence adds invoiceId to the request and triggers
     * prefilling.
     */
    private InvoiceVO invoiceVO;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_invoice;
    }

    @Override
    protected void initEventAndData() {
        barInvoice.setTitle("设置发票信息");

        // Without the extra, invoiceVO stays null and the screen opens empty in normal mode.
        if (getIntent().hasExtra("invoiceVO")) {
            invoiceVO = (InvoiceVO) getIntent().getSerializableExtra("invoiceVO");
        }
        rgNormalType.setOnCheckedChangeListener(new RadioTypeChangeListener(this));
        initDataToView();
        initInvoiceView();
    }

    @OnClick({R.id.tv_normal, R.id.tv_special})
    public void onInvoiceTypeClick(View view) {
        // A tap on tv_special selects special mode; a tap on tv_normal selects normal mode.
        specialInvoice = (view.getId() == R.id.tv_special);
        initInvoiceView();
    }

    /**
     * Renders the current mode: special hides the title-type row and shows the detail section, and
     * normal does the reverse before initNormalInvoiceView adjusts the section again.
     */
    private void initInvoiceView() {
        rlInvoiceTitle.setVisibility(specialInvoice ? View.GONE : View.VISIBLE);
        llInvoiceSpacial.setVisibility(specialInvoice ? View.VISIBLE : View.GONE);

        tvNormal.setTextColor(getResources().getColor(specialInvoice ? R.color.C2 : R.color.C9));
        tvSpecial.setTextColor(getResources().getColor(specialInvoice ? R.color.C9 : R.color.C2));

        tvNormal.setBackgroundResource(
                specialInvoice ? R.drawable.shape_all_line_c2_conor_3 : R.drawable.shape_all_line_c9_conor_3);
        tvSpecial.setBackgroundResource(
                specialInvoice ? R.drawable.shape_all_line_c9_conor_3 : R.drawable.shape_all_line_c2_conor_3);

        // Hints in normal mode carry the suffix "可选填" (optional), matching isInputValid, which
        // never requires these fields for a normal invoice.
        trInvoiceRegisterAddress.setEditTextHint(specialInvoice ? "请输入单位地址" : "请输入单位地址，可选填");
        etInvoiceRegisterPhone.setHint(specialInvoice ? "请输入公司电话" : "请输入公司电话，可选填");
        etInvoiceRegisterKinName.setHint(specialInvoice ? "请输入开户行" : "请输入开户行，可选填");
        etInvoiceRegisterKinCode.setHint(specialInvoice ? "请输入银行账号" : "请输入银行账号，可选填");

        // Runs last because the line above hides the detail section in normal mode, and it must be
        // shown again when the company option is checked.
        initNormalInvoiceView();
    }

    private void initDataToView() {
        if (invoiceVO != null) {
            // Only the string "1" means special; null or any other value gives a normal invoice.
            specialInvoice = "1".equals(invoiceVO.getInvoiceType());
            if (!specialInvoice) {
                // Maps companyType 0, 1 and 2 to company, person and other, the inverse of
                // getCheckedCompanyType; other values leave the group unchanged.
                switch (invoiceVO.getCompanyType()) {
                    case 0:
                        rbCompany.setChecked(true);
                        break;
                    case 1:
                        rbPerson.setChecked(true);
                        break;
                    case 2:
                        rbOther.setChecked(true);
                        break;
                }
            }
            trInvoiceCompanyName.setEditTextValue(invoiceVO.getInvoiceTitle());
            // Detail fields are restored only where they are used; isNormalCompany already sees
            // the radio button checked just above. Empty values are skipped so the hints stay
            // visible.
            if (specialInvoice || isNormalCompany()) {
                if (StringUtil.isNotEmpty(invoiceVO.getTaxpayerNo())) {
                    etInvoiceCode.setText(invoiceVO.getTaxpayerNo());
                }
                if (StringUtil.isNotEmpty(invoiceVO.getRegisteredAddress())) {
                    trInvoiceRegisterAddress.setEditTextValue(invoiceVO.getRegisteredAddress());
                }
                if (StringUtil.isNotEmpty(invoiceVO.getRegisteredPhone())) {
                    etInvoiceRegisterPhone.setText(invoiceVO.getRegisteredPhone());
                }
                if (StringUtil.isNotEmpty(invoiceVO.getBank())) {
                    etInvoiceRegisterKinName.setText(invoiceVO.getBank());
                }
                if (StringUtil.isNotEmpty(invoiceVO.getBankAccount())) {
                    etInvoiceRegisterKinCode.setText(invoiceVO.getBankAccount());
                }
            }
        }
    }

    /**
     * In special mode this does nothing, since initInvoiceView has already shown the detail
     * section.
     */
    final void initNormalInvoiceView() {
        if (!specialInvoice) {
            llInvoiceSpacial.setVisibility(isNormalCompany() ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isNormalCompany() {
        return rgNormalType.getCheckedRadioButtonId() == R.id.rb_company;
    }

    @OnClick(R.id.btn_invoice_save)
    public void onAddInvoiceClick(View view) {
        companyTitle = trInvoiceCompanyName.getEditTextValue().trim();
        taxpayerNo = etInvoiceCode.getText().toString().trim();
        registerAddress = trInvoiceRegisterAddress.getEditTextValue().trim();
        registerPhone = etInvoiceRegisterPhone.getText().toString().trim();
        bankName = etInvoiceRegisterKinName.getText().toString().trim();
        // The bank account is read through getNoSpaceText instead of the trimmed text used for the
        // other inputs.
        bankAccount = etInvoiceRegisterKinCode.getNoSpaceText();

        if (isInputValid()) {
            Map<String, String> params = new HashMap<>();
            if (invoiceVO != null) {
                params.put("invoiceId", String.valueOf(invoiceVO.getInvoiceId()));
            }
            params.put("invoiceType", specialInvoice ? "1" : "0");
            // A special invoice always sends companyType "0", whatever radio button is checked.
            params.put("companyType", specialInvoice ? "0" : String.valueOf(getCheckedCompanyType()));
            params.put("invoiceTitle", companyTitle);
            // The detail fields are sent only for a special or company invoice; for person or
            // other they are left out of the map.
            if (specialInvoice || isNormalCompany()) {
                params.put("taxpayerNo", taxpayerNo);
                params.put("registeredAddress", registerAddress);
                params.put("registeredPhone", registerPhone);
                params.put("bank", bankName);
                params.put("bankAccount", bankAccount);
            }

            // The request is registered with addSubscribe; the loading dialog opens when the
            // request is subscribed and closes in onFinish. onNext shows "保存成功" (saved) and closes
            // the screen.
            addSubscribe(RetrofitHelper.sharedInstance().createHttpsService(UserService.class)
                    .addInvoiceInfo(ListUtil.delMapNull(params))
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            Loading.show(AddInvoiceActivity.this);
                        }
                    })
                    .subscribe(new BaseSubscriber<HttpStatus<Map<String, String>>>() {
                        @Override
                        public void onFinish() {
                            Loading.dismiss();
                        }

                        @Override
                        public void onNext(HttpStatus<Map<String, String>> resData) {
                            ToastUtil.showShort(AddInvoiceActivity.this, "保存成功");
                            finish();
                        }
                    }));
        }

    }

    /**
     * The default branch covers rb_other and also the case where no button is checked, so either
     * gives 2.
     */
    private int getCheckedCompanyType() {//0单位1个人2其他
        switch (rgNormalType.getCheckedRadioButtonId()) {
            case R.id.rb_company:
                return 0;
            case R.id.rb_person:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * Used for both flows: pass null to add an invoice, or an existing InvoiceVO to edit it.
     */
    public static void startActivity(Context context, InvoiceVO invoiceVO) {
        Intent it = new Intent(context, AddInvoiceActivity.class);
        it.putExtra("invoiceVO", invoiceVO);
        context.startActivity(it);
    }

    /**
     * The first missing field gets a toast and the method returns false. A title is always
     * required. Normal person or other invoices need only the title. Normal company invoices also
     * need the taxpayer number. Only special invoices get past the taxpayer check, and they need
     * address, phone, bank and account. For example, a special invoice with everything filled but
     * the phone shows "请输入公司电话" (enter the company phone) and returns false.
     */
    private boolean isInputValid() {
        if (StringUtil.isEmpty(companyTitle)) {
            showToast("请输入发票抬头");
        } else if (!specialInvoice && !isNormalCompany()) {
            return true;
        } else if (StringUtil.isEmpty(taxpayerNo)) {
            showToast("请输入纳税人识别号");
        } else if (!specialInvoice && isNormalCompany()) {
            // a normal company invoice only needs the taxpayer number
            return true;
        } else if (StringUtil.isEmpty(registerAddress)) {
            showToast("请输入单位地址");
        } else if (specialInvoice && StringUtil.isEmpty(registerPhone)) {
            showToast("请输入公司电话");
        } else if (StringUtil.isEmpty(bankName)) {
            showToast("请输入开户行");
        } else if (StringUtil.isEmpty(bankAccount)) {
            showToast("请输入银行账号");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
