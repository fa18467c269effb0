/*
 * Turns incoming SIXmppMessage records into typed BaseMessage subclasses and builds new outgoing
 * messages of several kinds. For incoming data, create picks a subclass from the contentType
 * string, sometimes after decoding the body first, and then lets that object parse the raw
 * message. Every outgoing builder makes its subclass, stamps it through initBaseMessage with a
 * fresh id, the current user, the thread and the current time, and then fills its own fields. The
 * media builders check their inputs, write derived files such as compressed images and thumbnails
 * into the temp directory, and read duration or size through MediaPlayer or BitmapFactory,
 * returning null when a check or a file step fails.
 */
package com.ralreno.oncon.app.im;

import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.ralreno.core.util.ContantsPath;
import com.ralreno.core.util.ImageUtil;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.core.util.ThumbnailUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.MessageLabel;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.app.im.data.message.AddGroupMemberMsg;
import com.ralreno.oncon.app.im.data.message.AnnounceDelMsg;
import com.ralreno.oncon.app.im.data.message.AnnounceMsg;
import com.ralreno.oncon.app.im.data.message.BaseMessage;
import com.ralreno.oncon.app.im.data.message.CancelGroupManagerMsg;
import com.ralreno.oncon.app.im.data.message.CardMsg;
import com.ralreno.oncon.app.im.data.message.CreateGroupMsg;
import com.ralreno.oncon.app.im.data.message.DelFwhMsg;
import com.ralreno.oncon.app.im.data.message.DestroyGroupMsg;
import com.ralreno.oncon.app.im.data.message.DynamicExpressionMsg;
import com.ralreno.oncon.app.im.data.message.DynamicMsg;
import com.ralreno.oncon.app.im.data.message.Ext16Msg;
import com.ralreno.oncon.app.im.data.message.Ext22Msg;
import com.ralreno.oncon.app.im.data.message.Ext55Msg;
import com.ralreno.oncon.app.im.data.message.Ext64Msg;
import com.ralreno.oncon.app.im.data.message.Ext65Msg;
import com.ralreno.oncon.app.im.data.message.Ext66Msg;
import com.ralreno.oncon.app.im.data.message.Ext71Msg;
import com.ralreno.oncon.app.im.data.message.FileAudioMsg;
import com.ralreno.oncon.app.im.data.message.FileFolderMsg;
import com.ralreno.oncon.app.im.data.message.FileMsg;
import com.ralreno.oncon.app.im.data.message.FilePicMsg;
import com.ralreno.oncon.app.im.data.message.FileVideoMsg;
import com.ralreno.oncon.app.im.data.message.JiuJiaoMsg;
import com.ralreno.oncon.app.im.data.message.MemberNicknameUpdatedMsg;
import com.ralreno.oncon.app.im.data.message.N178Msg;
import com.ralreno.oncon.app.im.data.message.N179Msg;
import com.ralreno.oncon.app.im.data.message.N180Msg;
import com.ralreno.oncon.app.im.data.message.NameCardMsg;
import com.ralreno.oncon.app.im.data.message.OtherMsg;
import com.ralreno.oncon.app.im.data.message.PicTextMsg;
import com.ralreno.oncon.app.im.data.message.RecordMsg;
import com.ralreno.oncon.app.im.data.message.RemoveGroupMemberMsg;
import com.ralreno.oncon.app.im.data.message.RepealMsg;
import com.ralreno.oncon.app.im.data.message.Send2NotFriendTipMsg;
import com.ralreno.oncon.app.im.data.message.SetGroupManagerMsg;
import com.ralreno.oncon.app.im.data.message.SetGroupMemberRoleMsg;
import com.ralreno.oncon.app.im.data.message.SignAtMsg;
import com.ralreno.oncon.app.im.data.message.TextMsg;
import com.ralreno.oncon.app.im.data.message.UpdGroupHeadMsg;
import com.ralreno.oncon.app.im.data.message.UserFriendApplyMsg;
import com.ralreno.oncon.app.im.data.message.UserFriendAuthMsg;
import com.ralreno.oncon.app.im.data.message.UserFriendAuthTipMsg;
import com.ralreno.oncon.app.im.data.message.UserFriendRefreshMsg;
import com.ralreno.oncon.app.im.data.message.WithdrawMsg;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Holds no fields and every member is static, so its methods can be called in any order and from
 * any place.
 */
