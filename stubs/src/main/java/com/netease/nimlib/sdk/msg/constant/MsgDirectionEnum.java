/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): message direction */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
