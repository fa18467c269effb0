/*
 * Handles notification messages taken from the management queue. dispatch turns the raw packet
 * into a received SIXmppMessage and picks a path by its contentType: most listed codes go straight
 * to MessageManager listeners, while code 208 goes through handleGroupNotice, which rewrites the
 * message into a group-thread message before storing it. dispatch then answers the original packet
 * with sendFeedbackMessage whatever the content type, including codes not listed.
 */
package com.ralreno.oncon.api.core.im.dealer;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.MessageSendStatus;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.core.im.manager.GroupManager;
import com.ralreno.oncon.api.core.im.manager.MessageManager;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知类型消息处理器
 */
public class NotifyMsgDealer extends BaseMsgDealer {

	public void dispatch(Message packet) {
		final SIXmppMessage msg = MessageConverter.toSIXmppMessage(packet, SIXmppMessage.SourceType.RECEIVE_MESSAGE);

		// 按内容类型转发通知
		if ("195".equals(msg.contentType)) {
			MessageManager.notifyReceiveMessage(msg.from, msg);
		}

		else if ("196".equals(msg.contentType)) {
			MessageManager.notifyReceiveMessage(msg.from, msg);
		}

		else if ("199".equals(msg.contentType)) {
			MessageManager.notifyReceiveMessage(msg.from, msg);
		}

		else if ("203".equals(msg.contentType)) {
			MessageManager.notifyReceiveMessage(msg.from, msg);
		}

		else if ("207".equals(msg.contentType)) {
			MessageManager.notifyReceiveMessage(msg.from, msg);
		}

		else if ("208".equals(msg.contentType)) {
			handleGroupNotice(msg, packet);
		}

		else if ("214".equals(msg.contentType)) {
			MessageManager.notifyReceiveMessage(msg.from, msg);
		}

		else if ("178".equals(msg.contentType)) {
			MessageManager.notifyReceiveMessage(msg.from, msg);
		}

		// This test is a separate if rather than part of the chain above, but each branch needs a
		// different code, so at most one branch runs.
		if ("10000".equals(msg.contentType)) {
			MessageManager.notifyReceiveMessage(msg.from, msg);
		}

		// Runs after any branch, also for a 208 notice that handleGroupNotice dropped or failed to
		// parse.
		sendFeedbackMessage(packet);
	}

	/**
	 * 
	 * @param msg
	 * @param packet
	 *            原始消息
	 */
	public void handleGroupNotice(SIXmppMessage msg, Message packet) {
		try {
			if (TextUtils.isEmpty(msg.deTextContent)) {
				return;
			}
			// A body that is not valid JSON throws JSONException here, which the catch below only
			// logs, so the notice is dropped and dispatch still sends feedback.
			JSONObject deTextContentJSON = new JSONObject(msg.deTextContent);
			String groupId = deTextContentJSON.optString("groupId");
			if (TextUtils.isEmpty(groupId)) {
				return;
			}
			String operator = deTextContentJSON.optString("operator");
			if (TextUtils.isEmpty(operator)) {
				return;
			}

			// The operator becomes both sender and recipient and the group id becomes the thread,
			// so the notice files under the group conversation; e.g. operator u1 in group g7 gives
			// from=u1, to=u1, threadId=g7.
			msg.from = operator;
			msg.to = operator;
			msg.threadId = groupId;
			msg.chatType = SIXmppThreadInfo.Type.GROUP;
			// A notice caused by the current user is recorded as an outgoing message already sent
			// rather than as an incoming one.
			if (TextUtils.equals(operator,
					OnconSDK.getCurrentUUID())) {
				msg.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
				msg.status = MessageSendStatus.STATUS_SENT;
			} else {
				msg.sourceType = SIXmppMessage.SourceType.RECEIVE_MESSAGE;
			}

			// The fields above are already changed when this check drops the notice for a group
			// that getValidGroupById does not return.
			if (IMDataManager.getInstance().getValidGroupById(groupId) == null) {
				return;
			}

			// 刷新群头像
			GroupManager.getInstance().refreshGroupHead(groupId);

			setNewMsgFlag(msg);

			handleReceivedMessage(groupId,
					groupId,
					msg,
					packet,
					true, SIXmppThreadInfo.Type.GROUP, false);
		} catch (JSONException e) {
			Log.e(e);
		}
	}
}