public class MessageFactory {

    /**
     * Maps the content type to a new BaseMessage subclass and calls parseMsg on it. It returns
     * null when the type matches neither a case nor the jiujiao prefix, so callers must check the
     * result.
     */
    public static BaseMessage create(SIXmppMessage msg) {

        BaseMessage message = null;
        String contentType = msg.contentType;
        // Only the local copy is defaulted, so msg.contentType itself stays empty while a null or
        // empty type is handled by the "172" branch.
        if (TextUtils.isEmpty(msg.contentType)) {
            contentType = "172";
        }
        switch (contentType) {
            // The body is decoded before the subclass is chosen because the image-text test needs
            // the plain text. The decoded text stays on msg.deTextContent after create returns.
            case "172":
                // 解码消息内容
                msg.deTextContent = MessageConverter.decodeContent(msg.textContent);
                // 图文混排消息
                if(StringUtils.isWholeTextImgMsg(msg.deTextContent)) {
                    message = new PicTextMsg();
                } else {
                    message = new TextMsg();
                }
                break;
            case "15_1":
                message = new CreateGroupMsg();
                break;
            case "63":
                message = new RecordMsg();
                break;
            case "3":
                message = new DynamicExpressionMsg();
                break;
            case "176":
                message = new AnnounceMsg();
                break;
            case "202":
                message = new AnnounceDelMsg();
                break;
            case "192":
                message = new FileVideoMsg();
                break;
            case "194":
                message = new NameCardMsg();
                break;
            case "193":
                message = new FileAudioMsg();
                break;
            case "108":
                // isDir also decodes the body and writes msg.deTextContent as a side effect. Any
                // decode or JSON error makes it false, so such messages become a FileMsg.
                if (isDir(msg)) {
                    message = new FileFolderMsg();
                } else {
                    message = new FileMsg();
                }
                break;
            case "191":
                message = new FilePicMsg();
                break;
            case "10000":
                message = new OtherMsg();
                break;
            case "15_4_invite":
                message = new AddGroupMemberMsg();
                break;
            case "15_5_role_set":
                message = new SetGroupManagerMsg();
                break;
            case "15_5_role_set_cancel":
                message = new CancelGroupManagerMsg();
                break;
            case "15_5_role":
                message = new SetGroupMemberRoleMsg();
                break;
            case "15_4_remove":
                message = new RemoveGroupMemberMsg();
                break;
            case "15_6":
                message = new DestroyGroupMsg();
                break;
            case "208":
                message = new UpdGroupHeadMsg();
                break;
            case "203":
                message = new DynamicMsg();
                break;
            case "64":
                message = new Ext64Msg();
                break;
            case "65":
                message = new Ext65Msg();
                break;
            case "66":
                message = new Ext66Msg();
                break;
            case "22":
                message = new Ext22Msg();
                break;
            case "16":
                message = new Ext16Msg();
                break;
            case "55":
                message = new Ext55Msg();
                break;
            case "71":
                message = new Ext71Msg();
                break;
            case "42":
                message = new RepealMsg();
                break;
            case "204":
                message = new WithdrawMsg();
                break;
            case "206":
                message = new CardMsg();
                break;
            case "207":
                message = new DelFwhMsg();
                break;
            case "180":
                message = new N180Msg();
                break;
            case "195":
                message = new UserFriendApplyMsg();
                break;
            case "196":
                message = new UserFriendAuthMsg();
                break;
            case "199":
                message = new UserFriendRefreshMsg();
                break;
            case "198":
                message = new UserFriendAuthTipMsg();
                break;
            case "200":
                message = new Send2NotFriendTipMsg();
                break;
            case "179":
                message = new N179Msg();
                break;
            case "178":
                message = new N178Msg();
                break;
            case "15_7":
                message = new MemberNicknameUpdatedMsg();
                break;
            case "214":
                message = new SignAtMsg();
                break;
            // An unmatched type leaves message null here; only the jiujiao check below can still
            // assign one.
            default:
                break;
        }
        // Runs after the switch. No case label starts with "jiujiao", so this branch only fills
        // types the switch left null.
        if (contentType.startsWith("jiujiao")) {
            // Drops the seven-character "jiujiao" prefix and passes the rest as the subtype. For
            // example, "jiujiaoquiz" gives "quiz", and a bare "jiujiao" gives an empty string.
            String sub = contentType.substring(7);
            message = new JiuJiaoMsg(sub);
        }
        // parseMsg runs only on a created object, so an unknown type returns null without any
        // parsing.
        if (message != null)
            message.parseMsg(msg);
        return message;
    }

