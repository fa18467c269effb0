/* Stand-in for the NetEase NIM UI kit (not served): holds the letter grouping of contact lists */
package com.netease.nim.uikit.business.contact;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;

public class ContactsFragment {

    /** Groups by the upper-case initial; anything else goes under "#". */
    public static class ContactsGroupStrategy extends ContactGroupStrategy {
        @Override
        public String belongs(AbsContactItem item) {
            String group = item.belongsGroup();
            return group != null && group.length() == 1 && Character.isLetter(group.charAt(0))
                    ? group.toUpperCase() : "#";
        }
    }
}
