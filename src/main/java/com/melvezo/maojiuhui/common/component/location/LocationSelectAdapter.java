/*
 * Feeds a RecyclerView with a list of AreaVO entries and shows each entry's name in a row.
 * setDataList replaces the list and redraws everything. getItemViewType marks only the last
 * position as the footer type, so onCreateViewHolder inflates item_location_foot for that row and
 * item_location for all the others. Click and long-click handlers are attached in
 * onBindViewHolder, so setOnItemClickListener must be called before rows are bound for them to
 * take effect.
 */
package com.melvezo.maojiuhui.common.component.location;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.AreaVO;

import java.util.List;

public class LocationSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AreaVO> dataList;
    private LayoutInflater inflater;

    /**
     * View-type codes are the enum ordinals: the footer is 0 and content rows are 1.
     */
    public enum ITEM_TYPE{
        ITEM_TYPE_FOOT,
        ITEM_TYPE_CONTENT,
    }

    int selectedType;

    private Context context;

    public LocationSelectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Keeps the given list reference rather than a copy and redraws every row; selectedType is
     * stored alongside it. Passing null makes the adapter report zero items.
     */
    public void setDataList(List<AreaVO> list,int selectedType) {
        this.selectedType = selectedType;
        dataList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three areas, positions 0 and 1 are content rows and position 2 is the
        // footer; with a single area, that one row is the footer. This is only reached for
        // positions below getItemCount, so dataList is non-null here.
        return position == dataList.size()-1?ITEM_TYPE.ITEM_TYPE_FOOT.ordinal():ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
    }

    @Override
    public LocationSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are wrapped in LocationSelectViewHolder, which looks up tv_area_name in
        // either one.
        return viewType == ITEM_TYPE.ITEM_TYPE_FOOT.ordinal() ?
                new LocationSelectViewHolder(inflater.inflate(R.layout.item_location_foot, parent, false)):
                new LocationSelectViewHolder(inflater.inflate(R.layout.item_location, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AreaVO vo = dataList.get(position);
        // Handlers are set again on every bind, replacing those left from the row's previous
        // position, so a click reports the AreaVO now shown; while no listener is registered, a
        // recycled row keeps whatever handlers it already had.
        if(null!=onItemClickListener) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder, vo));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder, vo));
        }



        if(holder instanceof  LocationSelectViewHolder){
            ((LocationSelectViewHolder) holder).nameView.setText(dataList.get(position).getName());
        }else if(holder instanceof LocationSelectFootViewHolser) {
            ((LocationSelectFootViewHolser) holder).nameView.setText(dataList.get(position).getName());
        }


    }



    public class LocationSelectViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public LocationSelectViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_area_name);
        }
    }

    public class LocationSelectFootViewHolser extends RecyclerView.ViewHolder {
        public TextView nameView;

        public LocationSelectFootViewHolser(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_area_name);
        }
    }

    /**
     * Null until setOnItemClickListener is called; it is read at bind time, not at click time.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, AreaVO current, int position);
        public void onItemLongClick(View view, AreaVO current, int position);
    }

}