    /**
     * The new message gets its own id from initBaseMessage; deleteMsgId is kept separately as the
     * id of the message it refers to.
     */
    public static WithdrawMsg createWithdrawMessage(String threadId, SIXmppThreadInfo.Type threadType, String deleteMsgId) {
        WithdrawMsg message = new WithdrawMsg();
        initBaseMessage(threadId,
                threadType,
                message);
        message.withdrawMsgId = deleteMsgId;
        return message;
    }
    
    /**
     * onconId is used as the thread id. The file fields come straight from the File and nothing
     * checks that it exists; File.length() yields 0 for a missing file.
     */
    public static FileMsg createFileMessage(String onconId, SIXmppThreadInfo.Type threadType, File file) {
        FileMsg message = new FileMsg();
        initBaseMessage(onconId,
                threadType,
                message);
        message.setFilePath(file.getPath());
        message.setFilename(file.getName());
        message.setFilesize(file.length());
        message.fileType="file";
        return message;
    }
    /**
     * Differs from the overload above only in the shown name. It uses displayName when that is
     * non-empty, otherwise the real name; for example, a null displayName gives "report.pdf" for
     * /x/report.pdf.
     */
    public static FileMsg createFileMessage(String onconId, SIXmppThreadInfo.Type threadType, File file,String displayName) {
        FileMsg message = new FileMsg();
        initBaseMessage(onconId,
                threadType,
                message);
        message.setFilePath(file.getPath());
        message.setFilename(TextUtils.isEmpty(displayName) ? file.getName():displayName);
        message.setFilesize(file.length());
        message.fileType="file";
        return message;
    }

    /**
     * Returns null unless all seven strings are non-empty. The thread type is always P2P, with
     * onconId as the thread id.
     */
    public static N179Msg create179Message(String onconId, String caller, String callee, String callStatus, String confId
            , String meetingId, String bizId) {

        N179Msg message = null;
        if (!TextUtils.isEmpty(onconId) && !TextUtils.isEmpty(caller) && !TextUtils.isEmpty(callee)
                && !TextUtils.isEmpty(callStatus) && !TextUtils.isEmpty(confId) && !TextUtils.isEmpty(meetingId) && !TextUtils.isEmpty(bizId)) {
            message = new N179Msg();
            message.setCaller(caller);
            message.setConfId(confId);
            message.setMeetingId(meetingId);
            message.setBizId(bizId);
            message.setCallee(callee);
            message.setCallStatus(callStatus);
            initBaseMessage(onconId, SIXmppThreadInfo.Type.P2P,message);
        }
        return message;
    }

    /**
     * 创建文本消息
     */
    public static TextMsg createTextMessage(String onconId, SIXmppThreadInfo.Type threadType, String text) {
        TextMsg textMsg = new TextMsg();
        initBaseMessage(onconId,
                threadType,
                textMsg);
        textMsg.text = text;
        return textMsg;
    }
    
