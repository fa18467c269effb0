/*
 * Wraps one IM message for the chat views: parseMsg copies the header fields from an SIXmppMessage
 * and keeps it as rawMessage, while toMsg goes the other way and builds a fresh draft from the
 * fields. Group read receipts arrive as JSON in read_ids and fill readList and unReadList, which
 * the read counts and member lookups read back. For @-mentions, refreshAtSignStatus resolves the
 * mentioned uuids, with "all" expanding to a saved or live group member set, then loads or creates
 * each member's stored sign record and sorts them into the signed and unsigned maps and lists. The
 * sign getters filter and sort those lists afterwards, so they show nothing until a refresh has
 * run. The brief, quote, search and clone hooks return empty values or null here, and
 * CancelGroupManagerMsg overrides getBrief.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.PinyinUtil;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.RequestCallback;
import com.ralreno.oncon.api.MessageSendStatus;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.util.TimeUtils;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.im.util.CompareIMGroupMember;
import com.ralreno.oncon.app.im.util.IMUtil;
import com.ralreno.oncon.app.userfriend.util.UserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps one SIXmppMessage for display and holds its read-receipt lists and the @-mention sign
 * status of group members. Lists and maps here are appended to by parseMsg and
 * refilled by refreshAtSignStatus.
 */
public class BaseMessage implements Serializable{
	public String msgId;
	public String senderName;
	public String senderPhoto;
	public String onconId;
	public String threadId;
	/**
	 * Starts as a draft and changes only through parseMsg, setSendStatus, or updMsgSendStatus when
	 * IMUtil allows the move.
	 */
	private MessageSendStatus sendStatus = MessageSendStatus.STATUS_DRAFT;


	private SIXmppMessage.SourceType sourceType;// 消息的源头是发送还是接收
	private long timestamp;
	public SIXmppThreadInfo.Type threadType;
	public String contentType;

	// 以下是用于消息回执的字段
	public List<String> unReadList = new ArrayList<String>();
	/**
	 * parseMsg only appends to these receipt lists and to atList and never clears them, so parsing
	 * twice into one instance repeats entries.
	 */
	public List<String> readList = new ArrayList<String>();

	/**
	 * Mentioned uuids from msg.atList; the entry "all" marks a mention of everyone, which isAtAll
	 * and collectAtMemberUuids check.
	 */
	public List<String> atList = new ArrayList<String>();

	public boolean isSelected = false; // 是否选中消息项

	/**
	 * 已签收成员的uuid与名字
	 */
	public final Map<String, String> signedMap = new ConcurrentHashMap<String, String>();

	/**
	 * 未签收成员的uuid与名字
	 */
	public final Map<String, String> unsignedMap = new ConcurrentHashMap<String, String>();

	/**
	 * 已签收list
	 * */
	public final List<AtSignStatusMember> signedSortList = new ArrayList<AtSignStatusMember>();

	/**
	 * 未签收list
	 * */
	public final List<AtSignStatusMember> unsignedList = new ArrayList<AtSignStatusMember>();

	/**
	 * The message last parsed or built by toMsg; null until one of them runs, which is why the
	 * content getters test it.
	 */
	private SIXmppMessage rawMessage;

	public String prefixText = "";

	/**
	 * When set on a message with mentions, getForwardMessageContent puts it in place of the "text"
	 * field of JSON-wrapped content.
	 */
	public String forwardText = "";

	/**
	 * Kept in step with rawMessage.localExtension by setLocalExtension.
	 */
	private String localExtension;

	private TransferStatus transferStatus;

	public long recallTime;

	private List<SIXmppGroupMember> groupMembers;

	public BaseMessage() {
	}

	/**
	 * Returns null at this level, so a caller that forwards must handle a missing clone.
	 */
	public BaseMessage cloneForForward() {
		return null;
	}

	public void copyContentTypeTo(BaseMessage target) {
		target.contentType = contentType;
	}

	/**
	 * 获取消息正文
	 *
	 * @result String
	 */
	public String getBrief() {
		return "";
	}


