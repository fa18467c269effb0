/*
 * Represents an image message (contentType 191) that carries a thumbnail id, path and url, pixel
 * width and height, and an original-image flag beside the base file fields. Data arrives from JSON
 * in parseFromJson or from an SIXmppMessage attachment in readAttachmentPath. It leaves through
 * toMsgJson or setMsgAttachmentFile. originalImage travels only through the attachment pair, never
 * through JSON. cloneForForward builds a fresh instance for forwarding.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class FilePicMsg extends BaseFileMsg {
	public String smallFileId;
	public String smallFilePath;
	public String smallFileUrl;

	public int width;
	public int height;
	public boolean originalImage;// 是否为原图

	public FilePicMsg() {
		this.contentType = "191";
	}

	@Override
	public void readAttachmentPath(SIXmppMessage msg) {
		super.readAttachmentPath(msg);
		smallFilePath = msg.attachement.smallFilePath;
		originalImage = msg.attachement.isOriginalImage;
	}
	
	/*
	 * 子类继承父类的方法时需要检查子类自身字段的复制
	 */
	@Override
	public BaseMessage cloneForForward() {
		FilePicMsg msg = new FilePicMsg();
		// Uses the inherited copyContentTypeTo for the base fields, then copies the fields this
		// class adds.
		super.copyContentTypeTo(msg);
		msg.smallFileId = smallFileId;
		msg.smallFilePath = smallFilePath;
		msg.smallFileUrl = smallFileUrl;

		msg.width = width;
		msg.height = height;
		msg.originalImage = originalImage;
		return msg;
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

	public boolean isOriginalImage() {
		return originalImage;
	}

	@Override
	public void parseFromJson(JSONObject json) {
		super.parseFromJson(json);
		try {
			smallFileId = json.has("smallfileid")
					&& !json.isNull("smallfileid") ? json
					.getString("smallfileid") : "";

			// smallFileUrl is rebuilt only for a non-empty id; otherwise it keeps whatever value
			// it already had.
			if (!TextUtils.isEmpty(smallFileId)) {
				smallFileUrl = Constants.DOWNLOAD_URL + smallFileId;
			}
			
			if (json.has("width")) {
				// width may arrive as a string, long or int: "640" and 640 both give 640, and ""
				// gives 0. Any other type, such as a double or JSON null, leaves width unchanged.
				Object wObject = json.opt("width");
				if (wObject instanceof String) {
					String widthStr = json.getString("width");
					// A non-numeric string throws NumberFormatException, which is caught below, so
					// height is then never parsed.
					width = StringUtils.isEmpty(widthStr)?0:Integer.parseInt(widthStr);
				} else if(wObject instanceof Long){
					width = (int) json.getLong("width");
				} else if(wObject instanceof Integer){
					width = json.getInt("width");
				}
			}
			else {
				width = 0;
			}
			if (json.has("height")) {
				Object hObject = json.opt("height");
				if (hObject instanceof String) {
					String widthStr = json.getString("height");
					height = StringUtils.isEmpty(widthStr)?0:Integer.parseInt(widthStr);
				} else if(hObject instanceof Long){
					height = (int) json.getLong("height");
				} else if(hObject instanceof Integer){
					height = json.getInt("height");
				}
			} else {
				height = 0;
			}
		} catch (Throwable e) {
			Log.e(e);
		}
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public void setMsgAttachmentFile(SIXmppMessage msg) {
		super.setMsgAttachmentFile(msg);
		msg.attachement.smallfileid = smallFileId;
		msg.attachement.smallFilePath = smallFilePath;
		msg.attachement.width = width;
		msg.attachement.height = height;
		msg.attachement.isOriginalImage = originalImage;
	}

	public void setOriginalImage(boolean originalImage) {
		this.originalImage = originalImage;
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
			// Nulls are written as empty strings so every key is always present.
			j.put("fileid", this.fileId == null ? "" : this.fileId);
			j.put("smallfileid", this.smallFileId == null ? "" : this.smallFileId);
			j.put("filename",  this.fileName == null ? "" : this.fileName);
			j.put("filesize", this.fileSize);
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
		b.append("[图片消息]");
		b.append("\n");
		if (!TextUtils.isEmpty(fileUrl)) {
			b.append("[大图的网络路径]" + fileUrl);
			b.append("\n");
		}

		if (!TextUtils.isEmpty(filePath)) {
			b.append("[大图的本地路径]" + filePath);
			b.append("\n");
		}

		if (!TextUtils.isEmpty(fileName)) {
			b.append("[展示名称]" + fileName);
			b.append("\n");
		}
		b.append("[大图的文件大小]" + fileSize + "字节");
		// width and height are printed as the thumbnail's size.
		b.append("\n[缩略图的尺寸]" + width + "✖️" + height);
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
		return "【图片】";
	}

	@Override
	public String getQuoteBrief() {
		return "【图片】";
	}
}
