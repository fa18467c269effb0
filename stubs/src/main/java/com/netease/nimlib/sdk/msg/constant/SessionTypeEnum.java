/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): session types */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team, ChatRoom
}
