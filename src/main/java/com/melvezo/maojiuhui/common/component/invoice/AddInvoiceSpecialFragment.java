/*
 * Collects company, tax, bank and mailing details for a special VAT invoice and submits them to
 * the user service. It shares the invoice layout with the ordinary-invoice fragment, but it hides
 * the title row and shows the company and bank block. An optional AddressVO from the newInstance
 * arguments turns on the choose-address control, and initAddress can copy that address into the
 * mailing fields. On save every field is read and isInputValid checks them in form order. Only a
 * fully valid form is sent, and a successful response finishes the hosting activity.
 */
package com.melvezo.maojiuhui.common.component.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.model.service.UserService;
import com.melvezo.maojiuhui.view.tabrow.EditTextMoreLineTableRow;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseFragment;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearWithSpaceEditText;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * 增值税专用发票
 */
public class AddInvoiceSpecialFragment extends BaseFragment {

    @BindView(R.id.tr_invoice_title)
    EditTextMoreLineTableRow trInvoiceTitle;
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
    @BindView(R.id.et_invoice_register_kin_code)
    ClearWithSpaceEditText etInvoiceRegisterKinCode;
    @BindView(R.id.ll_invoice_spacial)
    LinearLayout llInvoiceSpacial;
    @BindView(R.id.tv_choose_address)
    TextView tvChooseAddress;
    @BindView(R.id.tr_invoice_address)
    EditTextMoreLineTableRow trInvoiceAddress;//收票详细地址
    @BindView(R.id.et_invoice_email)
    ClearEditText etInvoiceEmail; //收票邮编
    @BindView(R.id.et_invoice_name)
    ClearEditText etInvoiceName; //收票人
    @BindView(R.id.et_invoice_phone)
    ClearEditText etInvoicePhone; //收票电话

    /**
     * Null when no address was passed in the arguments; initAddress dereferences it without a
     * check.
     */
    private AddressVO addressVo;

    /* ------------------增值税专用发票字段 --------------- */
    private String companyName = "";             //公司名称
    private String taxpayerNo = "";          //纳税人识别号
    private String registeredAddress = "";       //注册地址
    private String registeredPhone = "";         //注册电话
    private String bankName = "";                //开户银行
    private String bankAccount = "";             //银行账号
    /* ------------------邮寄信息发票字段 --------------- */
    private String address = "";                         //收件地址
    private String zipCode = "";                         //收件邮编
    private String clientName = "";                      //收件人
    private String phone = "";                           //收件电话

