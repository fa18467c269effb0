/*
 * Lists banks in a refreshable list and gives the tapped BankVO to a static selector before
 * finishing. Intent extras control the behaviour: HC accounts can be hidden, the adapter's limit
 * display can be switched, and banks already in the bound list can be removed. replaceData applies
 * these filters to the data the presenter delivers. startActivity writes the extras, sends the
 * intent, and then stores the selector statically.
 */
package com.lorravex.zl.view.activity.bank;

import android.content.Context;
import android.content.Intent;

import com.bridelia.utils.ListUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.adapter.BankSelectAdapter;
import com.lorravex.zl.base.BaseRefreshActivity;
import com.lorravex.zl.interfac.IBankSelector;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.presenter.bank.BankPresenter;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.view.selector.BankSelector;

import java.util.ArrayList;
import java.util.List;

public class BankSelectActivity extends BaseRefreshActivity<BankPresenter> {

    private List<BankVO> bankList = new ArrayList<>();
    private BankVO bankVO;
    private boolean isShowHC;
    private boolean isShowLimit;
    private String sourceType;
    private boolean isRemoveBindCard ;

    static IBankSelector bankSelector;

    @Override
    protected void initInject() {
        Intent intent = getIntent();

        // All three flags default to true when the extra is absent, so the no-extra launch shows
        // HC accounts and limits and removes banks that are already bound.
        isShowHC = intent.getBooleanExtra("isShowHC", true);
        isShowLimit = intent.getBooleanExtra("isShowLimit", true);
        isRemoveBindCard = intent.getBooleanExtra("isRemoveBindCard", true);

        bankVO = (BankVO) intent.getSerializableExtra("bankVO");
        sourceType = intent.getStringExtra("sourceType");
        // Normalised to an empty string so that the presenter never gets a null source type.
        if (sourceType == null) {
            sourceType = "";
        }

        presenter = new BankPresenter(null, sourceType);

        rclvBase.setPadding(0, DisplayUtil.dp2Px(10), 0, 0);

        enableLoadMore = false;

        adapter = new BankSelectAdapter(this, isShowLimit,bankVO);
        ((BankSelectAdapter) adapter).setmDatas(BankManager.getInstance().getmAllBankList());
        adapter.setOnItemClickListener((view, position, data) -> {
            if (bankSelector != null) {
                // Reads the adapter's current data instead of bankList, so the position refers to
                // the row that was actually displayed.
                bankSelector.selectorBankVO((BankVO) adapter.getmDatas().get(position));
            }
            finish();
        });

    }

    @Override
    public void replaceData(List data) {
        bankList.clear();
        for (Object item : data) {
            BankVO bankVO = (BankVO) item;
            // HC accounts are dropped here, before the bound-card check, when isShowHC is false.
            if (!isShowHC) {
                if (bankVO.isHCAccount()) {
                    continue;
                }
            }

            // When isRemoveBindCard is set and either MyApplicationContext.platformId equals config_platform_id or
            // the bank is an HC account, banks already in the bound list are dropped. Otherwise
            // every bank is kept.
            if (isRemoveBindCard && (MyApplicationContext.platformId.equals(getString(R.string.config_platform_id)) || bankVO.isHCAccount())) {
                if (BankManager.getInstance().getBankByBankNoFromBindBankList(bankVO.getBankNo()) == null) {
                    bankList.add(bankVO);
                }
            }else {
                bankList.add(bankVO);
            }
        }
        // The empty state is chosen from the incoming data; otherwise the filtered bankList
        // replaces the adapter's content and the loading layout switches to the list.
        if (ListUtil.isEmpty(data)) {
            showEmpty();
        } else {
            adapter.replaceData(bankList);
            loadingLayout.showContent();
        }
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        barList.setTitle("选择银行");

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            presenter.refresh();
        });

    }

    public static void startActivity(Context context, BankVO bankVO, BankSelector bankSelector, boolean isShowHC, boolean isShowLimit, boolean isRemoveBindCard, String sourceType) {
        Intent intent = new Intent(context, BankSelectActivity.class);
        intent.putExtra("bankVO", bankVO);
        intent.putExtra("isShowHC", isShowHC);
        intent.putExtra("isRemoveBindCard", isRemoveBindCard);
        intent.putExtra("isShowLimit", isShowLimit);
        intent.putExtra("sourceType", sourceType);
        context.startActivity(intent);

        // The selector is stored after the intent is sent; it stays in the static field for later
        // launches until the next startActivity replaces it.
        BankSelectActivity.bankSelector = bankSelector;
    }

}
