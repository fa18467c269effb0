/*
 * A custom view that shows either a title and hint placeholder or the chosen account's logo, name
 * and a second line with its balance, pay limit or masked number. XML attributes set the labels,
 * layout and which accounts qualify: HC, balance and credit card. On attach it reloads the bound
 * bank list using sortType. On success the list is first stored in BankManager; on either outcome
 * initBankSelectorView then picks the saved account or a fallback. setSelectedBank switches
 * between placeholder and account info, renders the account and notifies the optional
 * chooseSelector.
 */
package com.lorravex.zl.view.selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorravex.zl.R;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.interfac.BankListLoadListener;
import com.lorravex.zl.interfac.IBankAccountChooseSelector;
import com.lorravex.zl.interfac.IBankAccountSelector;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.SharedPreferencesUtil;
import com.lorravex.zl.util.StringUtils;

import java.util.List;

/**
 * 银行账户选择控件，包括余额、信用卡和借记卡
 */
public class BankAccountSelector extends RelativeLayout implements BankListLoadListener, IBankAccountSelector {
    /**
     * Preference key, stored under the current user id, read in the constructor into
     * savedBankAccount.
     */
    public static final String USE_BANK_KEY = "use_bank_key";
    @BindView(R.id.iv_bank_icon)
    ImageView ivBankIcon;

    @BindView(R.id.tv_bank_name)
    TextView tvBankName;

    @BindView(R.id.tv_pay_limit)
    TextView tvPayLimit;

