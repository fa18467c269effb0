/*
 * Shows the delivery detail of one wine order: a header built from the OrderRecordItemVO passed in
 * the intent, above a list of delivery entries that ExpressWinePresenter loads. startActivity
 * stores the record under "detailVo". initInject reads it back, gives its delivery and order
 * numbers to a new presenter, and attaches the adapter. initEventAndData then starts the first
 * load and adds the header. Results come back through the BaseRefreshContract.View callbacks,
 * which update the adapter, the refresh layout and the loading layout.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.adapter.ExpressDetailAdapter;
import com.melvezo.maojiuhui.model.data.assets.ExpressItemVO;
import com.melvezo.maojiuhui.model.data.assets.OrderRecordItemVO;
import com.melvezo.maojiuhui.presenter.asssets.ExpressWinePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.header.MaterialHeader;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

/**
 * 物流详情
 * */
public class ExpressWineDetailActivity extends BaseActivity<ExpressWinePresenter> implements BaseRefreshContract.View {

    @BindView(R.id.bar_list)
    DefaultTitleBar barList;
    @BindView(R.id.header)
    MaterialHeader header;

    @BindView(R.id.lv_base)
    ListView lvBase;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Null until the first replaceData; the adapter is built with this value and gets later lists
     * through setList.
     */
    private List<ExpressItemVO> expressItems;

    private ImageView logoImage;
    private TextView statusText, infoText, addressText;

    private ExpressDetailAdapter adapter;

    private OrderRecordItemVO orderRecord;

    @Override
    protected int getLayout() {
        return R.layout.activity_listview_refresh;
    }

    @Override
    protected void initInject() {
        barList.setTitle("物流详情");
        // The record must be present under "detailVo", as startActivity puts it, because it is
        // dereferenced at once and the presenter takes its numbers before any load starts.
        orderRecord = (OrderRecordItemVO) getIntent().getSerializableExtra("detailVo");
        presenter = new ExpressWinePresenter();
        presenter.setExpressNo(orderRecord.getDeliveryNo());
        presenter.setOrderNumber(orderRecord.getOrderNo());
        adapter = new ExpressDetailAdapter(this, expressItems);
        lvBase.setAdapter(adapter);
    }

    @Override
    protected void initEventAndData() {
        refreshLayout.setOnRefreshListener(new ExpressRefreshListener(this));
        loadingLayout.setRetryListener(new ExpressRetryListener(this));
        // Load-more is turned off, which matches isLoadMore returning false; only pull-to-refresh
        // reloads the list.
        refreshLayout.setEnableLoadmore(false);
        presenter.loadListData(0, 0, false, false);
        // Runs after setAdapter, so the header is added to a ListView that already has an adapter.
        renderHeader();
    }

    private void renderHeader() {
        View view = View.inflate(this, R.layout.header_logistics_detail, null);
        logoImage = (ImageView) view.findViewById(R.id.img_logo);
        statusText = (TextView) view.findViewById(R.id.tv_status);
        infoText = (TextView) view.findViewById(R.id.tv_info);
        addressText = (TextView) view.findViewById(R.id.tv_address);

        ImageLoaderManager.getInstance().showImage(orderRecord.getProductIcon(), logoImage);
        // Status "2" colours the status text with C2; every other value, null included, uses C9.
        statusText.setTextColor("2".equals(orderRecord.getExpressStatus())
                ? getResources().getColor(R.color.C2)
                : getResources().getColor(R.color.C9));
        statusText.setText(orderRecord.getExpressStatusDesc());

        // Status "0" shows a fixed line. "1" and "2" join company and number with a full-width
        // colon, so company "X" and number "123" give "X：123". Any other value, null included,
        // shows "--".
        if ("0".equals(orderRecord.getExpressStatus())) {
            infoText.setText("工作人员已收单");
        } else if ("1".equals(orderRecord.getExpressStatus()) || "2".equals(orderRecord.getExpressStatus())) {
            infoText.setText(orderRecord.getDeliveryCompany() + "：" + orderRecord.getDeliveryNo());
        } else {
            infoText.setText("--");
        }
        addressText.setText("收货地址：" + orderRecord.getExpressAddress());
        // The header becomes the first row of the ListView, so it scrolls with the delivery
        // entries.
        lvBase.addHeaderView(view);
    }

    public static void startActivity(Context context, OrderRecordItemVO orderRecord) {
        Intent intent = new Intent(context, ExpressWineDetailActivity.class);
        intent.putExtra("detailVo", orderRecord);
        context.startActivity(intent);
    }

    @Override
    public void setRecyclerView() {

    }

    @Override
    public void refreshComplete() {
        // Ends the pull-to-refresh animation started by the user's pull.
        refreshLayout.finishRefresh();
    }

    @Override
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public void setHasMoreData(boolean isFull) {
        // If isFull is true, only the load-more state is ended; otherwise the layout is also
        // marked as having no more data.
        if (isFull) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishLoadmoreWithNoMoreData();
        }

    }

    @Override
    public void replaceData(List list) {
        expressItems = list;
        adapter.setList(expressItems);
        adapter.notifyDataSetChanged();
        loadingLayout.showContent();
    }

    @Override
    public void addData(List list) {
        loadingLayout.showContent();
    }

    @Override
    public void showError() {
        loadingLayout.showError();
    }

    @Override
    public void showEmpty() {
        loadingLayout.showEmpty();
    }

    @Override
    public void showContent() {
        loadingLayout.showContent();
    }

    @Override
    public void setData(List data) {
        replaceData(data);
    }
}