	public String getQuoteBrief() {
		return "";
	}


	/**
	 * 获取真正发送内容
	 */
	public String getForwardMessageContent() {
		String content = "";
		// Only a message with at least one mention and a forwardText for which StringUtils.isNull
		// is false is rewritten; every other case returns the raw textContent, or "" when there is
		// no raw message.
		if ("1".equals(this.imIsAt()) && !StringUtils.isNull(forwardText)) {
			// The decoded deTextContent is parsed, keeps its other keys, gets "text" replaced and
			// is re-encoded; a parse failure falls back to the raw textContent.
			if (rawMessage != null && MessageConverter.isJsonWrapped(rawMessage.textContent)) {
				try {
					JSONObject textJson = new JSONObject(rawMessage.deTextContent);
					textJson.put("text", forwardText);
					content = MessageConverter.encodeContent(textJson.toString());
				} catch (Exception e) {
					e.printStackTrace();
					if (rawMessage != null) {
						content = rawMessage.textContent;
					}
				}
			} else {
				if (rawMessage != null) {
					content = rawMessage.textContent;
				}
			}
		} else {
			if (rawMessage != null) {
				content = rawMessage.textContent;
			}
		}
		return content;
	}


	public void decorateSearch(String key) {
	}


	public boolean isMatchSearch(String key) {
		return false;
	}


	public long getTime() {
		return timestamp;
	}


	public boolean isGroup() {
		boolean result = false;
		if (SIXmppThreadInfo.Type.GROUP == threadType) {
			result = true;
		}

		return result;
	}

	/**
	 * 是否为发送方向的消息
	 *
	 * @param isSend
	 *            true为发送方向，false为接收方向的消息
	 */
	public void setIsSend(boolean isSend) {
		this.sourceType = isSend ? SIXmppMessage.SourceType.SEND_MESSAGE : SIXmppMessage.SourceType.RECEIVE_MESSAGE;
	}

	/**
	 * 是否为发送方向的消息
	 *
	 * @return isSend
	 */
	public boolean isSend() {
		boolean isSend = false;
		if (SIXmppMessage.SourceType.SEND_MESSAGE == sourceType) {
			isSend = true;
		}
		return isSend;
	}

	/**
	 * 设置时间戳
	 */
	public void setTime(long time) {
		this.timestamp = time;
	}


	/**
	 * Copies the header fields from msg and keeps msg as rawMessage; msg must not be null since
	 * its fields are read at once. The mention and receipt blocks each catch their own errors, so
	 * bad input there leaves the other fields set and the lists partly filled.
	 */
	public void parseMsg(SIXmppMessage msg) {
		rawMessage = msg;
		this.msgId = msg.id;
		this.onconId = msg.from;
		this.threadType = msg.chatType;
		this.threadId = msg.threadId;
		this.contentType = msg.contentType;
		this.sourceType = msg.sourceType;
		this.timestamp = msg.time;
		this.sendStatus = msg.status;
		localExtension = msg.localExtension;
		//表示被@的人,全部人的话统一用"all"
		try {
			if (msg.atList != null && msg.atList.size() > 0) {
				atList.addAll(msg.atList);
			}
		} catch (Throwable e) {
			Log.e(e);
		}
		try {
			if (!TextUtils.isEmpty(msg.read_ids)) { // 解析回执队列
				// read_ids is a JSON object; e.g. {"readlist":["a","b"],"noreadlist":["c"]}
				// appends a and b to readList and c to unReadList, while a missing, null or empty
				// array is skipped.
				JSONObject jsonObject = new JSONObject(msg.read_ids);
				if (jsonObject.has("readlist") && !jsonObject.isNull("readlist") && jsonObject.getJSONArray("readlist").length() > 0) {
					JSONArray readJson = jsonObject.getJSONArray("readlist");
					for (int i = 0; i < readJson.length(); i++) {
						readList.add(readJson.getString(i));
					}
				}
				if (jsonObject.has("noreadlist") && !jsonObject.isNull("noreadlist") && jsonObject.getJSONArray("noreadlist").length() > 0) {
					JSONArray readJson = jsonObject.getJSONArray("noreadlist");
					for (int i = 0; i < readJson.length(); i++) {
						unReadList.add(readJson.getString(i));
					}
				}
			}
		} catch (Throwable e) {
			Log.e(e);
		}
		// Sender name, photo and recall time come after the receipt block, and since that block
		// catches its own errors they are still copied when read_ids is malformed.
		this.senderName = msg.senderName;
		this.senderPhoto = msg.senderPhoto;

		this.recallTime = msg.repealtime;
	}


