/*
 * Orders messages oldest first by getTime, with null messages last. Exceptions while reading times
 * make lhs sort before rhs.
 */
package com.ralreno.oncon.app.im.util;

import com.ralreno.oncon.app.im.data.message.BaseMessage;

import java.util.Comparator;

public class CompareIMMessage4Forward implements Comparator<BaseMessage> {
    @Override
    public int compare(BaseMessage lhs, BaseMessage rhs) {
        if (lhs == null) {
            return rhs == null ? 0 : 1;
        } else if (rhs == null) {
            return -1;
        }
        try {
            long ltime = lhs.getTime();
            long rtime = rhs.getTime();

            if(ltime > rtime) return 1;
            else if(ltime == rtime) return 0;
        } catch (Exception e) {
        }

        // Reached when ltime is less than rtime or after an exception; e.g. times 5 and 9 give -1,
        // so the older message comes first.
        return -1;
    }
}
