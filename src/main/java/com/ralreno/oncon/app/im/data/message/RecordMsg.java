/*
 * Models a message that carries a bundle of other chat messages under a title. parseMsg reads the
 * extend fields of the incoming text and Base64-decodes the title and a JSON array of entries. It
 * turns each entry into a child message through MessageFactory, then sorts the children. getBrief,
 * toString and isGroupRecord then read the decoded title and child list. Until parseMsg runs,
 * title is null, so getBrief before parsing gives 【null】.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;
import android.util.Base64;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.app.im.MessageFactory;
import com.ralreno.oncon.app.im.util.CompareIMMessage4Forward;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 串线会话消息
 */
public class RecordMsg extends BaseMessage {

	
	public String bizId;	//业务Id
	public String title;	//消息标题
	/**
	 * getMessages returns this list itself, so callers and addMessage both change the same
	 * children.
	 */
	private List<BaseMessage> messages = new ArrayList<BaseMessage>();		//该串线中消息列表
	
	public RecordMsg() {
		super();
		contentType = "63";
	}

	/**
	 * Appends without sorting or checking for duplicates; only parseMsg sorts.
	 */
	public void addMessage(BaseMessage message){
		messages.add(message);
	}
	
	@Override
	public String getBrief() {
		return "【" + title + "】";
	}
	public List<BaseMessage> getMessages() {
		return messages;
	}
	/**
	 * 是群聊
	 */
	public boolean isGroupRecord(){
		// True when the title lacks "和", matching parseMsg, which treats children as group chat
		// only when "和" is absent.
		if(TextUtils.isEmpty(title) || title.indexOf("和")<0){
			return true;
		}
		return false;
	}
	
	
	@Override
	public void parseMsg(SIXmppMessage message) {
		super.parseMsg(message);
		try {
			HashMap<String, String> extendFields = MessageConverter
					.parseExtendFields(message.textContent);
			bizId = extendFields.get("bizId");
			title = extendFields.get("title");
			if(TextUtils.isEmpty(title)){
				title = "";
			}else{
				// The decoded bytes become a String with the platform default charset. If the
				// value is not valid Base64, decode throws and the catch below logs it, so title
				// keeps the still-encoded text from the extend field.
				byte[] data = Base64.decode(title, Base64.NO_WRAP);
				title = new String(data);
			}
			String content  = extendFields.get("content");
			if(!TextUtils.isEmpty(content)){
				byte[] data = Base64.decode(content, Base64.NO_WRAP);
				content = new String(data);
				//标题中不含“和”时，子消息按群聊处理
				boolean isGroup = title.indexOf("和")<0;
				// An entry lacking body or senderName makes getString throw and ends the loop.
				// Children added so far stay in the list, unsorted.
				JSONArray jsonArray = new JSONArray(content);
				for(int i =0;i< jsonArray.length();i++){
					JSONObject json = jsonArray.getJSONObject(i);
					
					SIXmppMessage xmppMessage = new SIXmppMessage();
					// The chat type is set before MessageFactory.create so that the child is built
					// as a group or one-to-one message.
					xmppMessage.chatType = isGroup ? SIXmppThreadInfo.Type.GROUP : SIXmppThreadInfo.Type.P2P;
					MessageConverter.applyTextContent(xmppMessage, json.getString("body"));
					// the record names each message's id, sender and time (ms), as the merged messages on the server do
					xmppMessage.id = json.optString("msgId", null);
					xmppMessage.from = json.optString("sender", null);
					// A missing sendTime gives 0 rather than failing.
					xmppMessage.time = json.optLong("sendTime");

					BaseMessage child = MessageFactory.create(xmppMessage);
					child.senderName = json.getString("senderName");
					messages.add(child);
				}
				//排序
				if (messages != null && messages.size() > 0) {
					// Sorting runs once, after all children are added, in the order
					// CompareIMMessage4Forward defines.
					Collections.sort(messages, new CompareIMMessage4Forward());
				}
			}
		} catch (Throwable e) {
			Log.e(e);
		}
	}

	@Override
	public String toString() {
		// Example: title A和B with two children gives 【A和B】 followed by one line per child, each
		// written as senderName:brief.
		StringBuffer conent = new StringBuffer("【"+title+"】");
		if(messages!=null){
			for(BaseMessage message:messages){
				conent.append("\n");
				conent.append(message.senderName);
				conent.append(":");
				conent.append(message.getBrief());
			}
		}
		return conent.toString();
	}

	@Override
	public String getQuoteBrief() {
		return "【会话记录】";
	}
	
	

}
