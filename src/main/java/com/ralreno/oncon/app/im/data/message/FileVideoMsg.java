/*
 * Represents a video message (contentType 192) with a thumbnail, a pixel size and a duration in
 * which -1 means unknown. parseFromJson fills these fields from JSON, accepting string or numeric
 * values. readAttachmentPath copies the thumbnail path from the attachment. When duration is still
 * -1 and a fileUrl exists, it measures the duration with MediaUtil and writes it back into the
 * message's content before passing it to IMDataManager.updateMessage. toMsgJson and
 * setMsgAttachmentFile export the same fields, and cloneForForward copies them onto a new
 * instance.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.app.im.util.MediaUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class FileVideoMsg extends BaseFileMsg {
	public String smallFileId;
	public String smallFilePath;
	public String smallFileUrl;
	/**
	 * -1 marks an unknown duration; toString labels the value in seconds.
	 */
	public long duration = -1;
	public int width;
	public int height;

	public FileVideoMsg() {
		this.contentType = "192";
	}

	@Override
	public void readAttachmentPath(SIXmppMessage msg) {
		super.readAttachmentPath(msg);
		smallFilePath = msg.attachement.smallFilePath;
		// Runs only while duration is unknown, so a parsed filetime or an earlier measurement
		// skips the media lookup. The lookup result is divided by 1000 with truncation, so 12,345
		// becomes 12.
		if (duration == -1 && !StringUtils.isEmpty(fileUrl)) {
			// 防止没有duration字段的视频消息
			duration = MediaUtil.getFileDurationFromUrl(fileUrl) / 1000;
			// 更新到消息体
			try {
				// The stored content is parsed again here, so deTextContent must hold valid JSON
				// or the update is abandoned.
				JSONObject textJSON = new JSONObject(msg.deTextContent);
				// filetime keeps the type it was stored with, String or number; if it is absent or
				// any other type it is left as is, yet the message is still saved.
				Object tObject = textJSON.opt("filetime");
				if (tObject instanceof String) {
					textJSON.put("filetime", String.valueOf(duration));
				} else if (tObject instanceof Long || tObject instanceof Integer) {
					textJSON.put("filetime", duration);
				}

				// The decoded and encoded content are both refreshed before the message goes to
				// updateMessage with threadId.
				msg.deTextContent = textJSON.toString();
				msg.textContent = MessageConverter.encodeContent(msg.deTextContent);
				
				IMDataManager.getInstance().updateMessage(threadId, msg);
			} catch (Exception e) {
				// A failure is only printed; duration keeps the measured value in memory even if
				// the message was not updated.
				e.printStackTrace();
			}
		}
	}
	/*
	 * 子类继承父类的方法时需要检查子类自身字段的复制
	 */
	@Override
	public BaseMessage cloneForForward() {
		FileVideoMsg msg = new FileVideoMsg();
		// Base fields come from the inherited copyContentTypeTo, including the -1 sentinel when
		// duration is unknown.
		super.copyContentTypeTo(msg);
		msg.smallFileId = smallFileId;
		msg.smallFilePath = smallFilePath;
		msg.smallFileUrl = smallFileUrl;

		msg.duration = duration;
		msg.width = width;
		msg.height = height;
		return msg;
	}

	public long getDuration() {
		return duration;
	}

	public int getHeight() {
		return height;
	}

	public String getSmallFilePath() {
		return smallFilePath;
	}

	public String getSmallfileUrl() {
		return smallFileUrl;
	}

	public String getSmallfileid() {
		return smallFileId;
	}

	public int getWidth() {
		return width;
	}

	@Override
	public void parseFromJson(JSONObject json) {
		super.parseFromJson(json);
		try {
			smallFileId = json.has("smallfileid")
					&& !json.isNull("smallfileid") ? json
					.getString("smallfileid") : "";

			if (!TextUtils.isEmpty(smallFileId)) {
				smallFileUrl = Constants.DOWNLOAD_URL + smallFileId;
			}

			if (json.has("filetime")) {
				// filetime may be a string or a number: "15" gives 15, and "" gives -1. Other
				// types, such as JSON null, leave duration unchanged.
				Object tobj = json.opt("filetime");
				if (tobj instanceof String) {
					String time = json.getString("filetime");
					// A non-numeric string throws, is caught below, and leaves width and height
					// unparsed.
					duration = StringUtils.isEmpty(time) ? -1 : Long.parseLong(time);
				} else if(tobj instanceof Long) {
					duration = json.getLong("filetime");
				}  else if(tobj instanceof Integer) {
					duration = json.getInt("filetime");
				}
			} else {
				duration = -1;
			}

			if (json.has("width")) {
				// Unlike filetime, only strings and ints are handled here; a long or any other
				// type leaves width as it was.
				Object wObject = json.opt("width");;
				if (wObject instanceof String) {
					String widthStr = json.getString("width");
					width = StringUtils.isEmpty(widthStr)?0:Integer.parseInt(widthStr);
				} else if(wObject instanceof Integer){
					width = json.getInt("width");;
				}
			} else {
				width = 0;
			}
			if (json.has("height")) {
				Object wObject = json.opt("height");;
				if (wObject instanceof String) {
					String widthStr = json.getString("height");
					height = StringUtils.isEmpty(widthStr)?0:Integer.parseInt(widthStr);
				} else if(wObject instanceof Integer){
					height = json.getInt("height");;
				}
			} else {
				height = 0;
			}
		} catch (Throwable e) {
			Log.e(e);
		}
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public void setMsgAttachmentFile(SIXmppMessage msg) {
		super.setMsgAttachmentFile(msg);
		msg.attachement.smallfileid = smallFileId;
		msg.attachement.smallFilePath = smallFilePath;
		msg.attachement.fileTimeLength = duration;
		msg.attachement.width = width;
		msg.attachement.height = height;
	}

	public void setSmallFilePath(String smallFilePath) {
		this.smallFilePath = smallFilePath;
	}

	public void setSmallfileUrl(String smallfileUrl) {
		this.smallFileUrl = smallfileUrl;
	}

	public void setSmallfileid(String smallfileid) {
		this.smallFileId = smallfileid;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public JSONObject toMsgJson() {
		JSONObject j = super.toMsgJson();
		try {
			j.put("fileid", this.fileId == null ? "" : this.fileId);
			j.put("smallfileid", this.smallFileId == null ? "" : this.smallFileId);
			j.put("filename",  this.fileName == null ? "" : this.fileName);
			j.put("filesize", fileSize);
			// Written as a number, so an unknown duration goes out as -1.
			j.put("filetime", duration);
			j.put("width", width);
			j.put("height", height);
		} catch (Throwable e) {
			Log.e(e);
		}
		return j;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("[视频消息]");
		b.append("\n");
		if (!TextUtils.isEmpty(fileUrl)) {
			b.append("[视频的网络路径]" + fileUrl);
			b.append("\n");
		}

		if (!TextUtils.isEmpty(filePath)) {
			b.append("[视频的本地路径]" + filePath);
			b.append("\n");
		}

		if (!TextUtils.isEmpty(fileName)) {
			b.append("[视频的展示名称]" + fileName);
			b.append("\n");
		}

		b.append("[视频的大小]" + fileSize + "字节");
		b.append("\n[视频时长]" + duration + "秒");
		b.append("\n[视频尺寸]" + width + "✖️" + height);
		if (!TextUtils.isEmpty(smallFileUrl)) {
			b.append("\n[缩略图的网络路径]" + smallFileUrl);
		}
		if (!TextUtils.isEmpty(smallFilePath)) {
			b.append("\n[缩略图的本地路径]" + smallFilePath);
		}
		return b.toString();
	}

	@Override
	public String getBrief() {
		return "【视频】";
	}

	@Override
	public String getQuoteBrief() {
		return "【视频】";
	}
}
