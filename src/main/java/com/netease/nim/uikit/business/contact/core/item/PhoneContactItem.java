/*
 * Contact-list entry for a phone contact, grouped by the leading letter of its name and sorted by
 * name without regard to case.
 */
package com.netease.nim.uikit.business.contact.core.item;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.netease.nim.uikit.business.contact.core.query.TextComparator;

public class PhoneContactItem extends AbsContactItem implements Comparable<PhoneContactItem> {

    public String name;
    public String phone;

    public PhoneContactItem(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    @Override
    public int getItemType() {
        return 5;
    }

    @Override
    public String belongsGroup() {
        String firstLetter = TextComparator.getLeadingUp(name);
        // Names that give no leading letter are placed in the "#" group.
        if (TextUtils.isEmpty(firstLetter)) {
            return "#";
        } else {
            return firstLetter;
        }
    }

    @Override
    public int compareTo(@NonNull PhoneContactItem other) {
        // Only the name is compared, so two contacts with the same name and different phones
        // compare as equal.
        return TextComparator.compareIgnoreCase(this.name, other.name);
    }
}
