/*
 * Sends outgoing chat messages over XMPP and tracks them until the server confirms them, and also
 * handles recall ("repeal"), server-side withdraw, read receipts and delivery feedback.
 * sendMessage persists the message, registers it in sendingMessages and, on a background task,
 * starts a per-message timeout thread and runs any attachment upload. The upload result reaches
 * finishSend through notifySendResult, which builds the stanza, dispatches it and moves the
 * message into sentMessages. sendSuccess later interrupts the timeout thread by message id and
 * marks the message SENT. Recall and withdraw stanzas are kept in maps keyed by stanza id, so the
 * matching server reply can find the original request.
 */
package com.ralreno.oncon.api.core.im.manager;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.api.MessageSendStatus;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.XmppAccount;
import com.ralreno.oncon.api.core.im.core.ImCore;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.core.im.packet.AtPacket;
import com.ralreno.oncon.api.core.im.packet.DevicePacket;
import com.ralreno.oncon.api.core.im.packet.QuotePacket;
import com.ralreno.oncon.api.core.im.packet.RepeatPacket;
import com.ralreno.oncon.app.im.MessageFactory;
import com.ralreno.oncon.app.im.data.message.TransferStatus;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;
import com.ralreno.oncon.net.NetworkStatusCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;

/**
 * 消息发送逻辑
 */
public class MsgSender extends BaseManager {

	/**
	 * Created lazily by getInstance; volatile so the double-checked read outside the lock sees a
	 * fully constructed object.
	 */
	private static volatile MsgSender instance;
	
	private static final Object instanceLock = new Object();
	
	/**
	 * Messages accepted by sendMessage whose upload or dispatch has not finished, keyed by message
	 * id. finishSend reads an entry and removes it at the end, so a second result for the same id
	 * is ignored.
	 */
	public Map<String,SIXmppMessage> sendingMessages = Collections.synchronizedMap(new HashMap<String,SIXmppMessage>());
	
	/**
	 * Messages dispatched by finishSend that still await the server's confirmation, keyed by
	 * stanza id (the message id). sendSuccess(String, Message) uses an entry here when the message
	 * is not in the database, then removes it.
	 */
	public Map<String, SIXmppMessage> sentMessages = Collections.synchronizedMap(new HashMap<String, SIXmppMessage>());
	
	public static MsgSender getInstance() {
		// The first null check avoids taking the lock once the instance exists. The second one,
		// inside the lock, stops two threads that both saw null from creating two instances.
		if(instance == null){
			synchronized (instanceLock) {
				if(instance == null){
					instance = new MsgSender();
				}
			}
		}
		return instance;
	}
	
	public MsgSender(){
		
	}
	
	/**
	 * 创建消息体（不保存至数据库）
	 * @param threadId 会话ID
	 */
	public SIXmppMessage createMessage(String threadId, String contentType, SIXmppThreadInfo.Type chatType){
		// No @ list is passed, so the draft's atList stays null and buildXmppMessage adds no
		// AtPacket.
		return createDraftMessage(threadId, null, contentType, chatType);
	}
	
	public SIXmppMessage forwardMessage(String body, String to, SIXmppThreadInfo.Type chatType, String threadName){
		SIXmppMessage forwardMessage = createMessage(to, threadName, chatType);
		forwardMessage.threadId = to;
		forwardMessage.textContent = body;
		MessageConverter.applyTextContent(forwardMessage, body);
		// No group rejoin, save to the database, and isForward = true. The forward flag makes the
		// background task call finishSend straight away and skip every attachment upload branch.
		sendMessage(forwardMessage, false , true, true);

		return forwardMessage;
	}
	
