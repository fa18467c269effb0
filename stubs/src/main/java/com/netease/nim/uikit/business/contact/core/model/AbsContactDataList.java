/* Stand-in for the NetEase NIM UI kit (not served): the rows of a contact list and where each group starts */
package com.netease.nim.uikit.business.contact.core.model;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsContactDataList {
    protected final List<AbsContactItem> items = new ArrayList<>();
    protected final Map<String, Integer> indexes = new LinkedHashMap<>();

    public AbsContactItem getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public Map<String, Integer> getIndexes() {
        return indexes;
    }
}
