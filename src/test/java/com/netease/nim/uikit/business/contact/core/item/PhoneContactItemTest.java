package com.netease.nim.uikit.business.contact.core.item;

import static org.junit.Assert.assertEquals;

import com.netease.nim.uikit.business.contact.ContactsFragment;
import com.netease.nim.uikit.business.contact.core.model.ContactDataList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Phone contacts fall under the pinyin initial of their names, in name order; others under "#". */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneContactItemTest {

    @Test
    public void contactsGroupByInitialThenName() {
        ContactDataList list = new ContactDataList(new ContactsFragment.ContactsGroupStrategy());
        list.add(new PhoneContactItem("张三", "13800000001"));
        list.add(new PhoneContactItem("李四", "13800000002"));
        list.add(new PhoneContactItem("lily", "13800000003"));
        list.add(new PhoneContactItem("110", "110"));
        list.build();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            AbsContactItem item = list.getItem(i);
            rows.append(item instanceof LabelItem ? ((LabelItem) item).getText() : ((PhoneContactItem) item).name).append(' ');
        }
        assertEquals("L 李四 lily Z 张三 # 110 ", rows.toString());
        assertEquals(Integer.valueOf(3), list.getIndexes().get("Z"));
    }
}
