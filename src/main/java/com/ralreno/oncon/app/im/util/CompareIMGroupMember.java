/*
 * Orders group members by getPinyin, with null members last. A member with an empty pinyin goes
 * after any member that has one, and two members without pinyin are ordered by mobile. Keys
 * starting with a letter come before all other keys. There is no separate digit tier, so
 * digit-start and symbol-start keys are compared together with String.compareTo.
 */
package com.ralreno.oncon.app.im.util;

import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppGroupMember;

import java.util.Comparator;

public class CompareIMGroupMember implements Comparator<SIXmppGroupMember> {

    @Override
    public int compare(SIXmppGroupMember lhs, SIXmppGroupMember rhs) {
        if (lhs == null) {
            return rhs == null ? 0 : 1;
        } else if (rhs == null) {
            return -1;
        }
        try {
            String lpinyin = lhs.getPinyin();
            String rpinyin = rhs.getPinyin();

            if(TextUtils.isEmpty(lpinyin)) {
                if(TextUtils.isEmpty(rpinyin)) {

                    // Both pinyins are empty, so mobile decides the order, and empty mobiles go
                    // last.
                    return compareStrings(lhs.mobile,  rhs.mobile);
                } else {
                    return 1;
                }
            } else if(TextUtils.isEmpty(rpinyin)) {
                return -1;
            }
            char lfirst = lpinyin.charAt(0);
            char rfirst = rpinyin.charAt(0);
            boolean lalpha = Character.isLetter(lfirst);
            boolean ralpha = Character.isLetter(rfirst);
            if(lalpha) {
                return ralpha ? lpinyin.compareTo(rpinyin) : -1;
            } else {
                // Neither key starts with a letter, so for example "1a" sorts before "#b" only
                // because of character code order.
                if(ralpha) return 1;
                else {
                    return lpinyin.compareTo(rpinyin);
                }
            }
        } catch (Exception e) {
        }
        // Reached only when the try block throws, and then lhs is treated as greater.
        return 1;
    }

    private int compareStrings(String lstr,
                               String rstr) {
        if(TextUtils.isEmpty(lstr)){
            return TextUtils.isEmpty(rstr) ? 0 : 1;
        } else if(TextUtils.isEmpty(rstr)) {
            return -1;
        }
        return lstr.compareTo(rstr);
    }
}