	/**
	 * 处理消息撤回
	 */
	public void handleRepeal(String msg, Message packet) {
		
		try{
			String body = packet.getBody();
			// The body is in the extended "key=value" field format, and msgid names the message
			// being recalled.
			HashMap<String,String> data = MessageConverter.parseExtendFields(body);
			String messageID = "";
			if(data.containsKey("msgid")){
				  messageID = data.get("msgid");
			}
			String chattype = "";
			if(data.containsKey("chattype")){
				  chattype = data.get("chattype");
			}
			//提交数据库，修改状态
			long time = MessageConverter.getMessageTime(packet);
			// IMDataManager changes the stored message to its recalled state using the server time
			// of the packet. The rest runs only when a stored message was found.
			SIXmppMessage repealMessage = IMDataManager.getInstance().repealMessage(msg, messageID, time);
			if (null != repealMessage) {
				// Only chattype "2" means a group. A missing or any other value falls back to P2P,
				// the same 1/2 encoding that repealMessage writes.
				if ("2".equals(chattype)) {
					repealMessage.chatType = SIXmppThreadInfo.Type.GROUP;
				}else {
					repealMessage.chatType = SIXmppThreadInfo.Type.P2P;
				}
				MessageManager.notifyReceiveMessage(msg, repealMessage);
				// The feedback echoes this packet's stanza id back to the sender, and it is sent
				// only after the recall was applied locally.
				sendFeedbackMessage(packet);
			}
		}catch(Exception e){
			Log.e(e);
		}
		
	}
	/**
	 * 处理同步消息的撤回
	 */
	public SIXmppMessage handleRepeal4SynMsg(String msg, SIXmppMessage packet) {
		
		try{
			SIXmppMessage repealMessage = null;
			String body = packet.textContent;
			HashMap<String,String> data = MessageConverter.parseExtendFields(body);
			String messageID = "";
			if(data.containsKey("msgid")){
				  messageID = data.get("msgid");
			}
			//提交数据库，修改状态
			repealMessage = IMDataManager.getInstance().repealMessage(msg, messageID, packet.repealtime);
			return repealMessage;
		}catch(Exception e){
			Log.e(e);
			return null;
		}
		
	}
	
	/**
	 * 处理消息后台撤回
	 */
	public void handleWithdraw(String msg, String messageId, Message packet) {
		
		try{
			//回调消息撤回
			MessageManager.notifyWithdrawMessage(msg,messageId);
			sendFeedbackMessage(packet);
		}catch(Exception e){
			Log.e(e);
		}
		
	}
	
	/**
	 * Recall requests sent by repealMessage, keyed by the generated stanza UUID, so repealSuccess
	 * can map the server's reply back to the recalled msgid.
	 */
	public Map<String, SIXmppMessage> repealMessageHashMap = Collections.synchronizedMap(new HashMap<String, SIXmppMessage>());
	//消息撤回，发送实际撤回消息
	public void repealMessage(String to,String messageID, boolean isGroup) {
		
		// One UUID serves as both the local message id and the stanza id. That is what lets
		// repealSuccess look the request up by the reply's stanza id.
		String uuid = java.util.UUID.randomUUID().toString();
		try {
			//构建消息体
			SIXmppMessage chatMessage = new SIXmppMessage();
			chatMessage.id = uuid;
			chatMessage.contentType = "42";
			// contentType 42 marks a recall. chattype is 2 for group and 1 for P2P, and msgid
			// names the target message, which the receiver reads through parseExtendFields.
			chatMessage.textContent = "m1_extend_msg@@@ralreno-oncon@@@v1.0|||type=42|||from="+ ConnectionManager.getInstance().getUsername() +"|||to="+ to +"|||chattype="+ (isGroup?2:1)+"|||msgid="+ messageID;
			chatMessage.to = to;
			
			//发送消息
			Message message = new Message();
			// Sender JID is username@serverHost, with "/resource" appended only when a resource is
			// set.
			message.setFrom(ConnectionManager.getInstance().getUsername() + "@" + XmppAccount.serverHost + (TextUtils.isEmpty(ConnectionManager.getInstance().getResouce()) ? "" : "/" + ConnectionManager.getInstance().getResouce()));
			// Group recalls go to the conference host and one-to-one recalls go to the normal
			// server host.
			message.setTo(to + "@" + (isGroup ? XmppAccount.conferenceHost : XmppAccount.serverHost));
			
			//发送的消息
			message.setBody(chatMessage.textContent);
			message.setStanzaId(uuid);
			if (isGroup) {
				message.setType(Message.Type.groupchat);
			}else {
				message.setType(Message.Type.chat);
			}
			
			// The request is stored before sendPacket, so an immediate reply can already find it.
			repealMessageHashMap.put(uuid, chatMessage);
			
			ConnectionManager.getInstance().sendPacket(message);
		}catch(Exception e){
			Log.e(e);
		}
	}
	
