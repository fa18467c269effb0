/*
 * Stands in for messages of unsupported types. The brief is a fixed "unsupported message type"
 * label, and toString lists the content type, the source (default "PC") and a notice to view the
 * message on PC.
 */
package com.ralreno.oncon.app.im.data.message;

import androidx.annotation.NonNull;

import com.ralreno.oncon.api.SIXmppMessage;

/**
 * 其他消息
 */
public class OtherMsg extends BaseMessage {

    public String jsonParam = "此消息暂不支持展示，请前往PC端查看";

    public String imFrom = "PC";

    public void parseMsg(SIXmppMessage message) {
        super.parseMsg(message);
    }

    @NonNull
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[其它消息]\n");
        sb.append("消息类型：" + getContentType() + "\n");
        sb.append("消息来源：" + imFrom + "\n");
        sb.append(jsonParam);
        return sb.toString();
    }

    @Override
    public String getBrief() {
        return "[不支持的消息类型]";
    }

}
