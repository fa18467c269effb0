/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): a message attachment */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
