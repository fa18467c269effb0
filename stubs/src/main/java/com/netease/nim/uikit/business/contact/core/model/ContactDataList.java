/* Stand-in for the NetEase NIM UI kit (not served): a contact list grouped under letter rows */
package com.netease.nim.uikit.business.contact.core.model;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.LabelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContactDataList extends AbsContactDataList {
    private final ContactGroupStrategy strategy;
    private final List<AbsContactItem> added = new ArrayList<>();

    public ContactDataList(ContactGroupStrategy strategy) {
        this.strategy = strategy;
    }

    public void add(AbsContactItem item) {
        added.add(item);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void build() {
        Map<String, List<AbsContactItem>> groups = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return strategy.compare(a, b);
            }
        });
        for (AbsContactItem item : added) {
            String group = strategy.belongs(item);
            if (!groups.containsKey(group)) groups.put(group, new ArrayList<AbsContactItem>());
            groups.get(group).add(item);
        }
        items.clear();
        indexes.clear();
        for (Map.Entry<String, List<AbsContactItem>> e : groups.entrySet()) {
            List list = e.getValue();
            if (!list.isEmpty() && list.get(0) instanceof Comparable) Collections.sort(list);
            indexes.put(e.getKey(), items.size());
            items.add(new LabelItem(e.getKey()));
            items.addAll(e.getValue());
        }
    }
}
