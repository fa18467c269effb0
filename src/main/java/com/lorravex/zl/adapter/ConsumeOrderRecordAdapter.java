/*
 * Lists payment records under month headers in a sticky-header list, and also answers section
 * queries for fast scrolling. setData stores the records, recomputes where each month run starts
 * into sectionIndices, and refreshes the list. getHeaderId groups rows by the first day of their
 * month, getHeaderView labels the header with that month, and getView fills a row with payee,
 * time, signed amount and status. Records are expected newest first, since a new section starts
 * only when the year or month goes down.
 */
package com.lorravex.zl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bridelia.utils.ListUtil;
import com.lorravex.zl.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.lorravex.zl.model.data.payment.PaymentRecordItemVO;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ConsumeOrderRecordAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    List<PaymentRecordItemVO> records;
    private Context context;
    private LayoutInflater inflater;
    /**
     * getSectionIndices appends to this the order time of each new section start after the first.
     */
    private List<String> orderTimeStrings = new ArrayList<String>();
    CheckedTimeListener checkedTimeListener;
    boolean showSectionHeaders = false;
    /**
     * Header position whose check-time control is not forced hidden; set through
     * setHeadCheckedPosition.
     */
    private int headCheckedPosition = 0;

    public ConsumeOrderRecordAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<PaymentRecordItemVO> datas, boolean showSectionHeaders) {
        this.records = datas;
        this.showSectionHeaders = showSectionHeaders;
        // Computed before notifyDataSetChanged so that section lookups made during the refresh see
        // the new data. datas must be non-null here.
        sectionIndices = getSectionIndices();
        notifyDataSetChanged();
    }

    private int[] sectionIndices;

    /**
     * Index 0 always starts the first section, and the first record only seeds year and month.
     * Example: months Mar, Mar, Feb, Jan give indices [0, 2, 3].
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> indices = new ArrayList<Integer>();
        int lastSection = 0;
        indices.add(0);
        int year = 0;
        int month = 0;
        for (int i = 0; i < records.size(); i++) {
            Date date = new Date(records.get(i).getOrderTime());
            if (year == 0) {
                year = date.getYear();
                month = date.getMonth();
                continue;
            }
            // A new section starts when the year or month falls below the tracked one, which
            // relies on newest-first order.
            if (year > date.getYear() || month > date.getMonth()) {
                year = date.getYear();
                month = date.getMonth();
                indices.add(i);
                orderTimeStrings.add(String.valueOf(records.get(i).getOrderTime()));
                lastSection = 0;
            } else {
                lastSection++;
            }
        }
        int[] sectionIndices = new int[indices.size()];
        for (int i = 0; i < indices.size(); i++) {
            sectionIndices[i] = indices.get(i);
        }
        return sectionIndices;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder viewHodler = null;
        if (convertView == null) {
            viewHodler = new HeaderHolder();
            convertView = inflater.inflate(R.layout.item_consume_order_record_title, parent, false);
            viewHodler.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHodler.checkTimeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_check_time);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (HeaderHolder) convertView.getTag();
            // A recycled header hides its check-time control first, since it may have shown the
            // control for another position.
            viewHodler.checkTimeLayout.setVisibility(View.GONE);
        }
        if (headCheckedPosition != position) {
            viewHodler.checkTimeLayout.setVisibility(View.GONE);
        }
        // The control ends up visible at position 0 and hidden elsewhere. The exception is a
        // freshly inflated header at headCheckedPosition, which keeps the visibility set in the
        // layout.
        if (position == 0) {
            viewHodler.checkTimeLayout.setVisibility(View.VISIBLE);
        }
        viewHodler.checkTimeLayout.setOnClickListener(new CheckTimeClickListener(this, position));
        // position is a row position, and the label is that row's year and month, for example
        // ending in 3月 for a March order.
        viewHodler.timeText.setText(TimeUtil.getTimeFormat(records.get(position).getOrderTime(), "yyyy年M月"));
        return convertView;
    }

    public void setHeadCheckedPosition(int headCheckedPosition) {
        this.headCheckedPosition = headCheckedPosition;
    }

    public class HeaderHolder {
        public TextView timeText;
        public RelativeLayout checkTimeLayout;
    }

    @Override
    public long getHeaderId(int i) {
        // Rows from the same calendar month get the same id, the timestamp of the first of that
        // month at midnight. The header list uses this id to decide where headers go.
        Calendar c = Calendar.getInstance();
        Date date = new Date(records.get(i).getOrderTime());
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added: a March order gives month 3, day 1.
        int month = c.get(Calendar.MONTH) + 1;
        return TimeUtil.dataToStamp(year, month, 1, 0, 0, 0);
    }

    @Override
    public int getCount() {
        // Null or empty records count as empty.
        return ListUtil.isEmpty(records) ? 0 : records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = null;
        if (convertView == null) {
            itemHolder = new ItemHolder();
            convertView = inflater.inflate(R.layout.item_consume_order_record_list, parent, false);
            itemHolder.tradingType = (TextView) convertView.findViewById(R.id.tv_renderer_trading_type);
            itemHolder.productName = (TextView) convertView.findViewById(R.id.tv_renderer_trading_product_name);
            itemHolder.tradingTime = (TextView) convertView.findViewById(R.id.tv_renderer_trading_time);
            itemHolder.amount = (TextView) convertView.findViewById(R.id.tv_renderer_trading_amount);
            itemHolder.status = (TextView) convertView.findViewById(R.id.tv_renderer_trading_status);
            itemHolder.recordCode = (TextView) convertView.findViewById(R.id.tv_record_code);
            itemHolder.tradingType.setMaxLines(1);
            // Long payee names stay on one line and are cut with an ellipsis at the end.
            itemHolder.tradingType.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        PaymentRecordItemVO recordVO = records.get(position);
        itemHolder.tradingType.setText(recordVO.getPayeeName());
        itemHolder.recordCode.setVisibility(View.GONE);
        itemHolder.tradingTime.setText(TimeUtil.getTimeFormat(recordVO.getOrderTime(), "yyyy-MM-dd HH:mm"));
        if (NumberUtil.isNumber(recordVO.getRealAmt())) {
            // realAmt is treated as hundredths: "12345" becomes 123.45 and is shown as -123.45元,
            // or as 123.45元 when the status is "3".
            double temp = StringUtils.toDouble(recordVO.getRealAmt()) / 100;
            itemHolder.amount.setText(("3".equals(recordVO.getOrderStatus()) ? "" : "-") + NumberUtil.formatFloatMax2(temp) + "元");
            // The amount colour depends on status: "1" uses C4, "3" uses C6, and any other status
            // uses C8.
            if ("1".equals(recordVO.getOrderStatus())) {
                itemHolder.amount.setTextColor(context.getResources().getColor(R.color.C4));
            } else if ("3".equals(recordVO.getOrderStatus())) {
                itemHolder.amount.setTextColor(context.getResources().getColor(R.color.C6));
            } else {
                itemHolder.amount.setTextColor(context.getResources().getColor(R.color.C8));
            }
        } else {
            // A non-numeric amount shows "--" in C4.
            itemHolder.amount.setText("--");
            itemHolder.amount.setTextColor(context.getResources().getColor(R.color.C4));
        }
        itemHolder.status.setText(recordVO.getStatusDesc());
        return convertView;
    }

    class ItemHolder {
        public TextView tradingType;
        public TextView productName;
        public TextView tradingTime;
        public TextView amount;
        public TextView status;
        public TextView recordCode;
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered, only position mapping.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int i) {
        // Out-of-range section numbers are clamped. With [0, 2, 3], section 5 gives 3 and section
        // -1 gives 0.
        if (sectionIndices.length == 0) {
            return 0;
        }

        if (i >= sectionIndices.length) {
            i = sectionIndices.length - 1;
        } else if (i < 0) {
            i = 0;
        }
        return sectionIndices[i];
    }

    @Override
    public int getSectionForPosition(int i) {
        // Returns one less than the first section whose start is greater than i. With [0, 2, 3],
        // position 1 gives 0, and position 4 falls through to 2.
        for (int j = 0; j < sectionIndices.length; j++) {
            if (i < sectionIndices[j]) {
                return j - 1;
            }
        }
        return sectionIndices.length - 1;
    }

    /**
     * Callback that takes a time value; it is stored by setCheckedTimeOnClickListener.
     */
    public interface CheckedTimeListener {
        public void onCheckedTimeClick(long time);
    }

    public void setCheckedTimeOnClickListener(CheckedTimeListener checkedTimeListener) {
        this.checkedTimeListener = checkedTimeListener;
    }
}
