/*
 * Holds the plain string fields of a pushed message: sender, recipient, id, type, content, delay,
 * device type and raw content. They are set and read through accessors with no parsing or checks,
 * and each stays null until set.
 */
package com.ralreno.oncon.app.im.data.message;

public class PushMessage extends BaseMessage {

    private String msgFrom;
    private String msgTo;
    /**
     * This private field hides any inherited msgId; getMsgId and setMsgId touch only this one.
     */
    private String msgId;

    private String msgType;
    private String msgContent;

    private String delay;
    private String devicetype;
    private String rawContent;

    /**
     * Writes the contentType field inherited from BaseMessage.
     */
    public void setContentType(String contentType){
        this.contentType = contentType;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public String getMsgTo() {
        return msgTo;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getDelay() {
        return delay;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public void setMsgTo(String msgTo) {
        this.msgTo = msgTo;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getRawContent() {
        return rawContent;
    }

    public void setRawContent(String rawContent) {
        this.rawContent = rawContent;
    }


}
