/*
 * Fills a list of purchase-qualification rows, each showing the item's logo, name and two info
 * lines. The type field picks between two modes. CUSTOMER_TYPE shows remaining days and years plus
 * a selectable check image, and any other type shows the remaining and initial limits. checked
 * holds the selected position. getView reuses rows through the view tag and hands binding to
 * ItemHolder.bindItem, which reads type and checked at bind time. So after setType, setChecked or
 * setList, rows change only once the list view binds them again.
 */
package com.melvezo.maojiuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.agent.PurchaseQualificationItemVO;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.util.RichTextFactory;

import java.util.List;

/**
 * 购买资格
 */
public class PurchaseQualificationAdapter extends BaseAdapter {
    private Context context;
    private List<PurchaseQualificationItemVO> list;
    public static final int CUSTOMER_TYPE = 2;

    ItemHolder holder;
    /**
     * -1 means no row is selected, since no position equals it.
     */
    private int checked = -1;
    private int type;

    public PurchaseQualificationAdapter(Context context, List<PurchaseQualificationItemVO> list) {
        this.context = context;
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getChecked() {
        return checked;
    }

    public void setList(List<PurchaseQualificationItemVO> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so getView and getItem are not asked for any
        // position.
        return ListUtil.isEmpty(list) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflated with a null parent, so layout parameters declared on the item layout's root
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_purchase_qualification, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.bindItem(position, list.get(position));
        return convertView;
    }

    class ItemHolder {
        private ImageView imgView;
        private ImageView logoView;
        private TextView titleView;
        private TextView info1View;
        private TextView info2View;

        public ItemHolder(View itemView) {
            imgView = (ImageView) itemView.findViewById(R.id.img);
            logoView = (ImageView) itemView.findViewById(R.id.img_logo);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            info1View = (TextView) itemView.findViewById(R.id.tv_info1);
            info2View = (TextView) itemView.findViewById(R.id.tv_info2);
        }

        public void bindItem(int position, PurchaseQualificationItemVO item) {
            // In customer mode the image is visible when remainingDay is nonzero and invisible
            // (its space kept) when it is 0. In other modes it is removed with GONE. For example,
            // type 2 with remainingDay 0 gives INVISIBLE.
            imgView.setVisibility(CUSTOMER_TYPE == getType() ? 0 != item.getRemainingDay() ? View.VISIBLE : View.INVISIBLE : View.GONE);

            ImageLoaderManager.getInstance().showImage(item.getPictureUrl(), logoView);
            titleView.setText(item.getName());
            // In customer mode the text is the day tip, then remainingDay, then 瓶. In other modes
            // it is the system tip, then remainingLimit, then 瓶. A C9 colour is set after the
            // count and again after the unit.
            RichTextFactory.getBuilder(context, CUSTOMER_TYPE == getType() ? context.getString(R.string.agent_purchase_customer_day_tip) : context.getString(R.string.agent_purchase_system_has_tip))
                    .append(CUSTOMER_TYPE == getType() ? String.valueOf(item.getRemainingDay()) : String.valueOf(item.getRemainingLimit()))
                    .setForegroundColor(context.getResources().getColor(R.color.C9))
                    .append("瓶")
                    .setForegroundColor(context.getResources().getColor(R.color.C9))
                    .into(info1View);
            info2View.setText(CUSTOMER_TYPE == getType() ? String.format(context.getString(R.string.agent_purchase_customer_year_tip), item.getRemainingYear()) : String.format(context.getString(R.string.agent_purchase_system_tip), item.getInitialLimit()));

            // Only in customer mode can a row show ic_xks, and then only at the checked position;
            // every other row gets ic_xkk.
            imgView.setBackgroundResource(CUSTOMER_TYPE == getType() && getChecked() == position ? R.mipmap.ic_xks : R.mipmap.ic_xkk);
        }
    }
}
