/*
 * A compound view that shows the bank account chosen to pay an amount and lets the user pick
 * another one from a bottom dialog. Attaching it to a window reloads the bound bank list through
 * BankManager. Both the success and the error callback then pick a default account, taken from the
 * saved preference or from the sorted list. setOnClick opens a CommonBottomDialog, and that dialog
 * gets its content back from createChildView. setAmount should be called before the list loads,
 * because sorting and the limit checks compare each account against amount.
 */
package com.lorravex.zl.paymentsdk;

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

import com.melvezo.maojiuhui.R;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.adapter.BankAccountSelectSDKPaymentAdapter;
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

import java.util.Collections;
import java.util.List;

public class PaymentBankAccountSelector extends RelativeLayout implements BankListLoadListener, IBankAccountSelector, CommonBottomDialog.RenderChildListener {

    public static final String TAG = "BankAccountSelector";
    public static final String SP_USE_BANK_KEY = "pay_sdk_use_bank_key";
    /**
     * Field initializers run after the RelativeLayout constructor returns, so getContext() already
     * yields the context passed in.
     */
    private Context context = getContext();

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_bank_icon)
    ImageView imgBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.ll_bank_select)
    LinearLayout llBankSelect;

    // 卡列表
    List<BankAccountVO> bankList;
    private BankAccountSelectSDKPaymentAdapter adapter;
    CommonBottomDialog dialog;
    private BankAccountVO selectedBank;
    // 选中了卡
    private IBankAccountChooseSelector chooseSelector;

    public IBankAccountChooseSelector getChooseSelector() {
        return chooseSelector;
    }

    private double amount;
    private String selectorKey;
    private boolean needBalance;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public PaymentBankAccountSelector(Context context) {
        this(context, null);
    }

    public PaymentBankAccountSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children to it, and
        // ButterKnife.bind then reads them to fill the @BindView fields.
        View view = mInflater.inflate(com.lorravex.zl.R.layout.bank_payment_selector, this);
        // The balance option is switched on or off by a string resource, parsed with
        // StringUtils.toBoolean.
        needBalance = StringUtils.toBoolean(context.getString(com.lorravex.zl.R.string.lorravex_config_pay_need_balance));
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    public void refresh() {
        // An open dialog is dismissed first so it does not keep showing a list built from the data
        // being replaced.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // The outcome arrives through onBankLoadSuccess or onBankLoadError, and both of them rerun
        // the default selection.
        BankManager.getInstance().refreshBindBankList("0", "", this);
    }

    public void setSelectedBank(BankAccountVO bankVO) {
        // A null account clears the selection and shows the placeholder text with no icon, and
        // chooseSelector is not notified.
        if (bankVO == null) {
            selectedBank = null;
            setBankName("添加银行卡");
            setBankNumber("");
            imgBankIcon.setImageDrawable(null);
            return;
        }
        this.selectedBank = bankVO;
        rendererView(bankVO);
        if (chooseSelector != null) {
            chooseSelector.chooseSelectorBankVO(bankVO);
        }
    }

    private void rendererView(BankAccountVO bankAccountVO) {
        ImageLoaderManager.getInstance().showImage(StringUtils.fixUrl(bankAccountVO.getBankLogo()), imgBankIcon);
        // The card type suffix is appended only when binding credit cards is supported, and only
        // for accounts that are neither HC nor balance accounts; for example, a credit card shows
        // its bank name followed by the bank_type_xy text.
        this.setBankName(bankAccountVO.getBankName() + (bankAccountVO.isHCAccount() || bankAccountVO.isBalanceAccount() || !PlatformConfigValue.isSupportBindCredit() ? "" : getContext().getString(bankAccountVO.isCreditCard() ? com.lorravex.zl.R.string.bank_type_xy : com.lorravex.zl.R.string.bank_type_cz)));
        // Balance accounts have no account number, so the number line is left empty.
        if (!bankAccountVO.isBalanceAccount()) {
            this.setBankNumber("(" + bankAccountVO.getAsteriskedBankAccount() + ")");
        } else {
            this.setBankNumber("");
        }
    }

    public BankAccountVO getSelectorBank() {
        return this.selectedBank;
    }

    public void clearSelectedBank() {
        setSelectedBank(null);
    }

    public void setSelectorContentGravity(int gravity) {
        llBankSelect.setGravity(gravity);
    }

    public void setShowImageBack(boolean show) {
        this.imgBack.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowImageLogo(boolean show) {
        this.imgBankIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBankName(String name) {
        this.tvBankName.setText(name);
    }

    public void setBankNumber(String number) {
        this.tvBankNumber.setText(number);
    }

    public void setOnClick(FragmentManager fm, String key) {
        // The dialog is built with this view as its RenderChildListener, so its content comes from
        // createChildView.
        selectorKey = key;
        dialog = CommonBottomDialog.newInstance(this, "选择付款方式");
        dialog.show(fm, "CashierDialog");
    }

    @Override
    public View createChildView() {
        View dialogView = LayoutInflater.from(context).inflate(com.lorravex.zl.R.layout.bank_payment_list, null);
        ListView lvOrderList = (ListView) dialogView.findViewById(com.lorravex.zl.R.id.lv_bank_list);
        // The list is rebuilt each time the dialog opens; needBalance is passed as the first
        // argument here, while the default selection path passes false.
        bankList = BankManager.getInstance().getBindBankListByType(needBalance && true, true);
        if (ListUtil.isNotEmpty(bankList)) {
            sortBankList(bankList);
        }
        // A blank BankAccountVO is appended after sorting, so it is always the adapter's last row.
        bankList.add(new BankAccountVO());
        adapter = new BankAccountSelectSDKPaymentAdapter(context, bankList, selectedBank, amount);
        lvOrderList.setAdapter(adapter);
        lvOrderList.setOnItemClickListener(new ItemClickHandler(this));
        return dialogView;
    }

    private void sortBankList(List<BankAccountVO> list) {
        // After the comparator's order is applied, a balance account that cannot cover the amount
        // is moved to the end; with amount 100, a balance of 50 goes last, while a balance of 150
        // keeps its place.
        Collections.sort(list, new BankSortComparator(this));
        BankAccountVO balanceBankAccoutVO = getAccountBalanceByList(list);
        if (balanceBankAccoutVO != null) {
            if (balanceBankAccoutVO.getAccountBalance() < amount) {
                list.remove(balanceBankAccoutVO);
                list.add(balanceBankAccoutVO);
            }
        }
    }

    @Override
    public void selectorBankVO(BankAccountVO bankVO) {
        // Only stores the choice; unlike setSelectedBank, it neither re-renders the view nor
        // notifies chooseSelector.
        this.selectedBank = bankVO;
    }

    @Override
    public void onBankLoadStart() {

    }

    @Override
    public void onBankLoadFinish() {

    }

    @Override
    public void onBankLoadError(String code, String msg) {
        // A failed reload still picks a default from whatever BankManager already holds.
        initBankSelectorView();
    }

    @Override
    public void onBankLoadSuccess(List<?> list) {
        initBankSelectorView();
    }

    /**
     * First tries the account saved under SP_USE_BANK_KEY. If that account is no longer bound or
     * exceeds a limit for amount, it falls back to the first entry of the sorted list, and it
     * clears the selection if that entry fails the same check.
     */
    private void initBankSelectorView() {
        BankAccountVO defaultBankVO = null;
        // The preference is stored per current user id, so each user keeps a separate saved
        // account.
        String sDefaultAccount = SharedPreferencesUtil.getStringSPValue(
                UserManager.sharedInstance().user.getUserId(), SP_USE_BANK_KEY, "");
        defaultBankVO = BankManager.getInstance().getBankByBankAccountFromBindBankList(sDefaultAccount);
        if (defaultBankVO == null || isLargeSingleLimit(defaultBankVO)) {
            List<BankAccountVO> bankList = BankManager.getInstance().getBindBankListByType(needBalance && false, true);
            if (ListUtil.isNotEmpty(bankList)) {
                sortBankList(bankList);
            }
            if (ListUtil.isNotEmpty(bankList)) {
                defaultBankVO = bankList.get(0);
            }
            // Only the first sorted entry is checked; later entries are not tried.
            if (defaultBankVO == null || isLargeSingleLimit(defaultBankVO)) {
                setSelectedBank(null);
            } else {
                setSelectedBank(defaultBankVO);
            }
        } else {
            setSelectedBank(defaultBankVO);
        }
    }

    /**
     * Returns the first balance account in list order, or null when the list is empty or holds
     * none; the candidate is reset to null after every non-balance entry, so a non-match is never
     * returned.
     */
    public BankAccountVO getAccountBalanceByList(List<BankAccountVO> list) {
        BankAccountVO bankAccountVO = null;
        if (!ListUtil.isEmpty(list)) {
            for (BankAccountVO account : list) {
                bankAccountVO = account;
                if (account.isBalanceAccount()) {
                    break;
                } else {
                    bankAccountVO = null;
                }
            }
        }
        return bankAccountVO;
    }

    final boolean isLargeSingleLimit(BankAccountVO vo) {
        // A singleLimit of -1 skips the limit check. For example, a limit of 5000 with an amount
        // of 6000 gives true, while a limit of -1 gives false unless the account is a balance
        // account whose balance is below amount.
        return vo.getSingleLimit() != -1 && amount - vo.getSingleLimit() > 0D || (vo.isBalanceAccount() && vo.getAccountBalance() < amount);

    }
}
