/* Stand-in for the NetEase NIM UI kit (not served): name ordering for contact lists */
package com.netease.nim.uikit.business.contact.core.query;

import android.icu.text.Collator;
import android.text.TextUtils;

import java.util.Locale;

public class TextComparator {
    private static final Collator COLLATOR = Collator.getInstance(Locale.SIMPLIFIED_CHINESE);

    public static String getLeadingUp(String text) {
        return TextUtils.isEmpty(text) ? "" : PinYin.initial(text);
    }

    public static int compareIgnoreCase(String a, String b) {
        return COLLATOR.compare(a == null ? "" : a.toLowerCase(Locale.ROOT), b == null ? "" : b.toLowerCase(Locale.ROOT));
    }
}
