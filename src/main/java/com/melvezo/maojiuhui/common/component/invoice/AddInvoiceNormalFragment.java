/*
 * Collects the mailing details for an ordinary invoice and submits them to the user service as an
 * invoice record. The fragment uses the shared invoice layout. It shows the fixed title row and
 * hides the company and bank block. An optional AddressVO passed through the newInstance arguments
 * turns on the choose-address control. On the save click the form is read into string fields and
 * isInputValid checks them in a fixed order; only a valid form is sent, and a successful response
 * finishes the hosting activity.
 */
package com.melvezo.maojiuhui.common.component.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
 * 普通发票
 */
public class AddInvoiceNormalFragment extends BaseFragment {
    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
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
    @BindView(R.id.open_account_bank_titile)
    TextView openAccountBankTitile;
    @BindView(R.id.et_invoice_register_kin_code)
    ClearWithSpaceEditText etInvoiceRegisterKinCode;
    @BindView(R.id.ll_invoice_spacial)
    LinearLayout llInvoiceSpacial;
    @BindView(R.id.tv_choose_address)
    TextView tvChooseAddress;
    @BindView(R.id.tr_invoice_address)
    EditTextMoreLineTableRow trInvoiceAddress;//收票详细地址
    @BindView(R.id.et_invoice_email)
    ClearEditText etInvoiceEmail;    //收票邮编
    @BindView(R.id.et_invoice_name)
    ClearEditText etInvoiceName;    //收票人
    @BindView(R.id.et_invoice_phone)
    ClearEditText etInvoicePhone;    //收票电话

    @BindView(R.id.btn_invoice_save)
    Button btnInvoiceSave;

    /**
     * Read from the arguments in initEventAndData. It stays null when no address was passed, and
     * the choose-address control then stays hidden.
     */
    private AddressVO addressVo;
    private String invoiceTitle = "";                    //发票抬头
    private String address = "";                         //收件地址
    private String zipCode = "";                         //收件邮编
    private String clientName = "";                      //收件人
    private String phone = "";                           //收件电话

    /**
     * The key "addressVO" must match the one read in initEventAndData. A null addressVO is stored
     * as it is and later leaves addressVo null.
     */
    public static AddInvoiceNormalFragment newInstance(AddressVO addressVO) {
        AddInvoiceNormalFragment fragment = new AddInvoiceNormalFragment();
        Bundle args = new Bundle();
        args.putSerializable("addressVO", addressVO);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The special-invoice fragment uses the same layout; the two differ in which sections
     * initEventAndData shows or hides.
     */
    @Override protected int getLayoutId() {
        return R.layout.fragment_invoice;
    }

    @Override protected void initInject() {

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void initEventAndData() {
        // Arguments may be absent, so the bundle is null-checked before the address is read.
        Bundle bundle = getArguments();
        if (bundle != null) {
            addressVo = (AddressVO) bundle.getSerializable("addressVO");
        }

        // Shows the title row and hides the company, tax and bank block, which this invoice kind
        // neither reads nor sends.
        trInvoiceTitle.setVisibility(View.VISIBLE);
        llInvoiceSpacial.setVisibility(View.GONE);

        trInvoiceTitle.setEditableFalse();      //不可编辑
        // The title is preset to this default; on save it is read back from the row as
        // invoiceTitle.
        trInvoiceTitle.setEditTextValue("个人"); //默认发票抬头

        // Without a saved address there is nothing to pick, so the choose-address control is
        // hidden and gets no listener.
        if (addressVo == null) {
            tvChooseAddress.setVisibility(View.GONE);
        } else {
            tvChooseAddress.setVisibility(View.VISIBLE);
            tvChooseAddress.setOnClickListener(new ChooseAddressClickListener(this));
        }
    }

    /**
     * Copies the saved address into the four mailing fields. addressVo must be non-null here
     * because it is dereferenced without a check.
     */
    final void initAddress() {
        trInvoiceAddress.setEditTextValue(addressVo.getAddress());
        etInvoiceEmail.setText(addressVo.getZipCode());
        etInvoiceName.setText(addressVo.getConsignee());
        etInvoicePhone.setText(addressVo.getMobile());
    }

    @OnClick(R.id.btn_invoice_save)
    public void onAddInvoiceClick(View view) {
        // Values are re-read and trimmed on every click, so an entry of only spaces becomes empty
        // and fails validation.
        invoiceTitle = trInvoiceTitle.getEditTextValue().trim();
        address = trInvoiceAddress.getEditTextValue().trim();
        zipCode = etInvoiceEmail.getText().toString().trim();
        clientName = etInvoiceName.getText().toString().trim();
        phone = etInvoicePhone.getText().toString().trim();

        // Nothing is sent when validation fails, because isInputValid has already shown the toast
        // for the first bad field.
        if (isInputValid()) {
            Map<String, String> params = new HashMap<>();
            // Type "0" marks the ordinary invoice. The special-invoice fragment sends "1" together
            // with its company and bank fields.
            params.put("invoiceType", "0");
            params.put("invoiceTitle", invoiceTitle);
            params.put("clientNameRec", clientName);
            params.put("zipcodeRec", zipCode);
            params.put("addressRec", address);
            params.put("mobiletelephoneRec", phone);

            RetrofitHelper.sharedInstance()
                    .createHttpsService(UserService.class)
                    .addInvoiceInfo(ListUtil.delMapNull(params))
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            Loading.show(AddInvoiceNormalFragment.this.getContext());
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
                            AddInvoiceNormalFragment.this.showToast("信息已保存");
                            AddInvoiceNormalFragment.this.getActivity().finish();
                        }
                    });
        }
    }

    /**
     * 添加发票信息必填字段验证
     */
    private boolean isInputValid() {
        // Checks run top to bottom and stop at the first failure, so one click shows only one
        // toast. Example: zip code "10001" has length 5, fails the != 6 test and shows the
        // zip-code toast even when later fields are also wrong.
        boolean isValid = false;
        if (StringUtil.isEmpty(invoiceTitle)) {
            showToast("请填写正确的发票抬头");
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