	public MessageSendStatus getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(MessageSendStatus status) {
		this.sendStatus = status;
	}

	// 如果消息现在状态允许变为目标状态，返回true
	public boolean updMsgSendStatus(MessageSendStatus curStatus) {
		// IMUtil decides whether the move from the current status to curStatus is allowed; if not,
		// the status stays as it was and false is returned.
		boolean result = IMUtil.updMsgSendStatus(sendStatus, curStatus);
		if (result) {
			sendStatus = curStatus;
		}

		return result;
	}

	/**
	 * 获取消息正文
	 *
	 * @result String
	 */
	public String getSIXmppMessageTextContent() {
		if (rawMessage == null) {
			return "";
		}

		return rawMessage.textContent;
	}

	public SIXmppMessage getSIXmppMessage() {
		return rawMessage;
	}

	// 根据当前字段生成待发送的草稿消息
	public SIXmppMessage toMsg() {
		// Replaces rawMessage with a new draft built from the fields, sent from the current user
		// on the Android device; no content field is filled here.
		rawMessage = new SIXmppMessage();
		rawMessage.device = SIXmppMessage.Device.DEVICE_ANDROID;
		rawMessage.from = OnconSDK.getCurrentUUID();
		rawMessage.id = msgId;
		rawMessage.sourceType = sourceType;
		rawMessage.status = MessageSendStatus.STATUS_DRAFT;
		// A timestamp of zero or less counts as unset, so e.g. timestamp 0 gives the current clock
		// time.
		rawMessage.time = timestamp <= 0L ? System.currentTimeMillis() : timestamp;
		// For the draft the recipient is the thread id itself.
		rawMessage.to = threadId;
		rawMessage.contentType = contentType;
		rawMessage.chatType = threadType;
		rawMessage.threadId = threadId;
		return rawMessage;
	}

	public String getThreadStr() {
		// Uses getThreadType, so a "gz_" thread is labelled FWH.
		return new StringBuffer().append("【会话类型】").append(getThreadType())
				.append(";【会话id】").append(threadId).append(";【发送人】")
				.append(onconId).toString();
	}

	public int getReadCount() {
		// -1 means no count to show: only a group message sent by this user with at least one
		// receipt entry gets one. E.g. readList [a,b] and unReadList [c] give 2 here and 1 from
		// getUnReadCount; both lists empty give -1.
		int count = -1;
		if (SIXmppThreadInfo.Type.GROUP == threadType) {
			if (isSend()) {
				if (!(unReadList.size() == 0 && readList.size() == 0)) {
					count = readList.size();
				}
			}
		}
		return count;

	}

	public int getUnReadCount() {
		int count = -1;
		if (SIXmppThreadInfo.Type.GROUP == threadType) {
			if (isSend()) {
				if (!(unReadList.size() == 0 && readList.size() == 0)) {
					count = unReadList.size();
				}
			}
		}
		return count;
	}

	public List<SIXmppGroupMember> getUnReadList() {
		SIXmppGroupInfo group = OnconSDK.getController(IMController.class).getGroupInfo(threadId);
		// The local list shadows the field, which supplies the uuids. Uuids not found in the
		// current group info are dropped, the result is sorted with CompareIMGroupMember, and an
		// unknown group gives an empty list.
		List<SIXmppGroupMember> unReadList = new ArrayList<SIXmppGroupMember>();
		if (this.unReadList != null && group != null) {
			List<SIXmppGroupMember> memberList = group.getAllMembers();
			for (String id : this.unReadList) {
				for (SIXmppGroupMember member : memberList) {
					if (id.equals(member.member)) {
						unReadList.add(member);
						break;
					}
				}
			}
		}
		if (unReadList.size() > 0) {
			IMUtil.sort(unReadList, new CompareIMGroupMember());
		}
		return unReadList;
	}

