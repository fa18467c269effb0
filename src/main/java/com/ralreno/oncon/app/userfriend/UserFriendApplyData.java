/*
 * Holds one friend application: its serial id, applicant details, reason, time, direction, read
 * flag and processing status.
 */
package com.ralreno.oncon.app.userfriend;

public class UserFriendApplyData {
	public String bizId;//好友申请流水
	public String friend;
	public String nickname;
	public String joinReason; //申请理由
	public String mobile;
	public String imageUrl;
	public long creatime; // 申请时间
    /**
     * 1000*60*60*24*10 = 864,000,000 ms, ten days, which still fits in int arithmetic before
     * widening to long.
     */
    public static long OverTime = 1000 * 60 * 60 * 24 * 10;
	public enum Newmsgflag {
		read("read"), unread("unread");
		Newmsgflag(String value) {
			this.value = value;
		}

		public String value;
	};

	public Newmsgflag newmsgflag = Newmsgflag.unread; // 是否已读，read已读，unread未读 
    
	public enum Status {
		apply("apply"), agree("agree"), refuse("refuse"), overtime("overtime");
		Status(String value) {
			this.value = value;
		}

		public String value;
	}; // 处理状态 apply 申请 agree 同意 refuse 拒绝

	public enum Direct {
		send("send"), receive("receive");
		Direct(String value) {
			this.value = value;
		}

		public String value;
	};
	public Direct direct;

	private Status status = Status.apply; 
	public Status getStatus() {
		// A stored "apply" older than OverTime reads as overtime; for example, creatime eleven
		// days ago returns overtime. The stored status is left unchanged.
		if (Status.apply.value.equals(status.value) && System.currentTimeMillis() - creatime >= OverTime) {
			return Status.overtime;
		}
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	};
}
