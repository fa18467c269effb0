/* Stand-in for the NetEase NIM UI kit (not served): pinyin initials of Chinese names (Android's ICU index) */
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;
import android.icu.text.AlphabeticIndex;

import java.util.Locale;

public class PinYin {
    private static AlphabeticIndex.ImmutableIndex<Object> index;

    public static void init(Context context) {
        index = new AlphabeticIndex<Object>(Locale.SIMPLIFIED_CHINESE).addLabels(Locale.ENGLISH).buildImmutableIndex();
    }

    /** Whether Chinese characters get their pinyin initial. */
    public static boolean validate() {
        return "Z".equals(initial("张"));
    }

    /** The A-Z bucket of the text's first character, or "" when it has none. */
    static String initial(String text) {
        if (index == null) init(null);
        String label = index.getBucket(index.getBucketIndex(text)).getLabel();
        return label.length() == 1 && label.charAt(0) >= 'A' && label.charAt(0) <= 'Z' ? label : "";
    }
}
