/*
 * Voice message, content type "193", built on the file-message base. Reading the attachment path
 * requests a download when a .caf file is not yet on disk, then measures the file's length in
 * seconds. The duration is also read from and written to message JSON under timeLength and copied
 * into outgoing attachments. -1 marks an unknown duration, and the quote brief and toString print
 * it as is.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.AudioPlayerUtil;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.IMController;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 语音消息
 */
public class FileAudioMsg extends BaseFileMsg {

    public String text;// 转文字内容
    public long duration = -1;//语音时长（秒）

    public FileAudioMsg() {
        contentType = "193";
    }

    @Override
    public void readAttachmentPath(SIXmppMessage subject) {
        super.readAttachmentPath(subject);
        //语音文件路径
        if (!StringUtils.isEmpty(filePath) && filePath.endsWith(".caf")) {
            //语音文件是否已经下载过了
            File file = new File(filePath);
            if (!file.exists()) {
                //没下载过立即下载一次
                OnconSDK.getController(IMController.class).downloadAttachment(this, false);
            }
            //语音时长
            duration = AudioPlayerUtil.getAudioSeconds(filePath);
        }
    }

    @Override
    public BaseMessage cloneForForward() {
        FileAudioMsg ret = new FileAudioMsg();
        super.copyContentTypeTo(ret);
        ret.duration = this.duration;
        return ret;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String getQuoteBrief() {
        // Example: a duration of 5 gives "【语音】5秒", while an unknown duration shows -1.
        return "【语音】" + duration + "秒";
    }

    @Override
    public void parseFromJson(JSONObject jo) {
        super.parseFromJson(jo);
        try {

            // timeLength may arrive as a string, long or int. An empty string maps to -1, a
            // non-numeric string throws and is logged, and any other type, such as a double,
            // leaves duration unchanged.
            if (jo.has("timeLength")) {
                Object timeLengthObj = jo.opt("timeLength");
                if (timeLengthObj instanceof String) {
                    String timeLength = jo.getString("timeLength");
                    //语音时长
                    duration = !StringUtils.isEmpty(timeLength) ? Long.parseLong(timeLength) : -1;
                } else if (timeLengthObj instanceof Long) {
                    duration = jo.getLong("timeLength");
                } else if (timeLengthObj instanceof Integer) {
                    duration = jo.getInt("timeLength");
                }
            } else {
                // An absent key resets duration to -1, even if it was set before.
                duration = -1;
            }
        } catch (Exception e) {
            Log.e(e);
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void setMsgAttachmentFile(SIXmppMessage message) {
        super.setMsgAttachmentFile(message);
        // Copies the duration into the outgoing attachment after the parent has filled its other
        // fields.
        message.attachement.fileTimeLength = this.duration;
    }

    @Override
    public JSONObject toMsgJson() {
        JSONObject jo = super.toMsgJson();
        try {
            // A null id or name is written as an empty string so the key always appears.
            // timeLength is written as a long.
            jo.put("fileid", this.fileId == null ? "" : this.fileId);
            jo.put("timeLength", this.duration);
            jo.put("filename", this.fileName != null ? this.fileName : "");
            jo.put("filesize", this.fileSize);
        } catch (Throwable e) {
            Log.e(e);
        }
        return jo;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[语音消息]\n");
        if (!TextUtils.isEmpty(fileUrl)) {
            sb.append("[语音的网络路径]" + fileUrl + "\n");
        }
        if (!TextUtils.isEmpty(filePath)) {
            sb.append("[语音的本地路径]" + filePath + "\n");
        }
        if (!TextUtils.isEmpty(fileName)) {
            sb.append("[名称]" + fileName + "\n");
        }
        // Size and duration always print, while the url, path, name and transcript lines appear
        // only when non-empty.
        sb.append("[大小]" + fileSize + "字节");
        sb.append("\n[语音时长]" + duration + "秒");
        if (!TextUtils.isEmpty(text)) {
            sb.append("\n[转文字]" + text);
        }
        return sb.toString();
    }

    @Override
    public String getBrief() {

        return "【语音】";
    }
}