	public List<SIXmppGroupMember> getReadList() {
		SIXmppGroupInfo group = OnconSDK.getController(IMController.class).getGroupInfo(threadId);
		// Same lookup as getUnReadList, over the read uuids.
		List<SIXmppGroupMember> readList = new ArrayList<SIXmppGroupMember>();
		if (this.readList != null && group != null) {
			List<SIXmppGroupMember> memberList = group.getAllMembers();
			for (String id : this.readList) {
				for (SIXmppGroupMember member : memberList) {
					if (id.equals(member.member)) {
						readList.add(member);
						break;
					}
				}
			}
		}
		if (readList.size() > 0) {
			IMUtil.sort(readList, new CompareIMGroupMember());
		}
		return readList;
	}

	public SIXmppThreadInfo.Type getThreadType() {
		// Thread ids starting with "gz_" are reported as FWH whatever threadType holds.
		if (!TextUtils.isEmpty(threadId) && threadId.startsWith("gz_")) {
			return SIXmppThreadInfo.Type.FWH;
		}

		return threadType;
	}

	public int getContentType() {
		// Maps the content type string to an integer code; an empty or unlisted string gives 0.
		if (TextUtils.isEmpty(contentType)) {
			return 0;
		}
		int result = 0;
		switch (contentType) {
			case "15_4_invite":
				result = 13;
				break;
			case "15_4_remove":
				result = 14;
				break;
			case "15_5_role_set_cancel":
				result = 34;
				break;
			case "FileFolder":
				result = 30;
				break;
			case "15_5_role":
				result = 15;
				break;
			case "3":
				result = 31;
				break;
			case "16":
				result = 28;
				break;
			case "42":
				result = 27;
				break;
			case "63":
				result = 26;
				break;
			case "65":
				result = 35;
				break;
			case "108":
				result = 25;
				break;
			case "176":
				result = 16;
				break;
			case "179":
				result = 36;
				break;
			case "191":
				result = 1;
				break;
			case "192":
				result = 3;
				break;
			case "193":
				result = 2;
				break;
			case "194":
				result = 4;
				break;
			case "195":
				result = 7;
				break;
			case "196":
				result = 8;
				break;
			case "198":
				result = 9;
				break;
			case "200":
				result = 10;
				break;
			case "206":
				result = 32;
				break;
			case "208":
				result = 20;
				break;
			case "15_1":
				result = 11;
				break;
			case "15_6":
				result = 12;
				break;
			case "10000":
				result = 10000;
				break;
			case "15_5_role_set":
				result = 33;
				break;
			case "PicText":
				result = 29;
				break;
			default:
				break;
		}
		return result;
	}

	public boolean isNewMsg() {
		// Only a received message can be new, and only when its flag equals NewMsgFlag_Y; sent
		// messages and wrappers without a raw message give false.
		if (rawMessage != null) {
			if (rawMessage.sourceType != SIXmppMessage.SourceType.SEND_MESSAGE) {
				return SIXmppMessage.NewMsgFlag_Y.equals(rawMessage.newMsgFlag);
			}
		}
		return false;
	}

	public void refreshAtSignStatus() {
		// Rebuilds all sign collections; skipped when needsAtSignStatus is false, which leaves the
		// previous contents in place.
		if (!needsAtSignStatus()) {
			return;
		}
		Set<String> memberUuids = collectAtMemberUuids();
		applyMemberStatuses(memberUuids);
	}


	public boolean isAtAll() {
		return atList.contains("all");
	}


	public boolean isAtMe() {
		// A message this user sent never counts as mentioning them, even when it mentions all.
		return !isSend() && (atList.contains(OnconSDK.getCurrentUUID()) || isAtAll());
	}


