/*
 * Builds the reminder text for a message. It uses the message content when that is not empty.
 * Otherwise it takes a value from the remote extension map, and it falls back to a fixed
 * placeholder.
 */
package com.melvezo.maojiuhui.im.helper;

import android.text.TextUtils;

import com.melvezo.maojiuhui.common.CustomUserManager;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.bridelia.utils.StringUtil;

import java.util.Map;

/**
 * 消息提醒文本
 */
public class TipWorkHelper {

    public static String getTipWork(IMMessage message) {
        String content = "[消息提醒]";

        if (TextUtils.isEmpty(message.getContent())) {
            Map<String, Object> remote = message.getRemoteExtension();
            if (remote != null && !remote.isEmpty()) {
                // With a type key, only the ReceiveQualification type changes the text, and other
                // types keep the placeholder. Without a type key, the map's content entry is used.
                Object type = remote.get("type");
                if (type != null) {
                    if (type instanceof String) {
                        if (StringUtil.isEqual((String) type, "ReceiveQualification")) {
                            // When the sender is the current user, the text comes from
                            // isOutgoingMsg; for any other user it comes from isReceivedMsg.
                            if (StringUtil.isEqual(CustomUserManager.sharedInstance().getAccid(), message.getFromAccount())) {
                                content = (String) remote.get("isOutgoingMsg");
                            } else {
                                content = (String) remote.get("isReceivedMsg");
                            }
                        }
                    }
                } else {
                    // Example: empty content and an extension holding only content X gives X.
                    content = (String) remote.get("content");
                }
            }
        } else {
            content = message.getContent();
        }
        return content;
    }
}
