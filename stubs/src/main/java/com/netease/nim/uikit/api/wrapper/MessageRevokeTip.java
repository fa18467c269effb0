/* Stand-in for the NetEase NIM UI kit (not served): the text of a withdrawn message */
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageRevokeTip {
    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        String who = revokeAccount != null && revokeAccount.equals(NimUIKit.getAccount()) ? "你" : "对方";
        return who + "撤回了一条消息";
    }
}
