/*
 * A custom view that shows one payment bank account (logo, name with card type, masked number) and
 * lets the user pick another from a bottom dialog list. On each attach, refresh asks BankManager
 * to reload the bound bank list with this view as listener. Both the success and the error
 * callback run initBankSelectorView, which resolves the account to show. setSelectedBank stores
 * the account number per user, renders it and forwards it to the optional chooseSelector.
 * setOnClick opens the dialog, and createChildView builds the dialog's list from the manager's
 * current bind list.
 */
package com.lorravex.zl.view.selector;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorravex.zl.R;
import com.lorravex.zl.adapter.BankAccountSelectPaymentAdapter;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.interfac.BankListLoadListener;
import com.lorravex.zl.interfac.IBankAccountChooseSelector;
import com.lorravex.zl.interfac.IBankAccountSelector;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.SharedPreferencesUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.dialog.CommonBottomDialog;

import java.util.List;

/**
 * 付款银行账户选择控件，包括余额、信用卡和借记卡
 */
public class BankAccountPaymentSelector extends RelativeLayout implements BankListLoadListener, IBankAccountSelector, CommonBottomDialog.RenderChildListener {
    /**
     * Preference key, stored under the current user id, that holds the account number of the last
     * bank passed to setSelectedBank; the constructor reads it back into savedBankAccount.
     */
    public static final String PAYMENT_USE_BANK_KEY = "payment_use_bank_key";
    public static final String BANK_SELECTOR_TAG = "BankAccountSelector";


    @BindView(R.id.img_bank_icon)
    ImageView imgBankIcon;

