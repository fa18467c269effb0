/*
 * Shows a list of timed status entries as a vertical timeline through a ListView-style
 * BaseAdapter, one ExpressItemVO per row. getView inflates item_express_detail_list only for a
 * fresh view and keeps an ExpressItemViewHolder in the view's tag for reuse. It then calls
 * bindItem, which styles the row by position: the first entry is highlighted with no line above
 * its dot, and the last entry has no line below. setList swaps the list that getCount and getView
 * read.
 */
package com.melvezo.maojiuhui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.ExpressItemVO;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.util.TimeUtil;

import java.util.List;

public class ExpressDetailAdapter extends BaseAdapter {

    /**
     * A scratch slot reassigned on each getView call; it holds only the holder of the row
     * currently being bound.
     */
    ExpressItemViewHolder holder;
    private Context mContext;
    private List<ExpressItemVO> items;

    public ExpressDetailAdapter(Context context,List<ExpressItemVO> items) {
        mContext = context;
        this.items = items;
    }

    /**
     * Only swaps the reference; the shown rows change once the hosting view asks the adapter for
     * counts and views again.
     */
    public void setList(List<ExpressItemVO> items){
        this.items = items;
    }
    protected boolean isLastItem(int position) {
        return position + 1 == getCount();
    }

    @Override
    public int getCount() {
        // A list that ListUtil reports as empty gives zero rows, so getView is asked for no
        // position.
        return ListUtil.isEmpty(items)?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout_ attributes on the XML root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_express_detail_list, null);
            holder = new ExpressItemViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ExpressItemViewHolder) convertView.getTag();
        }
        holder.bindItem(position,items.get(position));

        return convertView;
    }

    class ExpressItemViewHolder{
        private TextView timeView;
        private TextView lineTopView;
        private TextView circleView;
        private TextView lineBottomView;
        private TextView addressView;
        private LinearLayout infoLayout;
        private RelativeLayout backgroundLayout;

        public ExpressItemViewHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_time);
            lineTopView = (TextView) view.findViewById(R.id.tv_lineTop);
            circleView = (TextView) view.findViewById(R.id.tv_circle);
            lineBottomView = (TextView) view.findViewById(R.id.tv_lineBottom);
            addressView = (TextView) view.findViewById(R.id.tv_address);
            infoLayout = (LinearLayout) view.findViewById(R.id.rl_info);
            backgroundLayout = (RelativeLayout) view.findViewById(R.id.rl_select_background);
        }

        public void bindItem(int position,ExpressItemVO expressItemVO){
            // Reformats the "yyyy-MM-dd HH:mm:ss" time into month-day, a line break and
            // hour-minute. Characters 0 to 5 hold the month-day part, and the span from 5 covers
            // the break and the time.
            String time = TimeUtil.String2Format(expressItemVO.getTime(),"yyyy-MM-dd HH:mm:ss","MM-dd\nHH:mm");
            SpannableString ss1 = new SpannableString(time);
            // The first row gets the C2 styles, the c6dp8 dot and a hidden top line. Later rows
            // use the C4 styles, the c16dp8 dot and a visible top line; both ways are set because
            // views are recycled.
            if(position == 0){
                circleView.setBackgroundResource(R.drawable.circle_c6dp8);
                lineTopView.setVisibility(View.INVISIBLE);
                ss1.setSpan(new TextAppearanceSpan(mContext, R.style.F3C2), 0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置指定位置textView的样式
                ss1.setSpan(new TextAppearanceSpan(mContext, R.style.text_f1_c2), 5,ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置指定位置textView
                addressView.setTextColor(mContext.getResources().getColor(R.color.C2));
            } else {
                circleView.setBackgroundResource(R.drawable.circle_c16dp8);
                lineTopView.setVisibility(View.VISIBLE);
                ss1.setSpan(new TextAppearanceSpan(mContext, R.style.F3C4), 0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置指定位置textView的样式
                ss1.setSpan(new TextAppearanceSpan(mContext, R.style.text_f1_c4), 5,ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置指定位置textView
                addressView.setTextColor(mContext.getResources().getColor(R.color.C4));
            }
            // With three entries, position 2 hides its bottom line; a single entry hides both its
            // top and bottom lines.
            if(isLastItem(position)){
                lineBottomView.setVisibility(View.INVISIBLE);
            } else{
                lineBottomView.setVisibility(View.VISIBLE);
            }
            timeView.setText(ss1);
            addressView.setText(expressItemVO.getStatus());
        }
    }
}
