/*
 * Wraps a BaseRecyclerAdapter so header views appear before its items and footer views after them
 * in one RecyclerView. Each added view gets its own view type key, which getItemViewType returns
 * for its position. onCreateViewHolder and onBindViewHolder follow the same split and shift inner
 * positions by the header count. Subclasses supply the holder built around header and footer
 * views.
 */
package com.melvezo.maojiuhui.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseViewHolder;

public abstract class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int HEADER_BASE_ID = 100000;
    private static final int FOOTER_BASE_ID = 200000;
    SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();

    private BaseRecyclerAdapter mInnerAdapter;

    public HeaderAndFooterWrapper(BaseRecyclerAdapter adapter) {
        mInnerAdapter = adapter;
    }

    protected abstract BaseViewHolder createBaseViewHolder(View view);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // A header or footer key builds a holder around the stored view and binds it with
        // ButterKnife; any other type goes to the inner adapter with the original parent.
        if (mHeaderViews.get(viewType) != null) {
            holder = createBaseViewHolder(mHeaderViews.get(viewType));
            ButterKnife.bind(holder, mHeaderViews.get(viewType));
        } else if (mFootViews.get(viewType) != null) {
            holder = createBaseViewHolder(mFootViews.get(viewType));
            ButterKnife.bind(holder, mFootViews.get(viewType));
        } else {
            holder = mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // With two headers, five items and one footer (eight positions), position 1 gives key
            // 100001. Position 3 gives the inner type of item 1, and position 7 gives footer key
            // 200000 from index 7 - 2 - 5 = 0.
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            return mFootViews.keyAt(position - getHeadersCount()
                    - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            // Header and footer holders are rendered with a null model and the wrapper's own
            // position.
            holder.renderView(position, null);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // On a grid, header and footer rows take the whole span count; item rows keep the
                // earlier lookup's size, or 1 if there was none.
                int viewType = getItemViewType(position);
                if (mHeaderViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                } else if (mFootViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                if (oldLookup != null)
                    return oldLookup.getSpanSize(position);
                return 1;
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // The inner adapter sees each attach, headers and footers included, before
        // WrapperUtils.setFullSpan is applied to the extra rows.
        mInnerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            WrapperUtils.setFullSpan(holder);
        }
    }

    /**
     * 判断是不是在头部位置
     */
    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    /**
     * 判断是不是在尾部位置
     */
    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    public void addHeaderView(View view) {
        // The next key is the current size plus the base, so the third header gets 100002; no
        // change notification is sent here.
        mHeaderViews.put(mHeaderViews.size() + HEADER_BASE_ID, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + FOOTER_BASE_ID, view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }


}
