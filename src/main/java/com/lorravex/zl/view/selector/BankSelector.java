/*
 * A row view that shows either a chosen bank (logo, full name with a card-type suffix, limit text)
 * or a hint, and opens BankSelectActivity on request. Styled attributes set its title, hint, title
 * width and which parts show; the setters that apply them run after the ButterKnife bind because
 * they touch bound views. Attaching to a window starts a BankManager list load, and the success
 * and error callbacks both try to preselect the bank given to setDefaultBankNo. A pick made in
 * BankSelectActivity comes back through selectorBankVO into setSelectedBank, which renders it and
 * passes it to the optional IBankChooseSelector.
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

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.interfac.BankListLoadListener;
import com.lorravex.zl.interfac.IBankChooseSelector;
import com.lorravex.zl.interfac.IBankSelector;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.activity.bank.BankSelectActivity;

import java.util.List;

/**
 * 类名 BankSelector.java
 */

public class BankSelector extends RelativeLayout implements BankListLoadListener, IBankSelector {

    public BankSelector(Context context) {
        this(context, null);
    }

    @BindView(R.id.iv_bank_icon)
    ImageView ivBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.rl_bank_info)
    RelativeLayout rlBankInfo;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_bank_select_background)
    RelativeLayout rlBankSelectBackground;
    @BindView(R.id.tv_pay_limit)
    TextView tvPayLimit;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The bank currently shown, also handed to BankSelectActivity as its preselection; set by
     * setSelectedBank and setSelectorBank, and cleared only by clearSelectedBank.
     */
    private BankVO selectedBank;

    /**
     * Bank number to preselect once a bank list load reports back; while null, no preselection
     * happens.
     */
    private String defaultBankNo;

    private String defaultCardType = "1";
    private boolean canClick;

    private IBankChooseSelector chooseSelector;
    /**
     * Empty selects the online bank list and anything else the offline list, for both loading and
     * default lookup; it is also passed on to BankSelectActivity.
     */
    private String bankSourceType;

    public BankSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.bank_attrs);
        String title = ta.getString(R.styleable.bank_attrs_bank_title);
        String hint = ta.getString(R.styleable.bank_attrs_bank_hint);
        boolean isShowBankBackLine = ta.getBoolean(R.styleable.bank_attrs_is_show_bank_backLine, true);
        canClick = ta.getBoolean(R.styleable.bank_attrs_can_click, true);
        // Falls back to the DP75 dimension when bank_width is absent; the value becomes the
        // title's layout width below.
        float titleWidth = ta.getDimension(R.styleable.bank_attrs_bank_width, getResources().getDimension(R.dimen.DP75));
        boolean isShowRight = ta.getBoolean(R.styleable.bank_attrs_is_show_right, true);
        showLimit = ta.getBoolean(R.styleable.bank_attrs_is_show_bank_limit, true);
        showHC = ta.getBoolean(R.styleable.bank_attrs_is_show_hc, true);
        removeBindCard = ta.getBoolean(R.styleable.bank_attrs_is_remove_bind_card, true);
        bankSourceType = ta.getString(R.styleable.bank_attrs_bank_source_type);
        ta.recycle();
        if (StringUtil.isEmpty(bankSourceType)) {
            bankSourceType = "";
        }
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.selector_bank, this);
        // The visibility and text setters below use the bound fields, so they have to run after
        // this bind.
        ButterKnife.bind(this, view);
        if (StringUtil.isNotEmpty(title)) {
            tvTitle.setText(title);
        }
        setHint(hint);
        RelativeLayout.LayoutParams tvTitleParam = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        tvTitleParam.width = (int) titleWidth;
        tvTitle.setLayoutParams(tvTitleParam);
        setIsShowLimit(showLimit);
        setIsShowRightImage(isShowRight);
        setIsShowBckGroundLine(isShowBankBackLine);
    }

    /**
     * Attribute value passed on to BankSelectActivity; setIsShowLimit changes only limitVisible,
     * not this.
     */
    private boolean showLimit;
    private boolean limitVisible;
    private boolean showHC;
    private boolean removeBindCard;

    public void setShowHC(boolean showHC) {
        this.showHC = showHC;
    }

    public IBankChooseSelector getChooseSelector() {
        return chooseSelector;
    }

    public void setChooseSelector(IBankChooseSelector chooseSelector) {
        this.chooseSelector = chooseSelector;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so if the load reports back the default bank is applied again over
        // any current selection.
        if (StringUtil.isEmpty(bankSourceType)) {
            BankManager.getInstance().getAllBankList(false, this);
        } else {
            BankManager.getInstance().getAllOfflineBankList(false, this);
        }
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public boolean isCanClick() {
        return canClick;
    }

    /**
     * Does nothing while clicking is disabled; this view is passed as the IBankSelector that
     * receives the pick through selectorBankVO.
     */
    public void gotoBankSelectActivity() {
        if (canClick) {
            BankSelectActivity.startActivity(getContext(), selectedBank, this, showHC, showLimit, removeBindCard, bankSourceType);
        }
    }

    /**
     * Only stores the values; the preselection happens when a bank list load succeeds or fails, or
     * on a direct setDefaultBankVOByBankNO call.
     */
    public void setDefaultBankNo(String bankNo, String cardType) {
        defaultBankNo = bankNo;
        defaultCardType = cardType;
    }

    public void setSelectedBank(BankVO bankVO) {
        // Null only switches to the hint row; the stored bank is kept and the chooser is not told.
        if (bankVO == null) {
            this.tvHint.setVisibility(VISIBLE);
            this.rlBankInfo.setVisibility(GONE);
        } else {
            selectedBank = bankVO;
            this.tvHint.setVisibility(GONE);
            this.rlBankInfo.setVisibility(VISIBLE);
            rendererView(bankVO);
            if (chooseSelector != null) {
                chooseSelector.chooseSelectorBankVO(bankVO);
            }
        }
    }

    private void rendererView(BankVO vo) {
        // No suffix for HC accounts or when credit card binding is off; otherwise the bank_type_xy
        // text for credit cards or bank_type_cz for the rest is appended to the full name.
        String bankType = (vo.isHCAccount() || !PlatformConfigValue.isSupportBindCredit())
                ? "" : getContext().getString(vo.isCreditCard() ? R.string.bank_type_xy : R.string.bank_type_cz);
        tvBankName.setText(vo.getBankFullName() + bankType);
        tvPayLimit.setText(vo.getLimitInfo());
        ImageLoaderManager.getInstance().showImage(StringUtils.fixUrl(vo.getBankLogo()), ivBankIcon);
        // Hides the limit row when the bank has no limit text, and shows it again when limit
        // display is enabled and the bank has limit text.
        tvPayLimit.setVisibility(limitVisible && StringUtil.isNotEmpty(vo.getLimitInfo()) ? VISIBLE : GONE);
    }

    /**
     * Stores the bank without touching the views or the chooser, unlike setSelectedBank.
     */
    public void setSelectorBank(BankVO bankVO) {
        selectedBank = bankVO;
    }

    public void clearSelectedBank() {
        this.selectedBank = null;
        this.tvHint.setVisibility(VISIBLE);
        this.rlBankInfo.setVisibility(GONE);
    }

    public void setHintText(String tip) {
        this.tvHint.setText(tip);
    }

    public void setSelectorTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Compares the bank number with BankVO.BANK_HCZQ, a separate test from the isHCAccount flag
     * that rendererView uses.
     */
    public boolean isHCBank() {
        return this.selectedBank != null && BankVO.BANK_HCZQ.equals(this.selectedBank.getBankNo());
    }

    public boolean isCreditCard() {
        return selectedBank != null && selectedBank.isCreditCard();
    }

    public BankVO getSelectorBank() {
        return selectedBank;
    }

    @Override
    public void selectorBankVO(BankVO bankVO) {
        setSelectedBank(bankVO);
    }

    /**
     * Also sets the flag that rendererView reads, so later renders keep this choice; turning it on
     * shows the row at once even when the current bank has no limit text.
     */
    public void setIsShowLimit(boolean isShowLimit) {
        limitVisible = isShowLimit;
        tvPayLimit.setVisibility(isShowLimit ? VISIBLE : GONE);
    }

    public void setIsShowBckGroundLine(boolean isShowBankBackLine) {
        rlBankSelectBackground.setBackgroundResource(isShowBankBackLine
                ? R.drawable.table_row_background : R.drawable.table_row_background_no_line);
    }

    public void setIsShowRightImage(boolean isShowRight) {
        imgRight.setVisibility(isShowRight ? VISIBLE : GONE);
    }

    @Override
    public void onBankLoadStart() {

    }

    @Override
    public void onBankLoadFinish() {

    }

    /**
     * A failed load still runs the default lookup against whatever BankManager's list holds at
     * that point.
     */
    @Override
    public void onBankLoadError(String errCode, String errMsg) {
        setDefaultBankVOByBankNO(defaultBankNo, defaultCardType);
    }

    @Override
    public void onBankLoadSuccess(List<?> list) {
        setDefaultBankVOByBankNO(defaultBankNo, defaultCardType);
    }

    /**
     * A null bankNo or no match leaves the current selection untouched; the offline lookup ignores
     * cardType.
     */
    public void setDefaultBankVOByBankNO(String bankNo, String cardType) {
        if (bankNo != null) {
            BankVO defaultBank = null;
            if (StringUtil.isEmpty(bankSourceType)) {
                defaultBank = BankManager.getInstance().getBankByBankNoFromAllBankList(bankNo, cardType);
            } else {
                defaultBank = BankManager.getInstance().getBankByBankNoFromAllOfflineBankList(bankNo);
            }
            if (defaultBank != null) {
                setSelectedBank(defaultBank);
            }
        }
    }

    /**
     * Null or empty keeps the existing hint text, unlike setHintText, which always overwrites it.
     */
    public void setHint(String hint) {
        if (StringUtil.isNotEmpty(hint)) {
            this.tvHint.setText(hint);
        }
    }
}