	public void repealSuccess(String from, Message message) {
		
		try{
			// Only replies whose stanza id matches an earlier repealMessage call are handled.
			// Other replies are ignored.
			SIXmppMessage chatMessage = repealMessageHashMap.get(message.getStanzaId());
			if (null != chatMessage) {
				
				//判断解析结果中是否包含指定字段
				HashMap<String,String> data = MessageConverter.parseExtendFields(chatMessage.textContent);
				String messageID = "";
				if(data.containsKey("msgid")){
					  messageID = data.get("msgid");
				}
				long time = MessageConverter.getMessageTime(message);
				// The recalled message is looked up in the thread given by from and stamped with
				// the reply's server time.
				SIXmppMessage repealMessage = IMDataManager.getInstance().repealMessage(from, messageID, time);
				if (null != repealMessage) {
					MessageManager.notifyStatusChanged(repealMessage);
				}
			}
				
		}catch(Exception e){
			Log.e(e);
		}
		
	}
	
	/**
	 * Withdraw requests keyed by message id, which is also the stanza id sent. withdrawSuccess
	 * removes the entry once the server answers.
	 */
	public Map<String, SIXmppMessage> withdrawMessageHashMap = Collections.synchronizedMap(new HashMap<String, SIXmppMessage>());
	//消息后台撤回，发送实际撤回消息
	public void withdrawMessage(SIXmppMessage chatMessage) {
		
		try {
			
			boolean isGroup = chatMessage.chatType == SIXmppThreadInfo.Type.GROUP? true:false;
			
			//发送消息
			Message message = new Message();
			message.setFrom(ConnectionManager.getInstance().getUsername() + "@" + XmppAccount.serverHost + (TextUtils.isEmpty(ConnectionManager.getInstance().getResouce()) ? "" : "/" + ConnectionManager.getInstance().getResouce()));
			// The destination is the message's threadId rather than its to field, with the host
			// chosen by chat type as in repealMessage.
			message.setTo(chatMessage.threadId + "@" + (isGroup ? XmppAccount.conferenceHost : XmppAccount.serverHost));
			
			//发送的消息
			message.setBody(chatMessage.textContent);
			message.setStanzaId(chatMessage.id);
			if (isGroup) {
				message.setType(Message.Type.groupchat);
			}else {
				message.setType(Message.Type.chat);
			}
			
			withdrawMessageHashMap.put(chatMessage.id, chatMessage);
			
			ConnectionManager.getInstance().sendPacket(message);
		}catch(Exception e){
			Log.e(e);
		}
	}
	
	public void withdrawSuccess(Message message) {
		
		try{
			// remove rather than get, so a repeated reply with the same stanza id notifies only
			// once.
			SIXmppMessage chatMessage = withdrawMessageHashMap.remove(message.getStanzaId());
			if (null != chatMessage) {
				//回调消息撤回
				MessageManager.notifyWithdrawSuccess(chatMessage);
			}
				
		}catch(Exception e){
			Log.e(e);
		}
		
	}
	
	/**
	 * Acknowledges a received stanza by sending a fixed feedback body back to its sender, with the
	 * same stanza id and message type.
	 */
	public void sendFeedbackMessage(Message message) {
		
		try{
			Message feedbackMessage = new Message();
			feedbackMessage.setFrom(ConnectionManager.getInstance().getUsername() + "@" + XmppAccount.serverHost+(TextUtils.isEmpty(ConnectionManager.getInstance().getResouce()) ? "" : "/" + ConnectionManager.getInstance().getResouce()));
			String fromJid = message.getFrom().toString();
			// The resource is cut off so the reply goes to the bare JID, for example
			// "alice@host/phone" becomes "alice@host". A JID without "/" is used as it is.
			String fromStr = fromJid.indexOf("/")>=0?fromJid.substring(0, fromJid.indexOf("/")):fromJid;
			feedbackMessage.setTo(fromStr);
			feedbackMessage.setBody("m1_feedback_msg@@@ralreno-oncon@@@v1.0");
			feedbackMessage.setStanzaId(message.getStanzaId());
			feedbackMessage.setType(message.getType());
			ConnectionManager.getInstance().sendPacket(feedbackMessage);
		}catch(Exception e){
			Log.e(e);
		}
		
	}

