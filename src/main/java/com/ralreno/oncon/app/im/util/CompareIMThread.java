/*
 * Orders conversation threads so the one with the latest getLastMessageTime comes first. Null
 * threads sort last, and an exception makes lhs sort after rhs.
 */
package com.ralreno.oncon.app.im.util;

import com.ralreno.oncon.api.SIXmppThreadInfo;

import java.util.Comparator;

public class CompareIMThread implements Comparator<SIXmppThreadInfo> {
    @Override
    public int compare(SIXmppThreadInfo lhs, SIXmppThreadInfo rhs) {
        if (lhs == null) {
            return rhs == null ? 0 : 1;
        } else if (rhs == null) {
            return -1;
        }
        try {
            long ltime = lhs.getLastMessageTime();
            long rtime = rhs.getLastMessageTime();

            if(ltime > rtime) return -1;
            else if(ltime == rtime) return 0;
        } catch (Exception e) {
        }

        // Reached when ltime is less than rtime, for example 3 against 8, or when reading a time
        // throws.
        return 1;
    }
}
