/*
 * Shows a paged list of point changes, 20 rows per request, under a header that displays the
 * current total. ListItemAdapter builds LisItemViewHolder rows, and HeaderAdapter wraps it to put
 * one HeaderViewHolder on top. The RecyclerView is given the wrapper, so every data change is
 * notified on the wrapper. Pull-to-refresh and load-more both call the presenter's loadListData.
 * The header reads the total from AssetsManager each time it is bound, so renderAssets only has to
 * rebind it.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.adapter.HeaderAndFooterWrapper;
import com.melvezo.maojiuhui.model.data.assets.BeanListVO;
import com.melvezo.maojiuhui.presenter.asssets.MyBeanPresenter;
import com.melvezo.maojiuhui.presenter.contract.MyBeanContract;
import com.solneria.router.core.RouteManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseRefreshActivity;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.util.RichTextFactory;

import java.util.List;

public class MyIntegrationActivity extends BaseRefreshActivity<MyBeanPresenter> implements MyBeanContract.View {

    private HeaderAdapter headerAdapter;

    class LisItemViewHolder extends BaseViewHolder<BeanListVO.ScoreListBean> {

        @BindView(R.id.view_divider)
        View viewDivider;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rl_item_container)
        RelativeLayout rlItemContainer;

        public LisItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Null data renders nothing. A score containing a minus sign is shown unchanged in colour
         * C10. Any other score is prefixed with a plus and shown in C9, so "-50" stays "-50" and
         * "30" becomes "+30".
         */
        public void bindItem(int position, BeanListVO.ScoreListBean data) {
            if (data != null) {
                tvTitle.setText(data.getTitle());
                tvTime.setText(data.getScoreOccurDate());
                if (data.getOccurScore().contains("-")) {
                    tvMoney.setTextColor(MyIntegrationActivity.this.getResources().getColor(R.color.C10));
                    tvMoney.setText(data.getOccurScore());
                } else {
                    tvMoney.setTextColor(MyIntegrationActivity.this.getResources().getColor(R.color.C9));
                    tvMoney.setText("+".concat(data.getOccurScore()));
                }
            }
        }

        @Override
        public void renderView(int position, BeanListVO.ScoreListBean data) {
            bindItem(position, data);
        }

    }

    class ListItemAdapter extends BaseRecyclerAdapter<BeanListVO.ScoreListBean> {

        public ListItemAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseViewHolder<BeanListVO.ScoreListBean> createBaseViewHolder(View view) {
            return new LisItemViewHolder(view);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_my_bean;
        }
    }

    class HeaderAdapter extends HeaderAndFooterWrapper {

        public HeaderAdapter(BaseRecyclerAdapter adapter) {
            super(adapter);
        }

        @Override
        protected BaseViewHolder createBaseViewHolder(View view) {
            return new HeaderViewHolder(view);
        }
    }

    class HeaderViewHolder extends BaseViewHolder {

        @BindView(R.id.fl_root_container)
        FrameLayout flRootContainer;
        @BindView(R.id.tv_bean_count)
        TextView tvBeanCount;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void renderView(int position, Object data) {
            // The container's width is known only after layout, so the height is set in a global
            // layout listener that is registered on each bind.
            flRootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first because setLayoutParams triggers another
                    // layout pass, which would otherwise call it again. With a width of 1080 px,
                    // the height is 1080*360/750 = 518 px after integer division.
                    flRootContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // keep the header at a 750:360 aspect ratio
                    int height = (flRootContainer.getWidth() * 360) / 750;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                    flRootContainer.setLayoutParams(params);
                }
            });
            // The count comes from AssetsManager and is enlarged by setProportion(2.7f). While no
            // assets object is loaded, "--" is shown. The cast to Object gives both branches of
            // the conditional one type for String.valueOf.
            RichTextFactory.getBuilder(MyIntegrationActivity.this)
                    .append("当前")
                    .append(String.valueOf(AssetsManager.getInstance().getAssetsVO() != null ? (Object) Integer.valueOf(AssetsManager.getInstance().getAssetsVO().getBeanCount()) : "--"))
                    .setProportion(2.7f)
                    .append("积分").into(tvBeanCount);
        }
    }

    /**
     * setRecyclerView reads enableLoadMore and wraps adapter, so both have to be set before it
     * runs.
     */
    @Override
    protected void initInject() {
        barList.setTitle("积分");
        presenter = new MyBeanPresenter();
        pageSize = 20;
        this.enableLoadMore = true;
        adapter = new ListItemAdapter(this);
    }

    @Override
    public void setRecyclerView() {
        rclvBase.setBackgroundColor(getResources().getColor(R.color.C1));
        rclvBase.setLayoutManager(new LinearLayoutManager(this));
        // A refresh clears loadMore and goes back to page 1. The third argument of loadListData
        // mirrors loadMore, so it is false here and true for load-more.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadMore = false;
                pageIndex = 1;
                presenter.loadListData(pageIndex, pageSize, false, false);
            }
        });
        refreshLayout.setEnableLoadmore(enableLoadMore);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMore = true;
                // The page advances before the request, so from page 1 the next call asks for page
                // 2, which is rows 21 to 40 with pageSize 20.
                pageIndex++;
                presenter.loadListData(pageIndex, pageSize, true, false);
            }
        });

        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying goes through autoRefresh, which fires the refresh listener above and so
                // reloads from page 1.
                refreshLayout.autoRefresh();
            }
        });

        headerAdapter = new HeaderAdapter(adapter);
        // The header is inflated without a parent, so it gets no layout params from one. They are
        // set explicitly to full width and wrapped height.
        View viewHeader = LayoutInflater.from(this).inflate(R.layout.layout_bean_head, null);
        viewHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerAdapter.addHeaderView(viewHeader);
        rclvBase.setAdapter(headerAdapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        // After the base load, this asks the presenter to refresh assets. The header count is read
        // from AssetsManager whenever the header is rebound.
        presenter.refreshAssets();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void replaceData(List items) {
        // The RecyclerView is attached to the wrapper, not the inner adapter, so the change is
        // announced on the wrapper. This also rebinds the header.
        adapter.replaceData(items);
        headerAdapter.notifyDataSetChanged();
        loadingLayout.showContent();
    }

    @Override
    public void addData(List items) {
        adapter.addData(items);
        headerAdapter.notifyDataSetChanged();
        loadingLayout.showContent();
    }

    @Override
    public void renderAssets() {
        // The guard is needed because headerAdapter exists only after setRecyclerView. Notifying
        // rebinds the header, which reads the count again.
        if (headerAdapter != null)
            headerAdapter.notifyDataSetChanged();
    }

    public static void startActivity(Context context) {
        RouteManager.getInstance().build("/assets/integration").go(context);
    }
}
