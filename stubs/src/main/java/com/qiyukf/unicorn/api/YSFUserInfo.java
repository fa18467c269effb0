// Stand-in for NetEase QiYu customer service (com.qiyukf, not on Maven Central): the signed-in user shown to the staff.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
