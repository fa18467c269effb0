/*
 * Holds three notification flags as strings, for messages, detail and meetings, each starting at
 * "1" until a setter changes it, and does nothing beyond storing them.
 */
package com.ralreno.oncon.app.im.data.message;

public class MessageNotifySetting {

	public String msgTag = "1";
	public String detailTag = "1";
	public String meetingTag = "1";
	
	public String getDetailTag() {
		return detailTag;
	}

	public String getMeetingTag() {
		return meetingTag;
	}

	public String getMsgTag() {
		return msgTag;
	}

	public void setDetailTag(String detailTag) {
		this.detailTag = detailTag;
	}

	public void setMeetingTag(String meetingTag) {
		this.meetingTag = meetingTag;
	}

	public void setMsgTag(String msgTag) {
		this.msgTag = msgTag;
	}
}
