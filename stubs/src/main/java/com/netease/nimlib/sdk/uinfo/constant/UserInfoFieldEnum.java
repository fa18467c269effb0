/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): profile fields */
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR
}
