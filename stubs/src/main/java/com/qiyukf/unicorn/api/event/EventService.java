// Stand-in for NetEase QiYu customer service (not on Maven Central). No QiYu server can be had, so no
// human agent is ever free: a request for one fails.
package com.qiyukf.unicorn.api.event;

public class EventService {
    public static final int NO_STAFF = 1;

    public static void requestStaff(boolean humanOnly, RequestStaffCallback callback) {
        if (callback != null) {
            callback.onFailed(NO_STAFF);
        }
    }
}
