/*
 * Carries the progress of one message's file transfer, with its byte counts and status, and
 * renders it as a progress label.
 */
package com.ralreno.oncon.app.im.data.message;

import com.ralreno.core.util.StringUtils;

public class MsgFileTransferBean {
	private BaseMessage message;
	private long transferred;
	private long total;
	private TransferStatus status = TransferStatus.Init;

	public MsgFileTransferBean(BaseMessage message, long total,
			long transferred, TransferStatus status) {
		this.message = message;
		this.transferred = transferred;
		this.total = total;
		this.status = status;
	}
	
	public BaseMessage getMessage() {
		return message;
	}

	public TransferStatus getStatus() {
		return status;
	}

	public long getTransfered() {
		return transferred;
	}

	public long getTotal() {
		return total;
	}

	@Override
	public String toString() {
		if (total == 0 && transferred == 0) {
			return "";
		}

		// The smaller count is divided by the larger, so the ratio stays at or below one: 50 of
		// 200 gives 0.25, while 300 transferred against a total of 200 gives about 0.67.
		float p = transferred <= total ? (float) transferred / (float) total
				: (float) total / (float) transferred;

		return "[文件传输进度]" + StringUtils.formatProgress(p);
	}
}
