/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): the app's parser of custom attachments */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String json);
}
