/*
 * Plain data holder for one person's entry against a message in a thread: uuid, name, pinyin,
 * message id, status and update time. It has only getters and setters, with no validation or
 * logic.
 */
package com.ralreno.oncon.app.im.data.message;

public class AtSignStatusMember {

	private String uuid;// 人uuid
	/**
	 * Numeric timestamp whose unit is not fixed by this class.
	 */
	private long updatetime;
	private String name;// 人名
	private String pinyin;// 人名拼音
	private String msgId;// 消息id
	/**
	 * Free-form status string; no allowed values are enforced here.
	 */
	private String status;
	private String threadId;// 线程id

	public String getMsgId() {
		return msgId;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getStatus() {
		return status;
	}

	public String getThreadId() {
		return threadId;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public String getUuid() {
		return uuid;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
