/*
 * Represents one chat message as a serializable object: addressing, string-coded status flags,
 * content-type codes, attachment metadata, a read-state JSON string and an optional quoted
 * message. The attachment methods move files between local paths and a Fastdfs client made for
 * HTTP. Downloads write into a folder of the temp directory named after the day of the message
 * time, but only after a path check. Uploads copy the returned ids back into the attachment
 * fields. Flows that move two files chain their callbacks, so the caller gets a single success
 * only after both files are done. Read lists are parsed from read_ids on every call, and the quote
 * converts to and from JSON and Base64 JSON.
 */
package com.ralreno.oncon.api;

import android.text.TextUtils;

import com.ralreno.core.util.Base64;
import com.ralreno.core.util.Constants;
import com.ralreno.core.util.ContantsPath;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.core.util.ThumbnailUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.net.NetIF.OnUpLoadDownloadLisener;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;
import com.ralreno.oncon.net.fastdfs.Fastdfs;
import com.ralreno.oncon.net.fastdfs.FastdfsFactory;
import com.ralreno.oncon.net.fastdfs.FastdfsFactory.NetworkType;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SIXmppMessage implements Serializable {
	// 已读
	public static String Clicked_Y = "0";
	// 未读
	public static String Clicked_N = "1";
	/**
	 * New messages start as read, because Clicked_Y is "0". The offline flag uses the opposite
	 * encoding, where "1" means yes.
	 */
	public String clicked = Clicked_Y;
	public MessageLabel label = MessageLabel.common;

	// 离线消息标记
	public static String Offline_Y = "1";
	// 不是离线消息
	public static String Offline_N = "0";
	// 离线消息的标记 1-离线 0-不是离线消息
	public String offline = Offline_N;
	public String localExtension;
	/**
	 * 系统类型
	 */
	public static enum Device implements Serializable {
		DEVICE_IPHONE, // iphone
		DEVICE_ANDROID, // android
		DEVICE_WINDOWS, // Windows
		DEVICE_IPOD_TOUCH, // Ipod Touch
		DEVICE_IPAD, // Ipad
		DEVICE_MAC, // Mac
		DEVICE_UNKNOWN;// 系统未定义
	}

	/**
	 * Has no default and stays null until the code that builds the message sets it.
	 */
	public Device device;

	/**
	 * Separate from id. equals, hashCode and the download folder naming all use id, not _id.
	 */
	public long _id;

	public static enum SourceType implements Serializable {
		SEND_MESSAGE, // 发送的消息
		RECEIVE_MESSAGE, // 接收到的消息
		SYSTEM_MESSAGE; // 是系统消息
	}

	public SourceType sourceType;

	public static enum LinkMsgType implements Serializable {
		FRIEND, // 通讯好友
		CIRCLE;// 圈子好友
	}

	public static enum UrgeStatus implements Serializable {
		UNURGE, // 未催促
		URGE, // 已发送催促
		URGE_ARRIVED;
	}

	/**
	 * The conference codes and the plain call codes below reuse "0", "1" and "2" with different
	 * meanings. A callStatus value must be compared against the set that matches the message's
	 * content type.
	 */
	public static String CallStatus_conf_Overtime = "0";
	public static String CallStatus_conf_Reject = "1";
	public static String CallStatus_conf_Busy = "2";
	public static String CallStatus_conf_Accept = "9";

	public static String CallStatus_NoConnect = "0";
	public static String CallStatus_NoResponse = "1";
	public static String CallStatus_Cancel = "2";
	public static String CallStatus_Reject = "3";
	public static String CallStatus_Busy = "4";

	public static String NewMsgFlag_N = "0";
	public static String NewMsgFlag_Y = "1";

	/**
	 * 是否是nofriendnocircle内容
	 */
	public boolean isNoGroupMessage = false;

	/**
	 * 会议呼叫状态
	 */
	public String meetingCallStatus;

	/**
	 * 新消息标记 1:新消息 0: 不是新消息
	 */
	public String newMsgFlag = NewMsgFlag_N;

	public String to;
	/**
	 * 是否抵达
	 */
	public String onconArrived = "0";
	
	public String threadId;

	/**
	 * Decides message identity in equals and hashCode. It also becomes a folder name in
	 * downloadFileByUrl and the msgId in the quote JSON.
	 */
	public String id;
	/**
	 * Content types are compared as strings. Some codes are numeric and some are composite or
	 * words, so compare them with equals, not by parsing them as numbers.
	 */
	public static final String ContentType_DynamicExpression = "3";
	/**
	 * 文本消息
	 */
	public static final String ContentType_Text = "172";

	/**
	 * 图片消息
	 */
	public static final String ContentType_Image = "191";
	/**
	 * 语音消息
	 */
	public static final String ContentType_Audio = "193";
	/**
	 * 视频消息
	 */
	public static final String ContentType_Video = "192";
	/**
	 * 名片消息
	 */
	public static final String ContentType_NameCard = "194";
	public static final String ContentType_AddGroupMember = "15_4_invite";
	public static final String ContentType_RemoveGroupMember = "15_4_remove";
	public static final String ContentType_SetGroupMemberRole = "15_5_role";
	public static final String ContentType_SetGroupMemberRole_Set_cancel = "15_5_role_set_cancel";// 取消发言人

	public static final String ContentType_CreateGroup = "15_1";
	public static final String ContentType_DestroyGroup = "15_6";
	public static final String ContentType_MemberNicknameUpdate = "15_7";
	public static final String ContentType_SetGroupMemberRole_Set = "15_5_role_set";// 初始化群内发言人
	public static final String ContentType_Send2NotFriendTip = "200";

	// 关注点赞类型
	public static final String ContentType_Post = "16";
	// 撤销
	public static final String ContentType_Repeal = "42";
	// 通话记录
	public static final String ContentType_Record = "63";
	// 日历
	public static final String ContentType_Calendar = "50";
	// 删除公告评论消息
	public static final String ContentType_Announce_Del = "202";
	public static final String ContentType_JiuJiao_Prefix = "jiujiao";
	// 好友申请
	public static final String ContentType_UserFriend_Apply = "195";
	// 好友审核
	public static final String ContentType_UserFriend_Audit = "196";
	// 好友审核通知
	public static final String ContentType_UserFriend_Audit_Tip = "198";
	// 好友刷新
	public static final String ContentType_UserFriend_Refresh = "199";
	// 修改群头像
	public static final String ContentType_UpdGroupHead = "208";
	// 删除订阅号消息
	public static final String ContentType_Del_Fwh = "207";
	public static final String ContentType_Dynamic_Notify = "203";
	// 撤回消息
	public static final String ContentType_Withdraw_Msg = "204";
	
	// 云文件分享
	public static final String ContentType_Cloud_File_Share = "73";
	// 公告
	public static final String ContentType_Announce = "176";
	public static final String ContentType_Other = "10000";
	public static final String ContentType_Card = "206";
	public static final String ContentType_File = "108";
	public static final String ContentType_FileFolder = "FileFolder";
	public static final String ContentType_PicText = "PicText";
	public static final String ContentType_Signed = "214";

	public static final String ContentType_Meeting_Call_SIP_Result = "180";
	/**
	 * 会议中心方发起的呼叫
	 */
	public static final String ContentType_Meeting_Inner_Call = "178";
	/**
	 * 会议呼叫通话反馈(接通时间、通话时长、通话状态、iOS设备类型及版本信息、IP 地址（双侧） 语音码流丢包率等)
	 * 
	 */
	public static final String ContentType_Meeting_Call_Feedback = "179";
	/**
	 * 会议成员状态变化
	 */
	public static final String ContentType_Meeting_Member_Status_Change = "22";

	/**
	 * 会议文件共享
	 */
	public static final String ContentType_Meeting_Share = "65";

	// 提问结束时提醒
	public static final String ContentType_Meeting_Last_Talking = "64";
	// 通话取消
	public static final String ContentType_Meeting_Call_Close = "66";
	/**
	 * 会议异常消息
	 */
	public static final String ContentType_Meeting_Exception = "71";

	/**
	 * 会议状态变化
	 */
	public static final String ContentType_Meeting_Status_Change = "55";

	/**
	 * 唯一的Id
	 */
	public String bizId;

	public String callee;
	public String caller;
	public String callStatus;

	/**
	 * 纯文本消息
	 */
	public String textContent;

	/**
	 * 带有表情等字符本文消息
	 */
	public String deTextContent;

	/**
	 * 消息阅读状态，JSON格式，包含 readlist、noreadlist、sendlist、urgentlist 列表
	 */
	public String read_ids;

	/**
	 * 群聊时，未读的人的数量
	 */
	public String noread_count;

	public String sendError;

	public String nickname;

	public String senderName;
	
	public String senderPhoto;

	/**
	 * 时间戳
	 */
	public long time;

	public String from;

	public MessageSendStatus status = MessageSendStatus.STATUS_DRAFT;
	public MessageSendStatus oldStatus = MessageSendStatus.STATUS_DRAFT;

	public String onconActive = "1";

	// 聊天消息的类型

	public SIXmppThreadInfo.Type chatType = SIXmppThreadInfo.Type.P2P;

	public ArrayList<String> atList;

	/**
	 * 撤回
	 */
	public String withdrawMsgId;
	/**
	 * 撤回时间
	 */
	public long repealtime;
	/**
	 * 表示催促
	 */
	public UrgeStatus urgestatus = UrgeStatus.UNURGE;

	/**
	 * 表示是否需要入库
	 */
	public boolean needDB = false;

	/**
	 * Starts empty, so it matches none of the ContentType constants until it is assigned.
	 */
	public String contentType = "";

	/**
	 * 发送重发消息 为 true 不用重新添加数据库
	 */
	public boolean isResendMsg = false;

	/**
	 * 附件文件
	 */
	public AttachmentFile attachement = new AttachmentFile();

	/**
	 * 引用消息
	 */
	public SIXmppMessage quoteMsg;
	/**
	 * 引用描述
	 */
	public String quoteDesc;

	/**
	 * 附件
	 */
	public static class AttachmentFile implements Serializable {
		/**
		 * 文件的名字
		 */
		public String filename;
		/**
		 * 文件的大小
		 */
		public long filesize;
		/**
		 * 文件的长度 ， 视频或者音频的长度
		 */
		public long fileTimeLength;

		/**
		 * 文件的路径
		 */
		public String filePath;

		/**
		 * 小文件的路径
		 */
		public String smallFilePath;

		/**
		 * 文件的Id
		 */
		public String fileid;
		/**
		 * 小文件的Id
		 */
		public String smallfileid;

		/**
		 * 高度
		 */
		public int height;

		/**
		 * 宽度
		 */
		public int width;

		/**
		 * 是否是原图
		 */
		public boolean isOriginalImage;

		/**
		 * 文件下载地址
		 */
		public String fileUrl;

		/**
		 * 过期时间
		 */
		public String expireTime;

	}

	/**
	 * Two messages are equal when their ids are equal. Any other kind of object falls back to
	 * identity comparison.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof SIXmppMessage) {
			SIXmppMessage message = (SIXmppMessage) o;
			return id.equals(message.id);
		}
		return super.equals(o);
	}

	/**
	 * Hashes only id, which keeps it consistent with equals for use in hash-based collections.
	 */
	@Override
	public int hashCode() {
		return id.hashCode();
	}

	/**
	 * Exact match against "1". A null offline value, or any other value, counts as not offline.
	 */
	public boolean isOffline() {
		return TextUtils.equals(Offline_Y, offline);
	}

	/**
	 * 下载文件
	 * 
	 * @param fileid
	 *            文件的Id
	 * @param onDownloadLisener
	 *            下载回调
	 */
	public void downloadFile(String fileid,
			final OnUpLoadDownloadLisener onDownloadLisener) {
		// Stores the file under the temp directory, in a folder named yyyyMMdd from the message
		// time in the device's default time zone. The file name is the fileid itself. The temp
		// path adds ".tmp" and a 17-digit yyyyMMddHHmmssSSS stamp, so two messages never share a
		// temp name unless their times match to the millisecond. Both paths are handed to
		// Fastdfs.download. The outcome reaches the caller only through the listener.
		if (fileid == null) {
			onDownloadLisener.onError("fileid is null");
			return;
		}
		Fastdfs fdapi = FastdfsFactory.create(NetworkType.HTTP);
		String folderName = new SimpleDateFormat("yyyyMMdd").format(this.time);
		String truthFileName = new SimpleDateFormat("yyyyMMddHHmmssSSS")
				.format(this.time);
		String filePath = ContantsPath.getOnconTempDirPath() + folderName
				+ File.separator + fileid;
		String tempfilePath = ContantsPath.getOnconTempDirPath() + folderName
				+ File.separator + fileid + ".tmp" + truthFileName;

		// A fileid that contains separators or ".." could resolve outside the day folder. Such an
		// id is rejected with "invalid file path" before any directory is created.
		File file = new File(filePath);
		if (!isInsideDir(ContantsPath.getOnconTempDirPath() + folderName,
				file)) {
			onDownloadLisener.onError("invalid file path");
			return;
		}
		File parentFile = file.getParentFile();
		// Creates the day folder on demand. The result of mkdirs is not checked here.
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}

		fdapi.download(fileid, tempfilePath, filePath, onDownloadLisener);

	}

	/**
	 * Downloads by attachement.fileUrl rather than by a file id. The local path is temp directory,
	 * then day folder, then message id, then attachement.filename. This keeps files with the same
	 * name from different messages apart. A null fileUrl is reported through onError and nothing
	 * is downloaded.
	 */
	public void downloadFileByUrl(
			final OnUpLoadDownloadLisener onDownloadLisener) {
		String fileUrl = attachement.fileUrl;
		if (fileUrl == null) {
			onDownloadLisener.onError("fileid is null");
			return;
		}
		// replace removes every occurrence of Constants.DOWNLOAD_URL, not only a leading one. What
		// remains is passed to download in place of a file id.
		fileUrl = fileUrl.replace(Constants.DOWNLOAD_URL, "");
		Fastdfs fdapi = FastdfsFactory.create(NetworkType.HTTP);
		String folderName = new SimpleDateFormat("yyyyMMdd").format(this.time);
		String truthFileName = new SimpleDateFormat("yyyyMMddHHmmssSSS")
				.format(this.time);
		String filePath = ContantsPath.getOnconTempDirPath() + folderName
				+ File.separator + id + File.separator + attachement.filename;
		String tempfilePath = filePath + ".tmp" + truthFileName;

		// The check covers both the message id and the attachment file name. For example, a
		// filename of "../../x" resolves above the day folder and is rejected.
		File file = new File(filePath);
		if (!isInsideDir(ContantsPath.getOnconTempDirPath() + folderName,
				file)) {
			onDownloadLisener.onError("invalid file path");
			return;
		}
		File parentFile = file.getParentFile();
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}

		fdapi.download(fileUrl, tempfilePath, filePath, onDownloadLisener);

	}

	/**
	 * Canonical paths resolve ".." segments and symbolic links before the prefix test. Appending
	 * the separator means the base folder itself, or a sibling such as a folder whose name merely
	 * starts with the same characters, does not pass. Any IOException while resolving counts as
	 * outside.
	 */
	private static boolean isInsideDir(String dirPath, File file) {
		try {
			String base = new File(dirPath).getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 下载缩略图
	 * 
	 * @param onDownloadLisener
	 *            下载回调
	 */
	public void downloadImageMsgSmallAttachment(
			final OnUpLoadDownloadLisener onDownloadLisener) {
		// Downloads only the thumbnail, by smallfileid. It records the local path that comes back
		// in resultMsg.getObj() into smallFilePath before forwarding success, so the caller's
		// listener already sees the updated field.
		downloadFile(attachement.smallfileid, new OnUpLoadDownloadLisener() {

			@Override
			public void onSuccess(NetInterfaceStatusDataStruct resultMsg) {
				String filePath = (String) resultMsg.getObj();
				attachement.smallFilePath = filePath;
				onDownloadLisener.onSuccess(resultMsg);
			}

			@Override
			public void onProgress(long total, long current) {
				onDownloadLisener.onProgress(total, current);
			}

			@Override
			public void onError(String errorMsg) {
				onDownloadLisener.onError(errorMsg);
			}
		});

	}

	/**
	 * 下载原图，再下载缩略图
	 * 
	 * @param onDownloadLisener
	 *            下载回调
	 */
	public void downloadImageMsgAttachment(
			final OnUpLoadDownloadLisener onDownloadLisener) {
		// Downloads the original image first, then the thumbnail. The caller gets progress only
		// for the original. Success is reported once, after both downloads, and it carries the
		// thumbnail's result. If the thumbnail fails, filePath stays set while the caller receives
		// onError.
		downloadFile(attachement.fileid, new OnUpLoadDownloadLisener() {

			@Override
			public void onSuccess(NetInterfaceStatusDataStruct resultMsg) {
				String filePath = (String) resultMsg.getObj();
				attachement.filePath = filePath;
				downloadFile(attachement.smallfileid,
						new OnUpLoadDownloadLisener() {

							@Override
							public void onSuccess(
									NetInterfaceStatusDataStruct resultMsg) {
								String filePath = (String) resultMsg.getObj();
								attachement.smallFilePath = filePath;
								onDownloadLisener.onSuccess(resultMsg);
								
							}

							@Override
							public void onProgress(long total,
									long current) {
							}

							@Override
							public void onError(String errorMsg) {
								onDownloadLisener.onError(errorMsg);
							}
						});

			}

			@Override
			public void onProgress(long total, long current) {
				onDownloadLisener.onProgress(total, current);
			}

			@Override
			public void onError(String errorMsg) {
				onDownloadLisener.onError(errorMsg);
			}
		});
	}

	/**
	 * 上传原图，再上传缩略图
	 * 
	 * @param onUploadLisener
	 *            上传回调
	 */
	public void sendImageMsgAttachment(
			final OnUpLoadDownloadLisener onUploadLisener) {
		// A null or missing local file ends the call early. In that case the listener is optional,
		// but the upload callbacks below call it without a null check. When filename is empty it
		// defaults to the local file's name.
		if (attachement.filePath == null) {
			if (onUploadLisener != null) {
				onUploadLisener.onError("filePath is null");
			}
			return;
		}
		File f = new File(attachement.filePath);
		if (!f.exists()) {
			if (onUploadLisener != null) {
				onUploadLisener.onError("image file is not exists");
			}
			return;
		}
		if (TextUtils.isEmpty(attachement.filename)) {
			attachement.filename = f.getName();
		}
		final Fastdfs fdapi = FastdfsFactory.create(NetworkType.HTTP);
		fdapi.upload(attachement.filePath, "1", new OnUpLoadDownloadLisener() {

			@Override
			public void onSuccess(NetInterfaceStatusDataStruct resultMsg) {
				String fileId = (String) resultMsg.getObj();
				// The Fastdfs result can be empty or the literal text "null". Both are treated as
				// a failed upload, and no thumbnail upload is started.
				if (TextUtils.isEmpty(fileId) || "null".equalsIgnoreCase(fileId)) {
					onUploadLisener.onError("上传大图失败");
					return;
				}
				attachement.fileid = fileId;
				// 上传缩略图
				fdapi.upload(attachement.smallFilePath, "1",
						new OnUpLoadDownloadLisener() {

							@Override
							public void onSuccess(
									NetInterfaceStatusDataStruct resultMsg) {
								String fileId = (String) resultMsg.getObj();
								if (TextUtils.isEmpty(fileId)
										|| "null".equalsIgnoreCase(fileId)) {
									onUploadLisener.onError("上传缩略图失败");
									return;
								}
								attachement.smallfileid = fileId;
								onUploadLisener.onSuccess(resultMsg);
							}

							@Override
							public void onProgress(long total,
									long current) {
							}

							@Override
							public void onError(String errorMsg) {
								onUploadLisener.onError(errorMsg);
							}
						});
			}

			@Override
			public void onProgress(long total, long current) {
				onUploadLisener.onProgress(total, current);
			}

			@Override
			public void onError(String errorMsg) {
				onUploadLisener.onError(errorMsg);
			}
		});
	}

	/**
	 * 下载视频的缩略图
	 * 
	 * @param onDownloadLisener
	 *            下载回调
	 */
	public void downloadVideoMsgImageAttachment(
			final OnUpLoadDownloadLisener onDownloadLisener) {
		// Same flow as the image thumbnail download: it fetches smallfileid and stores the local
		// path in smallFilePath before forwarding success.
		downloadFile(attachement.smallfileid, new OnUpLoadDownloadLisener() {

			@Override
			public void onSuccess(NetInterfaceStatusDataStruct resultMsg) {
				String filePath = (String) resultMsg.getObj();
				attachement.smallFilePath = filePath;
				onDownloadLisener.onSuccess(resultMsg);
			}

			@Override
			public void onProgress(long total, long current) {
				onDownloadLisener.onProgress(total, current);
			}

			@Override
			public void onError(String errorMsg) {
				onDownloadLisener.onError(errorMsg);
			}
		});

	}

	/**
	 * 下载文件
	 * 
	 * @param onDownloadLisener
	 *            下载回调
	 */
	public void downloadMsgFileAttachment(
			final OnUpLoadDownloadLisener onDownloadLisener) {
		// Fetches the full attachment by fileid. On success it writes the returned local path into
		// filePath, then hands the same result to the caller.
		downloadFile(attachement.fileid, new OnUpLoadDownloadLisener() {

			@Override
			public void onSuccess(NetInterfaceStatusDataStruct resultMsg) {
				String filePath = (String) resultMsg.getObj();
				attachement.filePath = filePath;
				onDownloadLisener.onSuccess(resultMsg);
			}

			@Override
			public void onProgress(long total, long current) {
				onDownloadLisener.onProgress(total, current);
			}

			@Override
			public void onError(String errorMsg) {
				onDownloadLisener.onError(errorMsg);
			}
		});
	}

	/**
	 * 按下载地址下载文件
	 * 
	 * @param onDownloadLisener
	 *            下载回调
	 */
	public void downloadMsgFileAttachmentByUrl(
			final OnUpLoadDownloadLisener onDownloadLisener) {
		// Like downloadMsgFileAttachment, except that the download goes through downloadFileByUrl.
		// The file lands under a per-message folder and keeps attachement.filename.
		downloadFileByUrl(new OnUpLoadDownloadLisener() {

			@Override
			public void onSuccess(NetInterfaceStatusDataStruct resultMsg) {
				String filePath = (String) resultMsg.getObj();
				attachement.filePath = filePath;
				onDownloadLisener.onSuccess(resultMsg);
			}

			@Override
			public void onProgress(long total, long current) {
				onDownloadLisener.onProgress(total, current);
			}

			@Override
			public void onError(String errorMsg) {
				onDownloadLisener.onError(errorMsg);
			}
		});
	}

	/**
	 * 上传文件附件
	 * 
	 * @param onUploadLisener
	 *            上传回调
	 */
	public void sendMsgFileAttachment(
			final OnUpLoadDownloadLisener onUploadLisener) {
		// A single upload. After the same local checks used for images, the message records fileid
		// and, when present, the download URL and expiry time that came back in the result.
		if (attachement.filePath == null) {
			if (onUploadLisener != null) {
				onUploadLisener.onError("filePath is null");
			}
			return;
		}
		File f = new File(attachement.filePath);
		if (!f.exists()) {
			if (onUploadLisener != null) {
				onUploadLisener.onError("image file is not exists");
			}
			return;
		}
		if (TextUtils.isEmpty(attachement.filename)) {
			attachement.filename = f.getName();
		}
		Fastdfs fdapi = FastdfsFactory.create(NetworkType.HTTP);
		fdapi.upload(attachement.filePath, "1", new OnUpLoadDownloadLisener() {

			@Override
			public void onSuccess(NetInterfaceStatusDataStruct resultMsg) {
				String fileId = (String) resultMsg.getObj();
				// The URL comes from getExtension and the expiry from extension3. Each is stored
				// only when it is non-empty and not "null"; otherwise the earlier value stays in
				// the attachment.
				String fileUrl = (String) resultMsg.getExtension();
				String expTime = (String) resultMsg.extension3;
				if (TextUtils.isEmpty(fileId) || "null".equalsIgnoreCase(fileId)) {
					onUploadLisener.onError("上传失败");
					return;
				}
				attachement.fileid = fileId;
				if (!TextUtils.isEmpty(fileUrl)
						&& !"null".equalsIgnoreCase(fileUrl)) {
					attachement.fileUrl = fileUrl;
				}
				if (!TextUtils.isEmpty(expTime)
						&& !"null".equalsIgnoreCase(expTime)) {
					attachement.expireTime = expTime;
				}
				onUploadLisener.onSuccess(resultMsg);
			}

			@Override
			public void onProgress(long total, long current) {
				onUploadLisener.onProgress(total, current);
			}

			@Override
			public void onError(String errorMsg) {
				onUploadLisener.onError(errorMsg);
			}
		});
	}

	/**
	 * 发送视频：先上传缩略图，再上传压缩后的视频（压缩文件不存在则上传原始视频）
	 * 
	 * @param onUploadLisener
	 *            上传回调
	 */
	public void sendVideoMsgAttachment(
			final OnUpLoadDownloadLisener onUploadLisener) {
		// Both the video and its thumbnail must exist locally before anything is uploaded. The
		// thumbnail is sent first and the video second, and the caller's onSuccess receives the
		// video upload result.
		if (attachement.filePath == null) {
			if (onUploadLisener != null) {
				onUploadLisener.onError("filePath is null");
			}
			return;
		}
		File f = new File(attachement.filePath);
		if (!f.exists()) {
			if (onUploadLisener != null) {
				onUploadLisener.onError("file is not exists");
			}
			return;
		}
		if (attachement.smallFilePath == null) {
			if (onUploadLisener != null) {
				onUploadLisener.onError("smallFilePath is null");
			}
			return;
		}
		File fsmall = new File(attachement.smallFilePath);
		if (!fsmall.exists()) {
			if (onUploadLisener != null) {
				onUploadLisener.onError("smallimageFile is not exists");
			}
			return;
		}

		// The same Fastdfs instance serves both uploads in the chain, which is why it is final and
		// captured by the callbacks.
		final Fastdfs fdapi = FastdfsFactory.create(NetworkType.HTTP);
		fdapi.upload(attachement.smallFilePath, "1",
				new OnUpLoadDownloadLisener() {

					@Override
					public void onSuccess(NetInterfaceStatusDataStruct resultMsg) {
						String fileId = (String) resultMsg.getObj();
						if (TextUtils.isEmpty(fileId)
								|| "null".equalsIgnoreCase(fileId)) {
							onUploadLisener.onError("上传缩略图失败");
							return;
						}
						attachement.smallfileid = fileId;

						// 压缩视频，压缩以后没验证大小
						String dirPath = ContantsPath.getOnconTempDirPath();
						// Compression runs inside the thumbnail upload callback, on whatever
						// thread that callback uses. Its output is not checked for size.
						String filePath = ThumbnailUtils
								.createCompressVideo(OnconSDK.getContext(),
										attachement.filePath, dirPath);
						String uploadFilePath = attachement.filePath;
						// Falls back to the original video when no compressed file exists at the
						// returned path.
						if (new File(filePath).exists()) {// 文件存在则使用压缩以后的文件
							uploadFilePath = filePath;
						}
						fdapi.upload(uploadFilePath, "1",
								new OnUpLoadDownloadLisener() {

									@Override
									public void onSuccess(
											NetInterfaceStatusDataStruct resultMsg) {
										String fileId = (String) resultMsg
												.getObj();
										if (TextUtils.isEmpty(fileId)
												|| "null".equalsIgnoreCase(fileId)) {
											onUploadLisener.onError("上传视频失败");
											return;
										}
										attachement.fileid = fileId;
										onUploadLisener.onSuccess(resultMsg);
									}

									@Override
									public void onProgress(long total,
											long current) {
										onUploadLisener.onProgress(
												total, current);
									}

									@Override
									public void onError(String errorMsg) {
										onUploadLisener.onError(errorMsg);
									}
								});
					}

					// Thumbnail progress is dropped on purpose, so the caller's progress reflects
					// only the video upload.
					@Override
					public void onProgress(long total, long current) {

					}

					@Override
					public void onError(String errorMsg) {
						onUploadLisener.onError(errorMsg);
					}
				});
	}

	/**
	 * 获取催促列表
	 * 
	 * @return 催促列表
	 */
	public ArrayList<String> getUrgentlist() {
		// Parses read_ids again on every call and never returns null. An empty or blank read_ids,
		// a missing, null or empty "urgentlist", a value that is not an array, or invalid JSON all
		// yield an empty list. An exception part way through keeps the entries already added.
		ArrayList<String> result = new ArrayList<String>();
		try {
			if (!TextUtils.isEmpty(read_ids)) {
				JSONObject jso = new JSONObject(read_ids);
				if (jso.has("urgentlist") && !jso.isNull("urgentlist")
						&& jso.getJSONArray("urgentlist").length() > 0) {
					JSONArray ids = jso.getJSONArray("urgentlist");
					for (int i = 0; i < ids.length(); i++) {
						result.add(ids.getString(i));
					}
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Same parsing rules as getUrgentlist, applied to the "readlist" key of read_ids.
	 */
	public ArrayList<String> getReadlist() {
		ArrayList<String> result = new ArrayList<String>();
		try {
			if (!TextUtils.isEmpty(read_ids)) {
				JSONObject jso = new JSONObject(read_ids);
				if (jso.has("readlist") && !jso.isNull("readlist")
						&& jso.getJSONArray("readlist").length() > 0) {
					JSONArray ids = jso.getJSONArray("readlist");
					for (int i = 0; i < ids.length(); i++) {
						result.add(ids.getString(i));
					}
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Same parsing rules as getUrgentlist, applied to the "noreadlist" key.
	 */
	public ArrayList<String> getNoreadlist() {
		ArrayList<String> result = new ArrayList<String>();
		try {
			if (!TextUtils.isEmpty(read_ids)) {
				JSONObject jso = new JSONObject(read_ids);
				if (jso.has("noreadlist") && !jso.isNull("noreadlist")
						&& jso.getJSONArray("noreadlist").length() > 0) {
					JSONArray ids = jso.getJSONArray("noreadlist");
					for (int i = 0; i < ids.length(); i++) {
						result.add(ids.getString(i));
					}
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Same parsing rules as getUrgentlist, applied to the "sendlist" key.
	 */
	public ArrayList<String> getSendlist() {
		ArrayList<String> result = new ArrayList<String>();
		try {
			if (!TextUtils.isEmpty(read_ids)) {
				JSONObject jso = new JSONObject(read_ids);
				if (jso.has("sendlist") && !jso.isNull("sendlist")
						&& jso.getJSONArray("sendlist").length() > 0) {
					JSONArray ids = jso.getJSONArray("sendlist");
					for (int i = 0; i < ids.length(); i++) {
						result.add(ids.getString(i));
					}
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Builds the quote as a JSON object with the keys msgId, sender, body and desc, and returns ""
	 * when there is no quote or building fails. With org.json, putting a null value leaves that
	 * key out, so setQuoteFromDB has to treat body and desc as optional.
	 */
	public String getQuoteForDB() {
		if (quoteMsg == null) {
			return "";
		}
		try {
			JSONObject object = new JSONObject();
			object.put("msgId", quoteMsg.id);
			object.put("sender", quoteMsg.from);
			object.put("body", quoteMsg.textContent);
			// repNull comes from StringUtils, and its result is stored in place of the raw
			// quoteDesc.
			object.put("desc", StringUtils.repNull(quoteMsg.quoteDesc));
			return object.toString();
		} catch (Throwable e) {
			Log.e(e);
		}
		return "";
	}

	/**
	 * Base64 of the JSON bytes in the platform default charset. setQuoteFromMsg decodes with the
	 * same default, so the two stay symmetric on one device. No quote gives "".
	 */
	public String getQuoteForMsg() {
		String dbQuote = getQuoteForDB();
		if (TextUtils.isEmpty(dbQuote)) {
			return "";
		}
		return Base64.encode(dbQuote.getBytes());
	}

	/**
	 * The reverse of getQuoteForMsg. An empty string clears the quote; otherwise the Base64 is
	 * decoded and the JSON handed to setQuoteFromDB. Any failure, including bad Base64, is logged
	 * and leaves quoteMsg null.
	 */
	public void setQuoteFromMsg(String quoteString) {
		try {
			if (TextUtils.isEmpty(quoteString)) {
				quoteMsg = null;
			} else {
				setQuoteFromDB(new String(Base64.decode(quoteString)));
			}
		} catch (Throwable e) {
			Log.e(quoteString, e);
			quoteMsg = null;
		}
	}

	/**
	 *
	 * @param json
	 *            这里是reference字段的内容
	 */
	public void setQuoteFromDB(String json) {
		try {
			if (TextUtils.isEmpty(json)) {
				quoteMsg = null;
			} else {
				// msgId and sender are required, because getString throws when they are absent,
				// and the catch below then clears the quote. desc defaults to "" when missing.
				JSONObject object = new JSONObject(json);
				quoteMsg = new SIXmppMessage();
				quoteMsg.id = object.getString("msgId");
				quoteMsg.from = object.getString("sender");
				quoteMsg.quoteDesc = object.has("desc") ? object
						.getString("desc") : "";
				String body = "";
				if (object.has("body")) {
					body = object.getString("body");
				}
				// A quote without a body shows its description as text. The body is still passed
				// to MessageConverter.applyTextContent afterwards, even when it is empty.
				if (TextUtils.isEmpty(body)) {
					quoteMsg.textContent = quoteMsg.quoteDesc;
				}
				MessageConverter.applyTextContent(quoteMsg, body);
			}
		} catch (Throwable e) {
			// Any parse failure discards the quote entirely rather than keeping a partly filled
			// one.
			Log.e(json, e);
			quoteMsg = null;
		}
	}
	
}