	/**
	 *
	 * @param chatMessage 消息体
	 * @param wantToDB 消息发送前是否保存至本地数据库
	 */
	public SIXmppMessage sendMessage(final SIXmppMessage chatMessage, final boolean needGroupRejoin,final boolean wantToDB,final boolean isForward){

		// Captured before the task starts because the anonymous callbacks refer to the message by
		// this id.
		final String packetID = chatMessage.id;
		//检查连接情况
		boolean conn = NetworkStatusCheck.isNetworkConnected(context);
		final boolean hasConn = ConnectionManager.getInstance().isConnected();
		if(!conn){
			// Without network the message is marked ERROR before it is saved, so the stored copy
			// and the listener both see the failure.
			chatMessage.status = MessageSendStatus.STATUS_ERROR;
		}
		if(wantToDB){
    		chatMessage.needDB = true;
    		IMDataManager dataManager = IMDataManager.getInstance();
    		// A resend of an existing message id updates the stored row instead of inserting a
    		// duplicate.
    		SIXmppMessage existMsg = dataManager.getMessageById(chatMessage.to, chatMessage.id);
    		if(existMsg == null){
				dataManager.insertMessage(chatMessage.to, chatMessage.to, chatMessage, chatMessage.chatType);
			}else {
				dataManager.updateMessage(chatMessage.to, chatMessage);
			}
    	}
		// Listeners are notified before any sending starts, so the UI shows the message (or its
		// error) at once.
		MessageManager.notifyStatusChanged(chatMessage);
		if(!conn || !hasConn){
			// When either the network or the XMPP connection is down, one-to-one sends report
			// connection status 1 and wake the heartbeat so a reconnect is tried. If only XMPP is
			// down, sending still continues.
			if(SIXmppThreadInfo.Type.P2P == chatMessage.chatType){
				ConnectionManager.getInstance().notifyStatusChanged(1);
				ConnectionManager.getInstance().wakeupHeartBeat();
			}
			if(!conn){//未成功连接网络，立即返回
				return chatMessage;
			}
		}

		// A message that arrives already in ERROR state, or was set to ERROR above, is never
		// queued or sent.
		if(chatMessage.status == MessageSendStatus.STATUS_ERROR){
			return chatMessage;
		}
		// Registered before the task is submitted, because finishSend and markSendFailed look the
		// message up in this map.
		sendingMessages.put(chatMessage.id, chatMessage);

		//发送超时监控
    	ImCore.getInstance().submitCached(new Runnable() {
			@Override
			public void run() {
				// Short pause before work starts: 500 ms when XMPP is connected, 1000 ms
				// otherwise.
				if(hasConn){
					SystemClock.sleep(500);
				} else {
					SystemClock.sleep(1000);
				}
				String contentType = chatMessage.contentType;
				// Timeout in seconds, 10 for plain messages. Attachment types add time for each 12
				// KB of file, using integer division.
				int xCount = 10;
				try {
					//每张文件，预留15秒
					if("191".equals(contentType)){
						// Image: a 1,228,800-byte file gives 1200 KB / 12 = 100, so the timeout is
						// 100 * 2 + 15 = 215 seconds.
						long l = new File(chatMessage.attachement.filePath).length() / 1024 / 12;
						xCount = (int) (l * 2 + 15);
					}else if("192".equals(contentType)){
						// Video: cover and video each get their own allowance. A 24 KB cover gives
						// 2 * 2 + 15 = 19, and a 12,000 KB video gives 1000 + 15 = 1015, for 1034
						// seconds in total.
						long smallImg = new File(chatMessage.attachement.smallFilePath).length() / 1024 / 12;
						int cover = (int) (smallImg * 2 + 15);
						smallImg = new File(chatMessage.attachement.filePath).length() / 1024 / 12;
						smallImg = smallImg + 15;
						xCount = (int) (cover + smallImg);
					}else if("193".equals(contentType)){
						long l = new File(chatMessage.attachement.filePath).length() / 1024 / 12;
						xCount = (int) (15 + l);
					}else if("108".equals(contentType)){
						long l = new File(chatMessage.attachement.filePath).length() / 1024 / 12;
						xCount = (int) (15 + l);
					}
					final int finalSecond = xCount;
					// The timer thread is registered under the message id. sendSuccess, or a size
					// rejection below, interrupts it through ImCore. If it is not interrupted, it
					// marks the send failed with code "1" once the timeout ends.
					ImCore.getInstance().startThread(chatMessage.id, new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(finalSecond *1000);
								notifySendError(MsgSender.this, chatMessage.to, chatMessage.id, "1", "send message timeout");
								ImCore.getInstance().removeThread(chatMessage.id);
							} catch (InterruptedException e) {
								// An interrupt is the normal stop once the message is confirmed or
								// rejected, so it is only logged.
								Log.d(chatMessage.id+"  send err thread interrupted 3");
							}
						}
					});
				} catch (Exception e) {
					Log.e(e);
					// If working out the timeout throws (for example, a file path cannot be read),
					// the failure is reported, but execution still falls through to the upload or
					// dispatch branches below.
					notifySendError(MsgSender.this, chatMessage.to, chatMessage.id, "1", e.getMessage());
				}

				if(isForward){
					// Forwarded content is already text or uploaded, so it goes straight to
					// dispatch.
					notifySendResult(MsgSender.this, packetID, true, needGroupRejoin, "", "");
				}else if("191".equals(contentType)){
					//假如发送图片文件，则在图片上传完成后再发送消息
					MessageManager.notifyMsgFileUploadProgress(MessageFactory.create(chatMessage), 0, 0, TransferStatus.Init);
					chatMessage.sendImageMsgAttachment(new NetIF.OnUpLoadDownloadLisener() {
						@Override
						public void onSuccess(NetInterfaceStatusDataStruct ret) {
							MessageManager.notifyMsgFileUploadProgress(MessageFactory.create(chatMessage), chatMessage.attachement.filesize, chatMessage.attachement.filesize, TransferStatus.Success);
							notifySendResult(MsgSender.this, packetID, true, needGroupRejoin, "", "");
						}

						@Override
						public void onProgress(long total, long current) {
							MessageManager.notifyMsgFileUploadProgress(MessageFactory.create(chatMessage), total, current, TransferStatus.Transfering);
						}

						@Override
						public void onError(String error) {
							MessageManager.notifyMsgFileUploadProgress(MessageFactory.create(chatMessage), 0, 0, TransferStatus.Fail);
							notifySendResult(MsgSender.this, packetID, false, needGroupRejoin, "", "");
						}
					});
				} else if("192".equals(contentType)){
					// With a null video path, this branch uploads nothing and reports no result.
					if(chatMessage.attachement.filePath == null){

					} else if(new File(chatMessage.attachement.filePath).length() > 250*1024*1024){
						ImCore.getInstance().interruptThread(chatMessage.id, MessageSendStatus.STATUS_ERROR);
						notifySendError(MsgSender.this, chatMessage.to, chatMessage.id, "-4", "video is too big");
					} else {
						//假如发送视频文件，则在上传完成后再发送消息
						chatMessage.sendVideoMsgAttachment(new NetIF.OnUpLoadDownloadLisener() {
							@Override
							public void onSuccess(NetInterfaceStatusDataStruct ret) {
								MessageManager.notifyMsgFileUploadProgress(MessageFactory.create(chatMessage), chatMessage.attachement.filesize, chatMessage.attachement.filesize, TransferStatus.Success);
								notifySendResult(MsgSender.this, packetID, true, needGroupRejoin, "", "");
							}
							@Override
							public void onProgress(long total, long current) {
								MessageManager.notifyMsgFileUploadProgress(MessageFactory.create(chatMessage), total, current, TransferStatus.Transfering);
							}
							@Override
							public void onError(String error) {
								MessageManager.notifyMsgFileUploadProgress(MessageFactory.create(chatMessage), 0, 0, TransferStatus.Fail);
								notifySendResult(MsgSender.this, packetID, false, needGroupRejoin, "", "");
							}
						});
					}
				} else if("193".equals(contentType)){
					// File type 193 is uploaded with no size limit checked here.
					chatMessage.sendMsgFileAttachment(new NetIF.OnUpLoadDownloadLisener() {
						@Override
						public void onSuccess(NetInterfaceStatusDataStruct ret) {
							MessageManager.notifyMsgFileUploadProgress(MessageFactory.create(chatMessage), chatMessage.attachement.filesize, chatMessage.attachement.filesize, TransferStatus.Success);
							notifySendResult(MsgSender.this, packetID, true, needGroupRejoin, "", "");
						}
						@Override
						public void onProgress(long total, long current) {
							MessageManager.notifyMsgFileUploadProgress(MessageFactory.create(chatMessage), total, current, TransferStatus.Transfering);
						}
						@Override
						public void onError(String error) {
							MessageManager.notifyMsgFileUploadProgress(MessageFactory.create(chatMessage), 0, 0, TransferStatus.Fail);
							notifySendResult(MsgSender.this, packetID, false, needGroupRejoin, "", "");
						}
					});
				} else if("108".equals(contentType)){
					// Files of 90 MB or more (inclusive) are rejected with code "-4", unlike the
					// video check, which rejects only above its limit.
					if (new File(chatMessage.attachement.filePath).length() >= 90 * 1024 * 1024){
						//文件过大，终止发送
						ImCore.getInstance().interruptThread(chatMessage.id, MessageSendStatus.STATUS_ERROR);
						notifySendError(MsgSender.this, chatMessage.to, chatMessage.id, "-4", "file is too big");
					} else {
						chatMessage.sendMsgFileAttachment(new NetIF.OnUpLoadDownloadLisener() {
							@Override
							public void onSuccess(NetInterfaceStatusDataStruct ret) {
								MessageManager.notifyMsgFileUploadProgress(MessageFactory.create(chatMessage), chatMessage.attachement.filesize, chatMessage.attachement.filesize, TransferStatus.Success);
								notifySendResult(MsgSender.this, packetID, true, needGroupRejoin, "", "");
							}

							@Override
							public void onProgress(long total, long current) {
								MessageManager.notifyMsgFileUploadProgress(MessageFactory.create(chatMessage), total, current, TransferStatus.Transfering);
							}

							@Override
							public void onError(String error) {
								MessageManager.notifyMsgFileUploadProgress(MessageFactory.create(chatMessage), 0, 0, TransferStatus.Fail);
								// Only this branch passes the upload error text on, with null
								// turned into a string by repNull, so the listener can show it.
								notifySendResult(MsgSender.this, packetID, false, needGroupRejoin, "", StringUtils.repNull(error));
							}
						});
					}
				} else {
					// Any other content type has no attachment and is dispatched straight away.
					notifySendResult(MsgSender.this, packetID, true, needGroupRejoin, "", "");
				}
			}
		});

		return chatMessage;
	}
	
	/**
	 * 发送已读反馈消息
	 */
	public void sendReadMessage(String to, String messageID, boolean isGroup){
		
		try {
			//发送消息
			Message message = new Message();
			message.setFrom(ConnectionManager.getInstance().getUsername() + "@" + XmppAccount.serverHost + (TextUtils.isEmpty(ConnectionManager.getInstance().getResouce()) ? "" : "/" + ConnectionManager.getInstance().getResouce()));
			message.setTo(to + "@" + (isGroup ? XmppAccount.conferenceHost : XmppAccount.serverHost));
			
			//消息类型：1表示已读反馈
			message.setBody("m1_feedback_msg@@@sitech-oncon@@@v1.0|||subtype=1");
			message.setStanzaId(messageID);
			
			if (isGroup) {
				message.setType(Message.Type.groupchat);
			}else {
				message.setType(Message.Type.chat);
			}
			
			ConnectionManager.getInstance().sendPacket(message);

		}catch(Exception e){
			Log.e(e);
		}
	}
	/** 消息已到达处理机制
	 * 1-将消息相关状态转变至STATUS_SENT
	 * 2-中断超时线程
	 */
	public void sendSuccess(String from, String messageID){
		try{
			// The timeout thread is stopped first, so it cannot report a failure after the
			// confirmation.
			ImCore.getInstance().interruptThread(messageID,MessageSendStatus.STATUS_SENT);
			SIXmppMessage sixmsg = IMDataManager.getInstance().getMessageById(from, messageID);
			if(sixmsg != null){
				sixmsg.status = MessageSendStatus.STATUS_SENT;

				// This overload always sets SENT, whatever the current status, and persists it.
				IMDataManager.getInstance().updateMessageSended(from, messageID);
				MessageManager.notifyStatusChanged(sixmsg);
			}
		}catch(Exception e){
			Log.e(e);
		}


	}
	/** 消息已到达处理机制
	 * 1-将消息相关状态转变至STATUS_SENT
	 * 2-中断超时线程
	 */
	public void sendSuccess(String from, Message message){
		try {
			ImCore.getInstance().interruptThread(message.getStanzaId(), MessageSendStatus.STATUS_SENT);
			// The message is looked up in the from thread. If it is not stored, the copy in
			// sentMessages is used, and flg = false stops every database write for it.
			SIXmppMessage sixmsg = IMDataManager.getInstance().getMessageById(from, message.getStanzaId());
			long time = MessageConverter.getMessageTime(message);
			boolean flg = true;
			if(sixmsg==null){
				sixmsg = sentMessages.get(message.getStanzaId());
				flg = false;
			}
			if(sixmsg != null){
				// A later ARRIVED or READED status is never downgraded to SENT by a late or
				// repeated confirmation.
				if(sixmsg.status.ordinal() != MessageSendStatus.STATUS_ARRIVED.ordinal() && sixmsg.status.ordinal() != MessageSendStatus.STATUS_READED.ordinal()){
					sixmsg.status = MessageSendStatus.STATUS_SENT;
				}
				// A server time of 0 means none was given, so the local send time is kept.
				if(time != 0){
					sixmsg.time = time;
					if(flg)
						IMDataManager.getInstance().updateMessageSendTime(from, message.getStanzaId(), sixmsg.time);
				}
				if(sixmsg.status.ordinal() != MessageSendStatus.STATUS_ARRIVED.ordinal() && sixmsg.status.ordinal() != MessageSendStatus.STATUS_READED.ordinal()){
					if(flg)
						IMDataManager.getInstance().updateMessageSended(from, message.getStanzaId());
				}
				MessageManager.notifyStatusChanged(sixmsg);
			}
			// The entry is removed even when no message was found, so each stanza id is handled at
			// most once here.
			sentMessages.remove(message.getStanzaId());
		}catch(Exception e){
			Log.e(e);
		}
	}
	
	private void dispatchPacket(Message message, String to){
		String messageID = message.getStanzaId();
		boolean conn = NetworkStatusCheck.isNetworkConnected(context);
		// Both device network and the XMPP connection must be up. Otherwise the message is failed
		// with code "1" instead of being sent.
		if(conn && ConnectionManager.getInstance().isConnected()){
			ConnectionManager.getInstance().sendPacket(message);
		}else{
			markSendFailed(to, messageID, "1", "network is unavaiable");
		}
	}
	
	private void markSendFailed(String threadId, String messageId,
			String errorCode, String errorMessage){
		// Works only on stored messages with a status. Messages that are not in the database are
		// silently skipped.
		SIXmppMessage sixmsg = IMDataManager.getInstance().getMessageById(threadId, messageId);
		if (sixmsg != null && sixmsg.status != null) {
			// Only a message still in DRAFT is turned into ERROR and persisted, so a message
			// already SENT or later keeps its status. The listener is notified in every case.
			if (sixmsg.status == MessageSendStatus.STATUS_DRAFT) {
				sixmsg.status = MessageSendStatus.STATUS_ERROR;
				IMDataManager.getInstance().updateMessageStatusError(threadId, messageId);

				// This reads sendingMessages, so it must run before finishSend removes the entry.
				// Otherwise the reconnect nudge for P2P is skipped.
				SIXmppMessage s = sendingMessages.get(messageId);
				if(s != null && SIXmppThreadInfo.Type.P2P == s.chatType){
					ConnectionManager.getInstance().notifyStatusChanged(1);
					ConnectionManager.getInstance().wakeupHeartBeat();
				}
			}
			MessageManager.notifyStatusChanged(sixmsg, errorCode, errorMessage);
		}
	}
	private Message buildXmppMessage(SIXmppMessage chatMessage){
		Message message = new Message();
		message.setBody(chatMessage.textContent);
		// An empty id gets a fresh UUID. That stanza id then no longer matches the stored message,
		// so confirmations would not find it.
		if (TextUtils.isEmpty(chatMessage.id)) {
			message.setStanzaId(java.util.UUID.randomUUID().toString());
		}else {
			message.setStanzaId(chatMessage.id);
		}
		
		if (SIXmppThreadInfo.Type.GROUP == chatMessage.chatType) {
			message.setType(Message.Type.groupchat);
			message.setTo(chatMessage.to + "@" + XmppAccount.conferenceHost);
		}else {
			message.setType(Message.Type.chat);
			message.setTo(chatMessage.to + "@" + XmppAccount.serverHost);
		}
		
		//消息扩展属性处理：@列表
		if (null != chatMessage.atList && chatMessage.atList.size() > 0) {
			AtPacket atPacket = new AtPacket(chatMessage.atList);
			message.addExtension(atPacket);
		}
		
		//消息扩展属性处理：引用消息
		if ("172".equals(chatMessage.contentType) && null != chatMessage.quoteMsg) {
			QuotePacket quotePacket = new QuotePacket(chatMessage.getQuoteForMsg());
			message.addExtension(quotePacket);
		}
		
		// The device extension is added to every outgoing message. The repeat extension is added
		// only when isResendMsg is set.
		DevicePacket deviceIdPacket = new DevicePacket();
		message.addExtension(deviceIdPacket);
		if(chatMessage.isResendMsg){
			RepeatPacket repeatPacket = new RepeatPacket();
			message.addExtension(repeatPacket);
		}
		return message;
	}
	
	/**
	 * Every new message starts as an Android-sourced DRAFT with a random UUID id and the current
	 * local time. A null chatType leaves the field at its default.
	 */
	private SIXmppMessage createDraftMessage(String to, ArrayList<String> atList, String contentType, SIXmppThreadInfo.Type chatType){
		
		SIXmppMessage chatMessage = new SIXmppMessage();
		chatMessage.device = SIXmppMessage.Device.DEVICE_ANDROID;
		chatMessage.from = ConnectionManager.getInstance().getUsername();
		chatMessage.id = java.util.UUID.randomUUID().toString();
		chatMessage.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
		chatMessage.status = MessageSendStatus.STATUS_DRAFT;
		chatMessage.atList = atList;
		chatMessage.time=System.currentTimeMillis();
		chatMessage.to = to;
		chatMessage.contentType = contentType;
		if(chatType != null)
			chatMessage.chatType = chatType;
		return chatMessage;
	}
	
	/**
	 * Static entry point so the anonymous upload callbacks can report to this instance's
	 * finishSend.
	 */
	public static void notifySendResult(MsgSender sender, String messageID, boolean success, boolean needGroupRejoin, String errorCode, String errorMsg){
		sender.finishSend(messageID, success, needGroupRejoin, errorCode, errorMsg);
	}
	
	private void finishSend(String messageID, boolean success, boolean needGroupRejoin, String errorCode, String errorMsg){
		SIXmppMessage sixmsg = sendingMessages.get(messageID);
		// No entry means the result was already handled or the message was never queued, so
		// duplicate callbacks do nothing.
		if(sixmsg==null) return;
		if(success){
			// The attachment data is written into the message content before the stanza is built
			// from textContent.
			MessageConverter.encodeAttachment(sixmsg);//处理消息内容
		}
		if(success){
			// Only P2P and GROUP chats build and dispatch a stanza. The message joins sentMessages
			// even if dispatchPacket marked it failed.
			if(SIXmppThreadInfo.Type.P2P.ordinal() == sixmsg.chatType.ordinal()){

				Message packet = buildXmppMessage(sixmsg);
				dispatchPacket(packet, sixmsg.to);
				sentMessages.put(messageID, sixmsg);
			}else{
				if(SIXmppThreadInfo.Type.GROUP.ordinal() == sixmsg.chatType.ordinal()){

					Message packet = buildXmppMessage(sixmsg);
					dispatchPacket(packet, sixmsg.to);
					sentMessages.put(messageID, sixmsg);
				}
			}

			// The database gets the encoded content, whatever the chat type.
			IMDataManager.getInstance().updateMessage(sixmsg.to, sixmsg);

		} else {
			IMDataManager.getInstance().updateMessage(sixmsg.to,sixmsg);
			// markSendFailed runs while the entry is still in sendingMessages, so the P2P
			// reconnect check there can see it.
			markSendFailed(sixmsg.to, sixmsg.id, errorCode, errorMsg);
		}
		// Removed last so the failure and dispatch paths above can still read the entry.
		sendingMessages.remove(messageID);
	}

	/**
	 * Static counterpart of notifySendResult, used by the timeout thread and the size checks. It
	 * only marks the message failed and does not touch sendingMessages.
	 */
	public static void notifySendError(MsgSender sender, String to, String messageId, String errorCode, String errorMsg){
		sender.markSendFailed(to, messageId, errorCode, errorMsg);
	}
	
	
	
}
