/*
 * Base for messages that carry a file. parseFromJson fills the id, name, size and expiry and
 * derives the download URL, while parseMsg takes the local path from the message attachment. toMsg
 * writes every file field back into the attachment, and getFileState derives the download status
 * from the path, the expiry and the file on disk. copyContentTypeTo duplicates the file fields and
 * gives the copy a fresh random msgId.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.DateFormatUtils;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.MessageFileStatus;
import com.ralreno.oncon.api.SIXmppMessage;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public class BaseFileMsg extends N000Msg {
  public String fileId;
  public String filePath;
  public String fileUrl;
  public String fileName;
  public long fileSize;
  public String expireTime;

  /**
   * Requires m.attachement to be non-null.
   */
  public void readAttachmentPath(SIXmppMessage m) {
	  filePath = m.attachement.filePath;
  }
  
  public String getExpireTime() {
    return expireTime;
  }

  public String getFilePath() {
    return filePath;
  }

  /**
   * No local path and a parsed expiry in the past gives Expired. No path and an expiry that is
   * missing, unparsed or in the future gives UnDownload. With a path set, the result is Downloaded
   * if the file exists and Deleted otherwise.
   */
  public MessageFileStatus getFileState() {
    if (TextUtils.isEmpty(filePath)) {
      Date expire = DateFormatUtils.parseDateTimeString(this.expireTime, "-", ":");
      if (expire != null && System.currentTimeMillis() > expire.getTime()) {
        return MessageFileStatus.Expired;
      } else {
        return MessageFileStatus.UnDownload;
      }
    }
    File file = new File(filePath);
    return file.exists() ? MessageFileStatus.Downloaded : MessageFileStatus.Deleted;
  }

  public String getFileUrl() {
    return fileUrl;
  }

  public String getFileid() {
    return fileId;
  }

  public String getFilename() {
    return fileName;
  }

  public long getFilesize() {
    return fileSize;
  }

  @Override
  public void parseFromJson(JSONObject jsonData) {
    super.parseFromJson(jsonData);
    try {
      // A key that is absent or JSON null becomes "" or 0L. For fileid "abc", fileUrl becomes
      // Constants.DOWNLOAD_URL + "abc". An empty id leaves fileUrl unchanged.
      fileId = jsonData.has("fileid") && !jsonData.isNull("fileid") ? jsonData.getString("fileid") : "";
      if (!TextUtils.isEmpty(fileId)) {
        fileUrl = Constants.DOWNLOAD_URL + fileId;
      }
      fileName = jsonData.has("filename") && !jsonData.isNull("filename") ? jsonData.getString("filename") : "";
      // A non-numeric filesize makes getLong throw, which is logged and leaves expireTime unset.
      fileSize = jsonData.has("filesize") && !jsonData.isNull("filesize") ? jsonData.getLong("filesize") : 0L;
      expireTime = jsonData.has("expireTime") && !jsonData.isNull("expireTime") ? jsonData.getString("expireTime") : "";
    } catch (Throwable e) {
      Log.e(e);
    }
  }

  @Override
  public void parseMsg(SIXmppMessage m) {
    super.parseMsg(m);
    // Runs after the parent parse so the local path comes from the attachment.
    readAttachmentPath(m);
  }

  public void setExpireTime(String expireTime) {
    this.expireTime = expireTime;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public void setFileUrl(String fileUrl) {
    this.fileUrl = fileUrl;
  }

  public void setFileid(String fileId) {
    this.fileId = fileId;
  }

  public void setFilename(String fileName) {
    this.fileName = fileName;
  }

  public void setFilesize(long fileSize) {
    this.fileSize = fileSize;
  }

  /**
   * Requires m.attachement to be non-null. expireTime is not written to the attachment.
   */
  public void setMsgAttachmentFile(SIXmppMessage m) {
    m.attachement.fileid = this.fileId;
    m.attachement.filePath = this.filePath;
    m.attachement.filename = this.fileName;
    m.attachement.filesize = this.fileSize;
    m.attachement.fileUrl = this.fileUrl;
  }

  @Override
  public SIXmppMessage toMsg() {
    SIXmppMessage m = super.toMsg();
    setMsgAttachmentFile(m);
    return m;
  }

  @Override
  public String toString() {
    StringBuilder s = new StringBuilder();
    if (!TextUtils.isEmpty(fileUrl)) {
      s.append("[文件url]" + fileUrl + "\n");
    }
    if (!TextUtils.isEmpty(filePath)) {
      s.append("[文件本地路径]" + filePath + "\n");
    }
    if (!TextUtils.isEmpty(fileName)) {
      s.append("[名称]" + fileName + "\n");
    }
    // Size is always appended, even when 0, so the text is never empty.
    s.append("[大小]" + fileSize);
    return s.toString();
  }

  @Override
  public void copyContentTypeTo(BaseMessage dst) {
    super.copyContentTypeTo(dst);
    // dst must be a BaseFileMsg, or the cast throws ClassCastException.
    BaseFileMsg d = (BaseFileMsg) dst;
    d.fileId = fileId;
    d.fileName = fileName;
    d.filePath = filePath;
    d.fileUrl = fileUrl;
    d.fileSize = fileSize;
    d.expireTime = expireTime;
    // A new random id keeps the copy from sharing the source's msgId.
    dst.msgId = UUID.randomUUID().toString();
  }
}
