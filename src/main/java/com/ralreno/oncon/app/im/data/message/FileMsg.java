/*
 * Holds a generic file message (contentType 108) that round-trips its url, name, size, fileType
 * and expireTime through JSON. While parsing, it also looks up which group or person the message
 * belongs to. parseFromJson lets the base class parse first, then fills the file fields and picks
 * groupName or operatorName by thread type. toString uses these, plus the suffix-based type from
 * getFileType, for a readable dump. copyContentTypeTo produces a duplicate that gets its own
 * random msgId.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.FileCore;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.MessageFileStatus;
import com.ralreno.oncon.api.MessageSendStatus;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.im.util.FwhUtil;
import com.ralreno.oncon.app.im.util.UserFriendUtil;
import com.ralreno.oncon.app.userfriend.util.UserUtil;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class FileMsg extends BaseFileMsg {
	public static final String FileType_File = "file";
	public static final String FileType_Dir = "dir";
	public String fileType;

	/** 单聊消息中对方联系人的名字 */
	private String operatorName = "";
	/** 消息所属的群组名称 */
	private String groupName = "";

	public FileMsg() {
		this.contentType = "108";
	}

	/*
	 * 子类继承父类的方法时需要检查子类自身字段的复制
	 */
	@Override
	public void copyContentTypeTo(BaseMessage m) {
		super.copyContentTypeTo(m);
		// The target must be a FileMsg; the cast happens after the base fields are already copied.
		FileMsg msg = (FileMsg) m;
		msg.fileUrl = fileUrl;
		msg.fileName = fileName;
		msg.fileSize = fileSize;
		msg.fileType = fileType;
		msg.expireTime = expireTime;

		// Fresh id so the duplicate is a distinct message.
		m.msgId = UUID.randomUUID().toString();
	}

	public String getFileType() {
		// Lower-casing makes "Notes.TXT" and "notes.txt" report the same type; the fileType field
		// is ignored here.
		return FileCore.getSuffix(fileName).toLowerCase();
	}

	public String getGroupName() {
		return groupName;
	}

	public String getOperatorName() {
		return operatorName;
	}

	@Override
	public void parseFromJson(JSONObject json) {
		super.parseFromJson(json);
		// Missing or null keys default to empty, or 0 for size. Any exception, including one from
		// the name lookups below, is logged and swallowed.
		try {
			fileUrl = json.has("url") && !json.isNull("url") ? json
					.getString("url") : "";
			fileName = json.has("name") && !json.isNull("name") ? json
					.getString("name") : "";
			fileSize = json.has("size") && !json.isNull("size") ? json
					.getLong("size") : 0;
			fileType = json.has("fileType") && !json.isNull("fileType") ? json
					.getString("fileType") : "";
			// 查找发送者信息
			if (threadType == SIXmppThreadInfo.Type.GROUP) {
				SIXmppGroupInfo g = OnconSDK.getController(IMController.class)
						.getGroupInfo(threadId);
				if (g == null) {
					// Unknown group: the thread id becomes the group label.
					this.groupName = threadId;
				} else {
					groupName = g.getName();
				}
			} else if (threadType == SIXmppThreadInfo.Type.P2P) {
				String peer = StringUtils.repNull(isSend() ? threadId
						: onconId);
				// 查找公众号
				if (peer.startsWith("gz_")) {
					// Peers whose id starts with gz_ are labelled with fwhName from FwhUtil
					// instead of a friend or user name.
					Map<String, Object> fwh = FwhUtil.getFwh(peer);
					operatorName = (String) fwh.get("fwhName");
				} else {
					Map< String, Object> friend = UserFriendUtil.getUserFriend(peer);
					// An empty map means no friend record, which moves the lookup on to UserUtil
					// and its nickname.
					if(friend.size() > 0) {
						String friendNickname = (String) friend.get("friendNickname");
						String remark = (String) friend.get("remark");
						if(android.text.TextUtils.isEmpty(friendNickname)) {
							this.operatorName = StringUtils.repNull(remark);
						} else {
							this.operatorName = friendNickname;
						}
					} else {
						Map<String, Object> user = UserUtil.getUser(peer);
						String nickname = (String) user.get("nickname");
						this.operatorName = StringUtils.repNull(nickname);
					}
				}
			}
		} catch (Throwable e) {
			Log.e(e);
		}
	}

	@Override
	public JSONObject toMsgJson() {
		JSONObject j = super.toMsgJson();
		try {
			// Same keys parseFromJson reads for these four fields; expireTime is written here too.
			j.put("url", fileUrl);
			j.put("name", fileName);
			j.put("size", fileSize);
			j.put("fileType", fileType);
			j.put("expireTime", expireTime);
		} catch (Throwable e) {
			Log.e(e);
		}
		return j;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("[文件消息]");
		if (!TextUtils.isEmpty(fileUrl)) {
			b.append("\n[网络路径]" + fileUrl);
		}

		if (!TextUtils.isEmpty(filePath)) {
			b.append("\n[本地路径]" + filePath);
		}

		if (!TextUtils.isEmpty(fileName)) {
			b.append("\n[名称]" + fileName);
		}

		// The type line is skipped when getFileType returns an empty suffix.
		String s = this.getFileType();
		if (!TextUtils.isEmpty(s)) {
			b.append("\n[类型]" + s);
		}

		b.append("\n[大小]" + StringUtils.formatFileSize(fileSize));

		boolean isSend = isSend();
		// Parsed as (sent and not error and not draft) or received, so a sent draft shows no
		// status while any received message does.
		if (isSend && this.getSendStatus() != MessageSendStatus.STATUS_ERROR
				&& this.getSendStatus() != MessageSendStatus.STATUS_DRAFT
				|| !isSend) {
			// 仅在接收消息以及发送消息未失败且非草稿的时候, 显示此状态;
			MessageFileStatus status = getFileState();
			if (status == MessageFileStatus.UnDownload) {
				b.append("\n[状态]未下载");
			} else if (status == MessageFileStatus.Downloaded) {
				b.append("\n[状态]已下载");
			} else if (status == MessageFileStatus.Deleted) {
				b.append("\n[状态]已删除");
			} else if (status == MessageFileStatus.Expired) {
				b.append("\n[状态]已过期");
			}
		}

		if (!TextUtils.isEmpty(expireTime)) {
			b.append("\n[过期时间]" + expireTime);
		}

		if (!TextUtils.isEmpty(operatorName)) {
			b.append("\n[发送者]" + operatorName);
		}

		if (!TextUtils.isEmpty(groupName)) {
			b.append("\n[群名称]" + groupName);
		}

		return b.toString();
	}

	@Override
	public String getBrief() {
		return "【文件】";
	}

	@Override
	public String getQuoteBrief() {
		return "【文件】";
	}

}