    @BindView(R.id.rl_bank_info)
    RelativeLayout rlBankInfo;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.img_right)
    ImageView imgRight;

    @BindView(R.id.rl_bank_select_background)
    RelativeLayout rlBankSelectBackground;

    /**
     * Current account; null while the placeholder is shown.
     */
    BankAccountVO selectedBank;

    private IBankAccountChooseSelector chooseSelector;

    public IBankAccountChooseSelector getChooseSelector() {
        return chooseSelector;
    }

    public void setChooseSelector(IBankAccountChooseSelector chooseSelector) {
        this.chooseSelector = chooseSelector;
    }

    public BankAccountSelector(Context context){
        this(context,null);
    }

    /**
     * Taken from the can_click attribute (default true) and changed later through setCanClick.
     */
    boolean canClick;
    /**
     * Chooses which of the two non-balance layouts rendererView uses.
     */
    boolean showBankLimit;
    boolean showHc;     //是否显示HC账户
    boolean showBalance;//是否显示余额
    boolean usePayPlatformStatus;
    boolean showAddBankBtn;//是否显示添加银行卡按钮
    /**
     * When false, credit cards are rejected both for the saved account and in the fallback lookup.
     */
    boolean supportCreditCard;//是否支持信用卡

    /**
     * Passed to refreshBindBankList on attach.
     */
    String sortType;

    public BankAccountSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each default below applies when the attribute is not set in XML. All reads must come
        // before recycle, which returns the array for reuse.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.bank_attrs);
        String title = typedArray.getString(R.styleable.bank_attrs_bank_title);
        String hint = typedArray.getString(R.styleable.bank_attrs_bank_hint);
        boolean isShowBackLine = typedArray.getBoolean(R.styleable.bank_attrs_is_show_bank_backLine,true);
        canClick = typedArray.getBoolean(R.styleable.bank_attrs_can_click,true);
        // Title width defaults to the DP75 dimension.
        float textWidth = typedArray.getDimension(R.styleable.bank_attrs_bank_width,getResources().getDimension(R.dimen.DP75));
        boolean isShowRight = typedArray.getBoolean(R.styleable.bank_attrs_is_show_right,true);
        showBankLimit = typedArray.getBoolean(R.styleable.bank_attrs_is_show_bank_limit,true);
        showHc = typedArray.getBoolean(R.styleable.bank_attrs_is_show_hc,true);
        showBalance = typedArray.getBoolean(R.styleable.bank_attrs_is_show_balance,true);
        usePayPlatformStatus = typedArray.getBoolean(R.styleable.bank_attrs_is_use_payPlatform_status,false);
        showAddBankBtn = typedArray.getBoolean(R.styleable.bank_attrs_is_show_add_bank_btn,true);
        supportCreditCard = typedArray.getBoolean(R.styleable.bank_attrs_bank_is_support_credit_card,true);
        sortType = typedArray.getString(R.styleable.bank_attrs_bank_sort_type);
        typedArray.recycle();
        // An absent or empty sort type becomes "0".
        if (StringUtil.isEmpty(sortType)) {
            sortType = "0";
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.selector_account_bank, this);
        ButterKnife.bind(this, view);
        if (StringUtil.isNotEmpty(title)) {
            tvTitle.setText(title);
        }
        if (StringUtil.isNotEmpty(hint)) {
            tvHint.setText(hint);
        }
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) tvTitle.getLayoutParams();
        // The float dimension is truncated to whole pixels.
        layoutParams.width = (int) textWidth;
        tvTitle.setLayoutParams(layoutParams);
        imgRight.setVisibility(isShowRight? VISIBLE:GONE);

        // Clicks anywhere on the view go to BankSelectorClickListener, which gets this view and
        // the context.
        setOnClickListener(new BankSelectorClickListener(this,context));

        setIsShowBckGroundLine(isShowBackLine);
        // Needs a current user, since the saved choice is keyed by its user id. The value is read
        // only here.
        savedBankAccount = SharedPreferencesUtil.getStringSPValue(UserManager.sharedInstance().user.getUserId(), USE_BANK_KEY,"");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Results come back through onBankLoadSuccess or onBankLoadError on this view.
        BankManager.getInstance().refreshBindBankList(sortType, this);
    }


    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }





    public void setSelectedBank(BankAccountVO selectedBank) {
        // A null choice restores the placeholder and hides the info block, without notifying
        // chooseSelector.
        if (selectedBank == null) {
            tvTitle.setVisibility(VISIBLE);
            tvHint.setVisibility(VISIBLE);
            rlBankInfo.setVisibility(GONE);
            this.selectedBank = null;
            return;
        }
        this.selectedBank = selectedBank;
        tvTitle.setVisibility(GONE);
        tvHint.setVisibility(GONE);
        rlBankInfo.setVisibility(VISIBLE);
        rendererView(selectedBank);
        if(chooseSelector != null){
            chooseSelector.chooseSelectorBankVO(selectedBank);
        }
    }

    /**
     * Expects a non-null account; setSelectedBank returns before calling it with null. A balance
     * account shows its name and its balance formatted by formatFloatMax2 plus "元". Otherwise the
     * card-type suffix applies as in the payment selector. Without bank limit, the masked number
     * goes on the second line after "尾号" and a tab. With bank limit, it is added to the name as
     * "(尾号m)" and the pay limit text fills the second line.
     */
    private void rendererView(BankAccountVO selectedBank) {
        ImageLoaderManager.getInstance().showImage(StringUtils.fixUrl(selectedBank.getBankLogo()), ivBankIcon);
        String limitStr = null;
        String bankName = null;
        if (selectedBank.isBalanceAccount()) {
            bankName = selectedBank.getBankName();
            limitStr = NumberUtil.formatFloatMax2(selectedBank.getAccountBalance()) + "元";
        } else {
            String bankTypeStr = "";
            //HC账户和余额账户不显示卡类型
            if (!showBankLimit) {
                if (!selectedBank.isHCAccount() && !selectedBank.isBalanceAccount() && PlatformConfigValue.isSupportBindCredit()) {
                    bankTypeStr = getContext().getString(selectedBank.isCreditCard() ? R.string.bank_type_xy : R.string.bank_type_cz);
                }
                bankName = selectedBank.getBankName() + bankTypeStr;
                limitStr = "尾号" + "\t" + selectedBank.getAsteriskedBankAccount();

            } else {
                if (!selectedBank.isHCAccount() && !selectedBank.isBalanceAccount() && PlatformConfigValue.isSupportBindCredit()) {
                    bankTypeStr = getContext().getString(selectedBank.isCreditCard() ? R.string.bank_type_xy : R.string.bank_type_cz);
                }
                bankName = selectedBank.getBankName() + bankTypeStr + "(尾号" + selectedBank.getAsteriskedBankAccount() + ")";
                limitStr = selectedBank.getPayLimitInfo();
            }
        }
        tvBankName.setText(bankName);
        tvPayLimit.setText(limitStr);

        // The second line is hidden whenever its text is null or empty, for example when an
        // account has no pay limit info.
        tvPayLimit.setVisibility(StringUtil.isEmpty(limitStr) ? GONE : VISIBLE);

    }


    /**
     * Only sets the field: the view and chooseSelector are left unchanged, unlike setSelectedBank.
     */
    public void setSelectorBank(BankAccountVO selectedBank){
        this.selectedBank = selectedBank;
    }
    /**
     * Restores the placeholder without touching the stored preference or notifying chooseSelector.
     */
    public void clearSelectedBank() {
        selectedBank = null;
        tvHint.setVisibility(VISIBLE);
        rlBankInfo.setVisibility(GONE);
        tvTitle.setVisibility(VISIBLE);

    }

    public void setHintText(String hintText){
        this.tvHint.setText(hintText);
    }

    public void setSelectorTitle(String title) {
        this.tvTitle.setText(title);
    }

    public boolean isHCBank() {
        // False when nothing is selected; otherwise compares the bank number with BANK_HCZQ.
        return selectedBank != null && BankAccountVO.BANK_HCZQ.equals(selectedBank.getBankNo());
    }


    public BankAccountVO getSelectorBank() {
        return selectedBank;
    }







    @Override
    public void selectorBankVO(BankAccountVO bankAccountVO) {
        // A choice made through this interface goes through setSelectedBank, so it is displayed
        // and forwarded to chooseSelector.
        setSelectedBank(bankAccountVO);
    }


    public void setIsShowBckGroundLine(boolean isShowBackLine) {
        // Swaps between the table row background with and without its line.
        this.rlBankSelectBackground.setBackgroundResource(isShowBackLine ? R.drawable.table_row_background : R.drawable.table_row_background_no_line);
    }

    @Override
    public void onBankLoadStart() {

    }

    @Override
    public void onBankLoadFinish() {

    }

    @Override
    public void onBankLoadError(String errorMessage, String errorCode) {
        initBankSelectorView();
    }

    @Override
    public void onBankLoadSuccess(List<?> data) {
        // The list is stored in BankManager before the selection is resolved, so the lookups below
        // search the fresh data. The cast is unchecked, so elements are not verified here.
        BankManager.getInstance().setmBindBankList((List<BankAccountVO>)data);
        initBankSelectorView();
    }

    private String savedBankAccount;         //之前选择的银行帐户

    private void initBankSelectorView() {
        //选中的银行从绑定的银行列表根据帐号查询出来的实体
        BankAccountVO bankFromBindList = BankManager.getInstance().getBankByBankAccountFromBindBankList(savedBankAccount);

        //优先从选择的银行帐户支持app支付平台并且支持的卡类型时显示
        if (bankFromBindList != null
                && bankFromBindList.isSupportAppPlatform()
                && (supportCreditCard || !bankFromBindList.isCreditCard())) {
            setSelectedBank(bankFromBindList);
        } else {
            //获取第一个支持支付平台的银行卡
            BankAccountVO bankAccountVO = BankManager.getInstance().getBankSupportFirstAppPlatform(showBalance,showHc, supportCreditCard);
            if (bankAccountVO != null) {
                setSelectedBank(bankAccountVO);
            }
        }
    }
}
