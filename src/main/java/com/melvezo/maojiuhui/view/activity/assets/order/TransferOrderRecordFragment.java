/*
 * Shows the user's transfer listings in a paged, refreshable list and lets a listing be cancelled.
 * The adapter reports a cancel tap through transferCancel, which asks for confirmation before the
 * presenter sends the cancel. onCancelSuccess then shows a toast and reloads the first page, so
 * the list reflects the change.
 */
package com.melvezo.maojiuhui.view.activity.assets.order;

import android.view.View;

import com.lorravex.zl.base.BaseRefreshFragment;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.melvezo.maojiuhui.adapter.TransferOrderRecordAdapter;
import com.melvezo.maojiuhui.presenter.asssets.TransferOrderRecordPresenter;
import com.melvezo.maojiuhui.presenter.contract.TransferOrderRecordContract;

/**
 * 挂牌管理: the user's listed transfers; one still listed can be cancelled after a confirm.
 */
public class TransferOrderRecordFragment extends BaseRefreshFragment<TransferOrderRecordPresenter>
        implements TransferOrderRecordContract.View, TransferOrderRecordAdapter.TransferCancelListener {

    public static TransferOrderRecordFragment getInstance() {
        return new TransferOrderRecordFragment();
    }

    @Override
    protected void initInject() {
        // Page size 20 set here is also the size that onCancelSuccess reloads with.
        presenter = new TransferOrderRecordPresenter();
        pageSize = 20;
        loadMoreEnabled = true;
        // The fragment passes itself as the adapter's cancel listener, so a row's cancel tap
        // arrives in transferCancel with that row's order number.
        adapter = new TransferOrderRecordAdapter(getActivity(), this);
    }

    @Override
    public void transferCancel(final String orderNo) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setMessage("确定撤销该挂牌吗？")
                .setFirstBtnText("确定")
                .setFirstClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        // The dialog is dismissed first, and then the order number captured by the
                        // final parameter is sent to the presenter.
                        presenter.transferCancel(orderNo);
                    }
                })
                .setSecondBtnText("取消")
                .setSecondClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                })
                .creatDialog().show();
    }

    @Override
    public void onCancelSuccess() {
        showToast("挂牌已撤销");
        // Reloads from page 1 with the same page size; the two boolean flags are passed to the
        // presenter as they stand.
        presenter.loadListData(1, pageSize, false, true);
    }
}