    /**
     * 创建文本消息
     */
    public static TextMsg createTextMessage(String onconId, SIXmppThreadInfo.Type threadType, String text, List<String> atList) {
        // Builds the plain text message first and then copies the mentioned ids. A null or empty
        // atList leaves atList untouched.
        TextMsg textMsg = createTextMessage(onconId, threadType, text);
        if (atList != null && atList.size() > 0) {
            textMsg.atList.addAll(atList);
        }
        return textMsg;
    }

    /**
     * 创建发送给非好友的提示消息
     */
    public static Send2NotFriendTipMsg createSend2NotFriendTipMessage(String onconId, SIXmppThreadInfo.Type threadType) {

        Send2NotFriendTipMsg textMsg = new Send2NotFriendTipMsg();
        initBaseMessage(onconId,
                threadType,
                textMsg);
        return textMsg;
    }


    /**
     * 创建语音消息，file必须已经存在
     */
    public static FileAudioMsg createAudioMessage(String onconId, SIXmppThreadInfo.Type threadType, File file) {
        // Each failed check logs and returns null, so callers get no message rather than an
        // exception.
        if (TextUtils.isEmpty(onconId)) {
            Log.e("OnconId is null");
            return null;
        }
        if (file == null) {
            Log.e("File is null");
            return null;
        }
        if (!file.exists()) {
            Log.e("File is not exists");
            return null;
        }

        FileAudioMsg audioMessage = new FileAudioMsg();
        initBaseMessage(onconId,
                threadType,
                audioMessage);
        audioMessage.setFilePath(file.getAbsolutePath());
        MediaPlayer player = null;
        try {
            // MediaPlayer.create returns null when it cannot open the file, and it may also throw.
            // Both cases end with a duration of 0 instead of aborting the message.
            player = MediaPlayer.create(OnconSDK.getContext(), Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long duration = player == null ? 0 : player.getDuration();
        // The player is only needed to read the duration, so it is released at once.
        if (player != null) player.release();
        // Integer division truncates, so 2999 ms becomes 2 s.
        audioMessage.setDuration(duration / 1000); // 毫秒转秒
        audioMessage.setFilesize(file.length());
        audioMessage.setFilename(file.getName());

        return audioMessage;
    }

    /**
     * 创建图片消息，传递参数imageFile必须已经存在
     *
     * @param imageFile  图片消息文件
     * @param isOriginal 是否为原图
     */
    public static FilePicMsg createPicMessage(String onconId, SIXmppThreadInfo.Type threadType, File imageFile, boolean isOriginal) {
        if (TextUtils.isEmpty(onconId)) {
            Log.e("OnconId is null");
            return null;
        }
        if (imageFile == null) {
            Log.e("imageFile is null");
            return null;
        }
        if (!imageFile.exists()) {
            Log.e("imageFile is not exists");
            return null;
        }

        FilePicMsg picMsg = new FilePicMsg();
        initBaseMessage(onconId,
                threadType,
                picMsg);

        picMsg.setFilename(imageFile.getName());
        picMsg.setOriginalImage(isOriginal);
        // Original mode sends the file as it is. Otherwise a compressed copy is sent, and its size
        // and path replace the source's.
        if (isOriginal) {// 原图
            picMsg.setFilesize(imageFile.length());
            picMsg.setFilePath(imageFile.getAbsolutePath());
        } else {// 中图
            // Flattens the absolute path into one file name by turning each "/" into "@@@". For
            // example, /sdcard/a.jpg becomes mini_@@@sdcard@@@a.jpg in the temp directory, so
            // different source paths give different file names.
            String miniFilePath = ContantsPath.getOnconTempDirPath() + "mini_" + imageFile.getAbsolutePath().replace("/", "@@@");
            File miniFile = new File(miniFilePath);
            // An existing compressed file for the same source path is reused. Compression runs
            // only when that file is missing, and a failed compression aborts with null.
            if (!miniFile.exists()) {
                // 压缩原图生成中图
                if (!ThumbnailUtils.createCompress(imageFile, miniFile)) {
                    Log.e("压缩原图片失败");
                    return null;
                }
            }
            picMsg.setFilesize(miniFile.length());
            picMsg.setFilePath(miniFilePath);
        }

        // 缩略图
        String thumbFilePath = ContantsPath.getOnconTempDirPath() + imageFile.getAbsolutePath().replace("/", "@@@");
        // The thumbnail uses the same flattened name without the mini_ prefix. Unlike the
        // compressed copy, it is made again on every call.
        File thumbFile = new File(thumbFilePath);
        // The directory is created before the thumbnail is written, in case it does not exist yet.
        File fileDir = thumbFile.getParentFile();
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // A failed thumbnail aborts the whole message with null, even in original mode.
        if (!ThumbnailUtils.createThumb(imageFile, thumbFile)) {
            Log.e("生成缩略图");
            return null;
        }
        picMsg.setSmallFilePath(thumbFilePath);
        //缩略图尺寸
        BitmapFactory.Options opt = new BitmapFactory.Options();
        //这里只是解析图片的尺寸，并不去真正解析图片
        opt.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile reads only the image header and fills outWidth
        // and outHeight. The stored width and height are therefore the thumbnail's, not the source
        // image's.
        BitmapFactory.decodeFile(thumbFile.getAbsolutePath(), opt);
        picMsg.setWidth(opt.outWidth);
        picMsg.setHeight(opt.outHeight);
        return picMsg;
    }

    /**
     * 创建小视频消息，file必须已经存在
     */
    public static FileVideoMsg createVideoMessage(String onconId, SIXmppThreadInfo.Type threadType, File file) {
        if (TextUtils.isEmpty(onconId)) {
            Log.e("OnconId is null");
            return null;
        }
        if (file == null) {
            Log.e("File is null");
            return null;
        }
        if (!file.exists()) {
            Log.e("File is not exists");
            return null;
        }
        FileVideoMsg video = new FileVideoMsg();
        initBaseMessage(onconId,
                threadType,
                video);
        video.setFilePath(file.getAbsolutePath());
        // String.replace swaps every "mp4" in the name, so clip.mp4 becomes clip.jpg in the temp
        // directory.
        String thumFilePath = ContantsPath.getOnconTempDirPath() + file.getName().replace("mp4", "jpg");
        File thumFile = new File(thumFilePath);
        File fileTem = thumFile.getParentFile();
        if (!fileTem.exists()) {
            fileTem.mkdirs();
        }
        // Writes a frame image to thumFilePath; that path is stored on the message right after
        // this call.
        ImageUtil.createThumbnail4Video(video.getFilePath(), thumFilePath);
        video.setSmallFilePath(thumFilePath);
        video.setFilesize(file.length());
        video.setFilename(file.getName());
        MediaPlayer player = null;
        try {
            // Same MediaPlayer probe as for audio. On failure, duration, width and height all
            // become 0.
            player = MediaPlayer.create(OnconSDK.getContext(), Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long duration = player == null ? 0 : player.getDuration();
        int height = player == null ? 0 : player.getVideoHeight();
        int width = player == null ? 0 : player.getVideoWidth();
        // Released only after all three values are read, since they all come from the same player.
        if (player != null) player.release();
        video.setDuration(duration / 1000); // 毫秒转秒
        video.setWidth(width);
        video.setHeight(height);
        return video;
    }

    /**
     * 创建名片消息
     */
    public static NameCardMsg createNameCardMessage(String threadId, SIXmppThreadInfo.Type channelType, String mobile, String image, String userUUID, String nickname, JSONObject ext) {
        // Copies the card fields as given. ext is stored as the same JSONObject reference and may
        // be null.
        NameCardMsg nameCard = new NameCardMsg();
        initBaseMessage(threadId,
                channelType,
                nameCard);
        nameCard.mobile = mobile;
        nameCard.image = image;
        nameCard.userUUID = userUUID;
        nameCard.nickname = nickname;
        nameCard.ext = ext;
        return nameCard;
    }

    /**
     * Adds at most the first four messages, in list order. The counter is incremented before the
     * check, so the loop stops right after the fourth add: a list of 6 yields 4, an empty list
     * yields none, and a null list throws.
     */
    public static RecordMsg createRecordMessage(String onconId, SIXmppThreadInfo.Type threadType, String title, String bizId, List<BaseMessage> messages) {
        RecordMsg message = new RecordMsg();
        initBaseMessage(onconId,
                threadType,
                message);
        message.title = title;
        message.bizId = bizId;
        int sub = 0;
        for (BaseMessage mes : messages) {
            message.addMessage(mes);
            if (++sub >= 4) {
                break;
            }
        }
        return message;
    }

    public static Ext65Msg createMeetingShareMessage(String threadId,
                                                     SIXmppThreadInfo.Type channelType, String conf_id, String conf_pass,
                                                     String meeting_id, String conf_name, String conf_starttime,
                                                     String conf_endtime, String conf_creator_name, String reserve_id) {
        // Passes each meeting field to its setter without checking it for null or empty.
        Ext65Msg message = new Ext65Msg();
        initBaseMessage(threadId,
                channelType,
                message);
        message.setConfId(conf_id);
        message.setConfPass(conf_pass);
        message.setMeetingId(meeting_id);
        message.setConfName(conf_name);
        message.setConfStartTime(conf_starttime);
        message.setConfEndTime(conf_endtime);
        message.setConfCreatorName(conf_creator_name);
        message.setReserveId(reserve_id);
        return message;
    }

    public static JiuJiaoMsg createJiuJiaoMessage(String threadId, SIXmppThreadInfo.Type channelType, String type, JSONObject custom) {
        // type becomes the JiuJiaoMsg subtype, the same kind of value create takes from the text
        // after the jiujiao prefix.
        JiuJiaoMsg message = new JiuJiaoMsg(type);
        initBaseMessage(
                threadId,
                channelType,
                message);
        message.setCustomContent(custom);
        return message;
    }

    public static JiuJiaoMsg createJiuJiaoMessage(String threadId, SIXmppThreadInfo.Type channelType, String type, JSONObject custom, MessageLabel label) {
        // Builds through the overload above and then attaches the label, so the label is the only
        // difference.
        JiuJiaoMsg message = createJiuJiaoMessage(threadId, channelType, type, custom);
        message.label = label;
        return message;
    }

    /**
     * Used by every outgoing builder here. Each message gets a new random UUID as msgId, the
     * current user from OnconSDK as onconId, the thread and its type, the current time in
     * milliseconds and the sent flag.
     */
    private static void initBaseMessage(String threadId, SIXmppThreadInfo.Type channelType,
                                        BaseMessage message) {
        message.msgId = UUID.randomUUID().toString();
        message.onconId = OnconSDK.getCurrentUUID();
        message.threadId = threadId;
        message.threadType = channelType;
        message.setTime(System.currentTimeMillis());
        message.setIsSend(true);
    }

    /**
     * 判断是否是文件夹消息
     */
    public static boolean isDir(SIXmppMessage message) {
        boolean ret = false;
        try {
            String textContent = message.textContent;
            String deTextContent = MessageConverter.decodeContent(textContent);
            message.deTextContent = deTextContent;
            JSONObject json = new JSONObject(deTextContent);
            String fileType = json.has("fileType") ? (json.isNull("fileType") ? "" : json.getString("fileType")) : "";
            if ("dir".equals(fileType)) {
                ret = true;
            }
        } catch (Exception e) {
            // Any decode or JSON failure is only logged at debug level and reported as not a
            // folder.
            Log.d("isDir_Exception=>", e.getMessage());
        }
        return ret;
    }
}
