// Stand-in for NetEase QiYu customer service (not on Maven Central): the answer to a request for an agent.
package com.qiyukf.unicorn.api.event;

public interface RequestStaffCallback {
    void onSuccess();

    void onFailed(int code);
}
