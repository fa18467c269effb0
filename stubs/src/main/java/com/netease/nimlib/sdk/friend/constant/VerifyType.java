/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): how a friend is added */
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    DIRECT_ADD, VERIFY_REQUEST
}
