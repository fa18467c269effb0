/*
 * Base RecyclerView adapter over a list of items that all use one row layout. onCreateViewHolder
 * inflates getLayoutId, asks the subclass for a holder and binds its annotated views;
 * onBindViewHolder wires click listeners when one is set and hands the item at that position to
 * the holder's renderView. replaceData and setmDatas swap the list and addData appends to it, each
 * followed by a full refresh.
 */
package com.lorravex.zl.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bridelia.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

	public interface OnItemActionListener<T> {
		//onItemClick
		void onItemClick(View view, int position, T data);

		//onItemLongClick
		default void onItemLongClick(View view, int position, T data) {
		}
	}

	protected List<T> datas;

	public List<T> getmDatas() {
		// When the list is empty a fresh list is returned, so changes to that result never reach
		// the adapter.
		return ListUtil.isEmpty(datas) ? new ArrayList<T>() : datas;
	}

	public void setmDatas(List<T> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public Context context;

	public OnItemActionListener onItemClickListener;

	protected LayoutInflater inflater;

	public BaseRecyclerAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void replaceData(List<T> items) {
		datas = items;
		notifyDataSetChanged();
	}

	public void addData(List<T> items) {
		datas.addAll(items);
		notifyDataSetChanged();
	}

	protected abstract BaseViewHolder createBaseViewHolder(View view);

	@Override
	public int getItemCount() {
		return ListUtil.isNotEmpty(datas) ? datas.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(getLayoutId(), parent, false);
		BaseViewHolder holder = createBaseViewHolder(view);
		// Binding here fills the holder's @BindView fields before any renderView call uses them.
		ButterKnife.bind(holder,view);
		return holder;
	}

	public abstract int getLayoutId();

	@Override
	public void onBindViewHolder(BaseViewHolder viewHolder, int position) {

		// Listeners are attached only at bind time, so rows bound before setOnItemClickListener
		// get them only when they are rebound.
		if (onItemClickListener != null) {
			viewHolder.itemView.setOnClickListener(new ItemClickListener(this, viewHolder, position));
			viewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, viewHolder, position));
		}
		Object data = datas.get(position);
		viewHolder.renderView(position, data);
	}

	public void setOnItemClickListener(OnItemActionListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

}