	public String imIsAt() {
		// These flag methods return "1" or "0" strings rather than booleans.
		return atList.size() > 0 ? "1" : "0";
	}


	public String imIsAtMe() {
		return isAtMe() ? "1" : "0";
	}


	public String imIsAtAll() {
		return isAtAll() ? "1" : "0";
	}


	public String isSentAtMsgFromMe() {
		return isSend() && atList.size() > 0 ? "1" : "0";
	}


	public String getMySignedStatus() {
		String myId = OnconSDK.getCurrentUUID();
		String result = "";
		// Gives "" when the message does not mention this user, else "1" if refreshAtSignStatus
		// put them in signedMap and "0" otherwise; the maps stay empty until that refresh runs.
		if (isAtMe()) {
			result = signedMap.containsKey(myId) ? "1" : "0";
		}
		return result;
	}


	public void getAtAllMsgUnsignedList(final String messageId, final String groupId,
	                                    final RequestCallback<List<AtSignStatusMember>> requestCallback) {
		// An empty id is reported at once with code "1" and no list, and no thread is started.
		if (StringUtils.isNull(messageId)) {
			Log.d("lzb", "messageId must not be null");
			if (requestCallback != null) {
				requestCallback.onResult("1", "messageId must not be null", null, null);
			}
			return;
		}

		if (StringUtils.isNull(groupId)) {
			Log.d("lzb", "groupId must not be null");
			if (requestCallback != null) {
				requestCallback.onResult("1", "groupId must not be null", null, null);
			}
			return;
		}

		// The work runs on a new thread, so requestCallback is called off the calling thread, with
		// "0" and the filtered list on success.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reads the raw message time, so parseMsg or toMsg must have set rawMessage before
				// this call.
				String currentMsgTime = TimeUtils
						.formatTime(extractMessage(BaseMessage.this).time, "yyyy-MM-dd HH:mm:ss");
				List<String> receivedSignedUuids = OnconSDK.getController(IMController.class)
						.getMessageUnsignedList(groupId, messageId, currentMsgTime, OnconSDK.getCurrentUUID());

				// Starts from the local unsigned members and keeps only those whose uuid the
				// controller returned, so the result never holds anyone outside unsignedList.
				List<AtSignStatusMember> userList = new ArrayList<AtSignStatusMember>(unsignedList);
				for (AtSignStatusMember temp : unsignedList) {
					if (!receivedSignedUuids.contains(temp.getUuid())) {
						userList.remove(temp);
					}
				}

				// Then drops members no longer in the group; when the member list cannot be loaded
				// this filter is skipped.
				List<SIXmppGroupMember> groupMembers = IMUtil.getAllMembersFromGroup(threadId);
				if (groupMembers != null) {
					for (AtSignStatusMember atSignStatusMember : unsignedList) {
						boolean isInGroup = false;
						for (SIXmppGroupMember groupMember : groupMembers) {
							if (atSignStatusMember.getUuid().equals(groupMember.member)) {
								isInGroup = true;
								break;
							}
						}
						if (!isInGroup) {
							userList.remove(atSignStatusMember);
						}
					}
				}

				// Fills missing pinyin so the sort can compare every entry; a member without a
				// name gets "" and so sorts first.
				for (AtSignStatusMember atSignStatusMember : userList) {
					if (TextUtils.isEmpty(atSignStatusMember.getPinyin())) {
						if (TextUtils.isEmpty(atSignStatusMember.getName())) {
							atSignStatusMember.setPinyin("");
						} else {
							atSignStatusMember.setPinyin(PinyinUtil.getPingYin(atSignStatusMember.getName()));
						}
					}
				}

				Collections.sort(userList, (o1, o2) -> o1.getPinyin().compareTo(o2.getPinyin()));

				if (requestCallback != null) {
					requestCallback.onResult("0", "success", userList, null);
				}
			}
		}).start();
	}


	public List<AtSignStatusMember> getSignedSortList() {
		// Sorts the shared signedSortList in place by update time, earliest first, then fills
		// missing pinyin; the caller gets the field itself.
		Collections.sort(signedSortList, (o1, o2) -> compareByUpdateTime(o1, o2));

		for (AtSignStatusMember atSignStatusMember : signedSortList) {
			if (TextUtils.isEmpty(atSignStatusMember.getPinyin())) {
				if (TextUtils.isEmpty(atSignStatusMember.getName())) {
					atSignStatusMember.setPinyin("");
				} else {
					atSignStatusMember.setPinyin(PinyinUtil.getPingYin(atSignStatusMember.getName()));
				}
			}
		}
		return signedSortList;
	}


	public List<AtSignStatusMember> getUnsignedList() {
		// Works on a copy, so unsignedList keeps members who left the group while the returned
		// list drops them, unless the group list cannot be loaded; the copy is then given pinyin
		// and sorted by it.
		List<AtSignStatusMember> userList = new ArrayList<AtSignStatusMember>(unsignedList);
		List<SIXmppGroupMember> groupMembers = IMUtil.getAllMembersFromGroup(threadId);
		if (groupMembers != null) {
			for (AtSignStatusMember atSignStatusMember : unsignedList) {
				boolean isInGroup = false;
				for (SIXmppGroupMember groupMember : groupMembers) {
					if (atSignStatusMember.getUuid().equals(groupMember.member)) {
						isInGroup = true;
						break;
					}
				}
				if (!isInGroup) {
					userList.remove(atSignStatusMember);
				}
			}
		}

		for (AtSignStatusMember atSignStatusMember : userList) {
			if (TextUtils.isEmpty(atSignStatusMember.getPinyin())) {
				if (TextUtils.isEmpty(atSignStatusMember.getName())) {
					atSignStatusMember.setPinyin("");
				} else {
					atSignStatusMember.setPinyin(PinyinUtil.getPingYin(atSignStatusMember.getName()));
				}
			}
		}
		Collections.sort(userList, (o1, o2) -> comparePinyin(o1, o2));

		return userList;
	}


	public Map<String, String> getUnsignedMap() {
		return unsignedMap;
	}


	public Map<String, String> getSignedMap() {
		return signedMap;
	}


	public int getUnsignedNum() {
		// Counts unsignedMap, which, unlike getUnsignedList, still includes members who have left
		// the group.
		return unsignedMap.size();
	}

	/** Fetches the group's members into the cache that getNickname2 reads. */
	protected void loadGroupMembers() {
		groupMembers = IMUtil.getAllMembersFromGroup(threadId);
	}

	public static SIXmppMessage extractMessage(BaseMessage baseMessage) {
		return baseMessage.rawMessage;
	}

	public String getNickname2(String uuid) {
		// Gives the group nickname when the uuid is a member of the loaded group, otherwise
		// UserUtil's name for the uuid; the group list is fetched once and cached.
		if (groupMembers == null) {
			groupMembers = IMUtil.getAllMembersFromGroup(threadId);
		}
		String nickname = uuid;
		boolean isDeal = false;
		if (groupMembers != null) {
			for (SIXmppGroupMember member : groupMembers) {
				if (member.member.equals(uuid)) {
					nickname = member.nickname;
					isDeal = true;
					break;
				}
			}
			if (!isDeal) {
				nickname = UserUtil.getUserName(uuid);
			}
		} else {
			nickname = UserUtil.getUserName(uuid);
		}

		return nickname;
	}

	private Set<String> collectAtMemberUuids() {
		Set<String> memberUuids = new HashSet<String>();
		// Without @all the mentioned uuids are used as they are. With @all the set saved for this
		// thread and message wins, so members who joined later are not added; only when nothing is
		// saved is the set built from the group and saved.
		if (!isAtAll()) {
			memberUuids.addAll(atList);
			return memberUuids;
		}
		List<String> cachedUuids = loadAtUuidList();
		if (cachedUuids != null && cachedUuids.size() > 0) {
			memberUuids.addAll(cachedUuids);
			return memberUuids;
		}
		// This also replaces the groupMembers cache that getNickname2 reads.
		groupMembers = IMUtil.getAllMembersFromGroup(threadId);
		if (groupMembers != null) {
			for (SIXmppGroupMember member : groupMembers) {
				memberUuids.add(member.member);
			}
		}
		// Saved even when empty, e.g. when the group list could not be loaded.
		saveAtMembers(memberUuids);
		return memberUuids;
	}

	private List<String> loadAtUuidList() {
		return IMDataManager.getInstance().getAtAllMsgMembersId(threadId, msgId);
	}

	private void saveAtMembers(Set<String> members) {
		IMDataManager.getInstance().saveAtAllMsgMembersId(threadId, msgId, members);
	}

	private boolean needsAtSignStatus() {
		boolean result;
		// A sent message needs tracking if it mentions anyone; a received one only if it mentions
		// this user.
		if (isSend()) {
			result = atList.size() > 0;
		} else {
			result = isAtMe();
		}
		return result;
	}

	private AtSignStatusMember loadMember(String uuid) {
		return IMDataManager.getInstance().findAtSignMember(threadId, msgId, uuid);
	}

	private void applyMemberStatuses(Set<String> memberUuids) {
		// All four collections are cleared first, so entries from an earlier refresh never remain.
		signedMap.clear();
		unsignedMap.clear();
		signedSortList.clear();
		unsignedList.clear();
		for (String uuid : memberUuids) {
			AtSignStatusMember member = loadMember(uuid);
			// A stored record decides the bucket by its status, "1" meaning signed.
			if (member != null) {
				if ("1".equals(member.getStatus())) {
					signedMap.put(uuid, member.getName());
					signedSortList.add(member);
				} else {
					unsignedMap.put(uuid, member.getName());
					unsignedList.add(member);
				}
			} else {
				// With no stored record a new one is built and saved: the sender starts as signed
				// on their own message and everyone else as unsigned, stamped with the current
				// time that getSignedSortList sorts by.
				String name = getNickname2(uuid);
				AtSignStatusMember newMember = new AtSignStatusMember();
				newMember.setThreadId(threadId);
				newMember.setMsgId(msgId);
				newMember.setUuid(uuid);
				newMember.setName(name);
				if (TextUtils.isEmpty(name)) {
					newMember.setPinyin("");
				} else {
					newMember.setPinyin(PinyinUtil.getPingYin(name));
				}
				newMember.setUpdatetime(System.currentTimeMillis());
				if (isSend() && uuid.equals(OnconSDK.getCurrentUUID())) {
					newMember.setStatus("1");
					signedMap.put(uuid, name);
					signedSortList.add(newMember);
				} else {
					newMember.setStatus("0");
					unsignedMap.put(uuid, name);
					unsignedList.add(newMember);
				}
				saveMember(newMember);
			}
		}
	}

	private void saveMember(AtSignStatusMember member) {
		IMDataManager.getInstance().saveAtSignMember(member);
	}

	private static int compareByUpdateTime(AtSignStatusMember left, AtSignStatusMember right) {
		// Earlier update time first; equal times keep their order because Collections.sort is
		// stable.
		if (left.getUpdatetime() > right.getUpdatetime()) {
			return 1;
		} else if (left.getUpdatetime() < right.getUpdatetime()) {
			return -1;
		} else {
			return 0;
		}
	}

	private static int comparePinyin(AtSignStatusMember left, AtSignStatusMember right) {
		// Needs non-null pinyin on both sides, which the getters supply by setting "" where it is
		// missing.
		return left.getPinyin().compareTo(right.getPinyin());
	}

	public String getLocalExtension() {
		return localExtension;
	}

	public void setLocalExtension(String localExtension) {
		this.localExtension = localExtension;
		// Writes through to rawMessage so the wrapped message carries the same value.
		if (rawMessage != null) {
			rawMessage.localExtension = localExtension;
		}
	}

	public void updateFileAttachment(BaseMessage source) {
		// Only a BaseFileMsg parses itself again from the source's raw message; other types do
		// nothing.
		if (this instanceof BaseFileMsg) {
			((BaseFileMsg) this).parseMsg(source.rawMessage);
		}
	}
}
