/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): message types */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, tip, custom
}
