/*
 * Orders groups for display by a pinyin key, using pinyin and falling back to pinyinByMem when
 * pinyin is empty. Null groups go last. Empty keys come after non-empty ones. Keys starting with a
 * letter come before keys starting with a digit, and both come before keys starting with any other
 * character. Within each of those classes the order is plain String.compareTo.
 */
package com.ralreno.oncon.app.im.util;

import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppGroupInfo;

import java.util.Comparator;

public class CompareIMGroup implements Comparator<SIXmppGroupInfo> {

    @Override
    public int compare(SIXmppGroupInfo lhs, SIXmppGroupInfo rhs) {
        if (lhs == null) {
            return rhs == null ? 0 : 1;
        } else if (rhs == null) {
            return -1;
        }
        try {
            // The fallback applies per side, so one group may be compared by pinyin while the
            // other is compared by pinyinByMem.
            String lpinyin = TextUtils.isEmpty(lhs.pinyin) ? lhs.pinyinByMem : lhs.pinyin;
            String rpinyin = TextUtils.isEmpty(rhs.pinyin) ? rhs.pinyinByMem : rhs.pinyin;
            return comparePinyin(lpinyin, rpinyin);
        } catch (Exception e) {
        }
        // Only reached when something inside the try throws, so lhs is then treated as greater.
        return 1;
    }

    /**
     * For example, "abc", "1x" and "#y" sort as abc, 1x, #y. Character.isLetter also accepts
     * non-Latin letters, so a key starting with a CJK character counts as letter-start.
     */
    private int comparePinyin(String lpinyin, String rpinyin) {
        if(TextUtils.isEmpty(lpinyin)){
            return TextUtils.isEmpty(rpinyin) ? 0 : 1;
        } else if(TextUtils.isEmpty(rpinyin)) {
            return -1;
        }
        boolean isLLetter = isLetterStart(lpinyin);
        boolean isRLetter = isLetterStart(rpinyin);

        if (isLLetter) {
            return isRLetter ? lpinyin.compareTo(rpinyin) : -1;
        } else {
            if (isRLetter) {
                return 1;
            }
        }
        boolean isLDigit = isDigitStart(lpinyin);
        boolean isRDigit = isDigitStart(rpinyin);
        if (isLDigit) {
            return isRDigit ? lpinyin.compareTo(rpinyin) : -1;
        } else {
            if (isRDigit) {
                return 1;
            }
        }
        // Both keys start with a character that is neither a letter nor a digit, so they are
        // compared lexicographically.
        return lpinyin.compareTo(rpinyin);
    }

    /**
     * Callers pass only non-empty strings, which keeps charAt(0) within range.
     */
    private boolean isLetterStart(String group){
        char c = group.charAt(0);
        return Character.isLetter(c);
    }

    private boolean isDigitStart(String group) {
        char c = group.charAt(0);
        return Character.isDigit(c);
    }

}
