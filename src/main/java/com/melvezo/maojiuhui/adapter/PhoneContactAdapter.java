/*
 * List adapter that renders a contact data list as two kinds of rows: letter labels and phone
 * contacts. getItemViewType classifies each position by its item's type, and getView inflates or
 * reuses a row of that kind and fills it from the item. createLivIndex builds a letter index over
 * the same list using the list's index table. The data list is held by reference, not copied.
 */
package com.melvezo.maojiuhui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvezo.maojiuhui.R;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.business.contact.core.item.PhoneContactItem;
import com.netease.nim.uikit.business.contact.core.model.AbsContactDataList;
import com.netease.nim.uikit.common.ui.liv.LetterIndexView;
import com.netease.nim.uikit.common.ui.liv.LivIndex;

public class PhoneContactAdapter extends BaseAdapter {

    /**
     * These two type ids also serve as case labels in getView. As final ints with constant
     * initializers they are compile-time constants, which switch cases require. They must stay
     * within 0 to getViewTypeCount() minus 1.
     */
    private final int labelViewType = 0;
    private final int phoneViewType = 1;

    private AbsContactDataList dataList;

    public PhoneContactAdapter(AbsContactDataList dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct ids that getItemViewType can return, which here are
        // labelViewType and phoneViewType.
        return 2;
    }

    /**
     * Every item type other than -1, whatever its value, falls to the phone row.
     */
    @Override
    public int getItemViewType(int position) {
        // label items report item type -1
        return dataList.getItem(position).getItemType() == -1
                ? labelViewType : phoneViewType;
    }

    @Override
    public int getCount() {
        return dataList.getCount();
    }

    @Override
    public Object getItem(int position) {
        return dataList.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case labelViewType:
                LabelViewHolder labelViewHolder;
                // The list view only hands back a convertView that was produced for the same view
                // type, so the tag cast in the else branch gets the holder created here.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_contacts_abc_item, parent, false);
                    labelViewHolder = new LabelViewHolder();
                    labelViewHolder.labelText = (TextView) convertView.findViewById(R.id.tv_nickname);
                    convertView.setTag(labelViewHolder);
                } else {
                    labelViewHolder = (LabelViewHolder) convertView.getTag();
                }

                AbsContactItem item = dataList.getItem(position);
                // Only LabelItem instances supply label text, and the instanceof check guards the
                // cast.
                if (item instanceof LabelItem) {
                    LabelItem labelItem = (LabelItem) item;
                    labelViewHolder.labelText.setText(labelItem.getText());
                }
                break;
            case phoneViewType:
                PhoneViewHolder phoneViewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_contact, parent, false);
                    phoneViewHolder = new PhoneViewHolder();
                    phoneViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                    phoneViewHolder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
                    convertView.setTag(phoneViewHolder);
                } else {
                    phoneViewHolder = (PhoneViewHolder) convertView.getTag();
                }

                AbsContactItem item2 = dataList.getItem(position);
                // Likewise, only PhoneContactItem rows have the name and phone fields shown here.
                if (item2 instanceof PhoneContactItem) {
                    PhoneContactItem phoneItem = (PhoneContactItem) item2;
                    phoneViewHolder.nameView.setText(phoneItem.name);
                    phoneViewHolder.phoneView.setText(phoneItem.phone);
                }
                break;
        }
        return convertView;
    }

    public final LivIndex createLivIndex(ListView listView,
                                         LetterIndexView letterIndexView,
                                         TextView tvLetter,
                                         ImageView divider) {
        // The index is built from this data list's own index table, so it matches the rows this
        // adapter shows.
        return new LivIndex(listView, letterIndexView, tvLetter, divider, this.dataList.getIndexes());
    }

    class LabelViewHolder {
        TextView labelText;
    }

    class PhoneViewHolder {
        TextView nameView;
        TextView phoneView;
    }
}
