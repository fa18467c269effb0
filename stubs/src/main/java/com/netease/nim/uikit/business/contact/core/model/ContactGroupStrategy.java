/* Stand-in for the NetEase NIM UI kit (not served): how contacts fall into groups */
package com.netease.nim.uikit.business.contact.core.model;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;

public abstract class ContactGroupStrategy {
    public abstract String belongs(AbsContactItem item);

    /** Letters in order, then "#". */
    public int compare(String a, String b) {
        if (a.equals(b)) return 0;
        if ("#".equals(a)) return 1;
        if ("#".equals(b)) return -1;
        return a.compareTo(b);
    }
}