    /**
     * Stores the address under the key "addressVO", which initEventAndData reads back. A null
     * address leads to the choose-address control being hidden.
     */
    public static AddInvoiceSpecialFragment newInstance(AddressVO addressVO) {
        AddInvoiceSpecialFragment fragment = new AddInvoiceSpecialFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressVO", addressVO);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The ordinary-invoice fragment uses the same layout; the sections differ only through the
     * visibility set in initEventAndData.
     */
    @Override protected int getLayoutId() {
        return R.layout.fragment_invoice;
    }

    @Override protected void initInject() {

    }

    @Override protected void initEventAndData() {
        // Arguments may be missing, so addressVo is read only when a bundle exists.
        Bundle bundle = getArguments();
        if (bundle != null) {
            addressVo = (AddressVO) bundle.getSerializable("addressVO");
        }

        // The reverse of the ordinary fragment: this invoice sends company data instead of a
        // title, so the title row is hidden and the company, tax and bank block is shown.
        trInvoiceTitle.setVisibility(View.GONE);
        llInvoiceSpacial.setVisibility(View.VISIBLE);

        if (addressVo == null) {
            // With no saved address the control is still given a listener, but it is also hidden.
            tvChooseAddress.setOnClickListener(new NoAddressClickListener(this));
            tvChooseAddress.setVisibility(View.GONE);

        } else {
            tvChooseAddress.setVisibility(View.VISIBLE);
            tvChooseAddress.setOnClickListener(new PickAddressClickListener(this));
        }

    }

    /**
     * Fills the four mailing fields from addressVo, so it must run only while addressVo is
     * non-null.
     */
    final void initAddress() {
        trInvoiceAddress.setEditTextValue(addressVo.getAddress());
        etInvoiceEmail.setText(addressVo.getZipCode());
        etInvoiceName.setText(addressVo.getConsignee());
        etInvoicePhone.setText(addressVo.getMobile());
    }

    @OnClick(R.id.btn_invoice_save)
    public void onAddInvoiceClick(View view) {
        // Every field is re-read on each click. All fields except the bank account are trimmed, so
        // text of only spaces counts as empty.
        companyName = trInvoiceCompanyName.getEditTextValue().trim();
        taxpayerNo = etInvoiceCode.getText().toString().trim();
        registeredAddress = trInvoiceRegisterAddress.getEditTextValue().trim();
        registeredPhone = etInvoiceRegisterPhone.getText().toString().trim();
        bankName = etInvoiceRegisterKinName.getText().toString().trim();
        bankAccount = etInvoiceRegisterKinCode.getNoSpaceText();
        address = trInvoiceAddress.getEditTextValue().trim();
        zipCode = etInvoiceEmail.getText().toString().trim();
        clientName = etInvoiceName.getText().toString().trim();
        phone = etInvoicePhone.getText().toString().trim();

        // Invalid input stops here; the toast for the first failing field has already been shown.
        if (isInputValid()) {
            Map<String, String> params = new HashMap<>();

            // Type "1" marks the special invoice. Unlike type "0", no invoiceTitle is sent, and
            // the bank name and account go out under bankNoInvoice and bankAccountInvoice.
            params.put("invoiceType", "1");
            params.put("companyName", companyName);
            params.put("taxpayerNo", taxpayerNo);
            params.put("registeredAddress", registeredAddress);
            params.put("registeredPhone", registeredPhone);
            params.put("bankNoInvoice", bankName);
            params.put("bankAccountInvoice", bankAccount);

            params.put("clientNameRec", clientName);
            params.put("zipcodeRec", zipCode);
            params.put("addressRec", address);
            params.put("mobiletelephoneRec", phone);

            // The shared mailing keys match the ordinary fragment. doOnSubscribe shows the loading
            // indicator as the subscription starts.
            RetrofitHelper.sharedInstance()
                    .createHttpsService(UserService.class)
                    .addInvoiceInfo(ListUtil.delMapNull(params))
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            Loading.show(AddInvoiceSpecialFragment.this.getContext());
                        }
                    })
                    .subscribe(new BaseSubscriber<HttpStatus<Map<String, String>>>() {
                        @Override
                        public void onFinish() {
                            Loading.dismiss();
                        }

                        @Override
                        public void onNext(HttpStatus<Map<String, String>> status) {
                            // A successful response confirms the save and then closes the hosting
                            // activity.
                            AddInvoiceSpecialFragment.this.showToast("信息已保存");
                            AddInvoiceSpecialFragment.this.getActivity().finish();
                        }
                    });
        }
    }

    /**
     * 增加发票信息字段验证
     */
    private boolean isInputValid() {
        // Checks run in form order and stop at the first failure, so each click names only one
        // field. For example, a complete company and bank block is still rejected if the zip code
        // is wrong.
        boolean isValid = false;
        if (StringUtil.isEmpty(companyName)) {
            showToast("请填写正确的单位名称");
        } else if (StringUtil.isEmpty(taxpayerNo)) {
            showToast("请填写正确的纳税人识别号");
        } else if (StringUtil.isEmpty(registeredAddress)) {
            showToast("请填写正确的注册地址");
        } else if (StringUtil.isEmpty(registeredPhone) || registeredPhone.length() < 11 || registeredPhone.length() > 20) {
            showToast("请填写正确的注册电话");
        } else if (StringUtil.isEmpty(bankName)) {
            showToast("请填写正确的开户银行");
        } else if (StringUtil.isEmpty(bankAccount)) {
            showToast("请填写正确的银行账号");
        } else if (StringUtil.isEmpty(address)) {
            showToast("请填写正确的详细地址");
        } else if (StringUtil.isEmpty(zipCode) || zipCode.length() != 6) {
            showToast("请填写正确的邮政编码");
        } else if (StringUtil.isEmpty(clientName) || clientName.length() < 2) {
            showToast("请填写正确的收货人");
        } else if (StringUtil.isEmpty(phone) || phone.length() < 11 || phone.length() > 20) {
            showToast("请填写正确的联系电话");
        } else {
            isValid = true;
        }
        return isValid;
    }
}