    @BindView(R.id.tv_bank_name)
    TextView tvBankName;

    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.ll_bank_select)
    LinearLayout llBankSelect;

    private BankAccountSelectPaymentAdapter adapter;
    /**
     * List the dialog adapter was last built from, fetched fresh from BankManager in each
     * createChildView call.
     */
    List<BankAccountVO> bankAccounts;
    /**
     * Dialog opened by the latest setOnClick; refresh dismisses it and clears this reference
     * before reloading.
     */
    CommonBottomDialog dialog;
    Context context;


    /**
     * Account currently chosen; null until a load resolves one, after clearSelectedBank, or after
     * a null selection.
     */
    private BankAccountVO selectedBank;
    /**
     * Optional listener told of every non-null account passed to setSelectedBank.
     */
    private IBankAccountChooseSelector chooseSelector;

    public IBankAccountChooseSelector getChooseSelector() {
        return chooseSelector;
    }

    public void setChooseSelector(IBankAccountChooseSelector chooseSelector) {
        this.chooseSelector = chooseSelector;
    }


    public BankAccountPaymentSelector(Context context){
        this(context,null);
    }

    public BankAccountPaymentSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept so createChildView can inflate the list layout and build its adapter.
        this.context = getContext();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root adds the layout as its children, which ButterKnife then
        // binds into the fields.
        View view = inflater.inflate(R.layout.bank_payment_selector,this);

        ButterKnife.bind(this, view);
        // Needs a current user, since the saved choice is keyed by its user id. This value is read
        // only here, so later saves reach initBankSelectorView only in a newly built selector.
        savedBankAccount = SharedPreferencesUtil.getStringSPValue(UserManager.sharedInstance().user.getUserId(), PAYMENT_USE_BANK_KEY,"");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching to a window reloads the list, so the shown account is resolved again each
        // time.
        refresh();
    }

    public void refresh(){
        if(dialog != null){
            // Closing the open list first keeps it from showing data the reload is about to
            // replace.
            dialog.dismiss();
            dialog = null;
        }
        // Results come back through onBankLoadSuccess or onBankLoadError on this view.
        BankManager.getInstance().refreshBindBankList("1", this);
    }


    public void setSelectedBank(BankAccountVO selectedBank) {
        // A null choice only clears the field: the display, the stored preference and the listener
        // are left untouched.
        if (selectedBank == null) {
            this.selectedBank = null;
            return;
        }
        this.selectedBank = selectedBank;
        SharedPreferencesUtil.setStringSPValue(UserManager.sharedInstance().user.getUserId(),PAYMENT_USE_BANK_KEY, this.selectedBank.getBankAccount());
        rendererView(selectedBank);
        if(chooseSelector != null){
            chooseSelector.chooseSelectorBankVO(selectedBank);
        }
    }

    /**
     * With null, clears the icon and both texts. Otherwise the name gets a card-type suffix only
     * for accounts that are neither HC nor balance, and only when the platform supports binding
     * credit cards: bank_type_xy for credit cards, bank_type_cz for others.
     */
    private void rendererView(BankAccountVO selectedBank) {
        if (selectedBank == null) {
            imgBankIcon.setImageDrawable(null);
            setBankName("");
            setBankNumber("");
            return;
        }
        ImageLoaderManager.getInstance().showImage(StringUtils.fixUrl(selectedBank.getBankLogo()), imgBankIcon);
        String bankTypeStr = "";
        //HC账户和余额账户不显示卡类型
        if (!selectedBank.isHCAccount() && !selectedBank.isBalanceAccount() && PlatformConfigValue.isSupportBindCredit()) {
            bankTypeStr = getContext().getString(selectedBank.isCreditCard() ? R.string.bank_type_xy : R.string.bank_type_cz);
        }
        setBankName(selectedBank.getBankName() + bankTypeStr);
        // The masked account is wrapped in parentheses, so a masked value m is shown as "(m)".
        setBankNumber("(" + selectedBank.getAsteriskedBankAccount() + ")");
    }




    public BankAccountVO getSelectorBank() {
        return selectedBank;
    }

    /**
     * Unlike setSelectedBank(null), this also blanks the display. The saved preference is kept, so
     * the next load can select that account again.
     */
    public void clearSelectedBank() {
        selectedBank = null;
        rendererView(selectedBank);
    }

    /**
     * 设置内容的对齐方式
     */
    public void setSelectorContentGravity(int gravity) {
        llBankSelect.setGravity(gravity);
    }

    public void setShowImageBack(boolean showImageBack) {
        imgBack.setVisibility(showImageBack ? VISIBLE : GONE);
    }

    public void setShowImageLogo(boolean showImageLogo) {
        imgBankIcon.setVisibility(showImageLogo ? VISIBLE : GONE);
    }

    public void setBankName(String bankName) {
        tvBankName.setText(bankName);
    }

    public void setBankNumber(String bankNumber) {
        tvBankNumber.setText(bankNumber);
    }
    private String dialogKey;




    /**
     * Builds a new dialog on each call and keeps it in dialog so that refresh can close it. The
     * key is only stored in dialogKey.
     */
    public void setOnClick(FragmentManager fragmentManager, String key) {
        dialogKey = key;
        dialog = CommonBottomDialog.newInstance(this,"选择付款方式");
        dialog.show(fragmentManager, "SweepPaymentDialog");

    }

    @Override
    public View createChildView() {

        View popupView = LayoutInflater.from(context).inflate(R.layout.bank_payment_list,null);
        ListView lvBankList = (ListView) popupView.findViewById(R.id.lv_bank_list);
        // Read when the dialog builds its content, so the list reflects the latest bind list the
        // manager holds.
        bankAccounts = BankManager.getInstance().getBindBankListByType(false,false);
        //列表末尾追加一个空的银行项
        bankAccounts.add(new BankAccountVO());
        // The adapter receives the current selection along with the list.
        adapter = new BankAccountSelectPaymentAdapter(context,bankAccounts, selectedBank);
        lvBankList.setAdapter(adapter);
        // Item taps go to BankPaymentItemClickListener, which is handed this selector.
        lvBankList.setOnItemClickListener(new BankPaymentItemClickListener(this));
        return popupView;
    }




    @Override
    public void selectorBankVO(BankAccountVO bankAccountVO) {
        // Only replaces the field. Nothing is rendered, saved to preferences or sent to
        // chooseSelector here.
        selectedBank = bankAccountVO;
    }

    @Override
    public void onBankLoadStart() {

    }

    @Override
    public void onBankLoadFinish() {

    }

    @Override
    public void onBankLoadError(String errorMessage, String errorCode) {
        // A failed load still resolves a selection from whatever list BankManager already holds.
        initBankSelectorView();
    }

    @Override
    public void onBankLoadSuccess(List<?> data) {
        // The selection comes from BankManager's lookups rather than from data.
        initBankSelectorView();
    }


    private String savedBankAccount;         //之前选择的银行帐户
    private BankAccountVO bankFromBindList;  //选中的银行从绑定的银行列表根据帐号查询出来的实体

    private void initBankSelectorView() {
        // Looks up the account number read in the constructor in the manager's bind list.
        bankFromBindList = BankManager.getInstance().getBankByBankAccountFromBindBankList(savedBankAccount);

        //优先从选择的银行帐户支持银联支付时显示
        if (bankFromBindList != null  && bankFromBindList.isSignUnionPay()) {
            setSelectedBank(bankFromBindList);
        } else {
            BankAccountVO bankAccountVO = BankManager.getInstance().getBankAccountIndex();
            // If the manager has no index account either, the current selection stays as it was.
            if (bankAccountVO != null) {
                setSelectedBank(bankAccountVO);
            }
        }
    }
}
