/*
 * Holds one chat message's id, time, sender, recipient and content. Items are ordered by the time
 * parsed from msgTime, and lists of them can be written out as JSON arrays that keep only msgId
 * and msgTime.
 */
package com.ralreno.oncon.api.core.im.data;

import com.ralreno.core.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgTimeItem implements Comparable<MsgTimeItem>{
	public String msgTime;
  	public String msgId;
  	public String fromUser;
  	public String toUser;
  	public String content;

	@Override
	public int compareTo(MsgTimeItem another) {
		return compareTime(another);
	}

	/**
	 * Parses msgTime as "yyyy-MM-dd HH:mm:ss" in the default time zone. On a ParseException the
	 * stack trace is printed and the current time is returned instead, so a malformed item sorts
	 * as "now".
	 */
	public long getTimeMillis(){
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date selectd = new Date();
		try {
			selectd= sdf.parse(msgTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return selectd.getTime();
	}

	public void setMsgTime(String time){
		msgTime = time;
	}
	
	/**
	 * Any Throwable stops the loop and is logged, and the array built up to that point is
	 * returned.
	 */
	public static JSONArray toJsonArray(ArrayList<MsgTimeItem> items){
		JSONArray jsonArray = new JSONArray();
		try {
			for (MsgTimeItem item:items){
				JSONObject json = new JSONObject();
				json.put("msgId",item.msgId);
				json.put("msgTime",item.msgTime);
				jsonArray.put(json);
			}
		} catch (Throwable e) {
			Log.e(e);
		}

		return jsonArray;
	}
	/**
	 * Both times are parsed again on every call. If this item is one second earlier than the
	 * other, the result is -1.
	 */
	public int compareTime(MsgTimeItem item){
		long mtime = getTimeMillis();
		long itme = item.getTimeMillis();
		if (mtime > itme) {
			return 1;
		}else if (mtime < itme) {
			return -1;
		}else {
			return 0;
		}
	}
}
