/*
 * Wraps the server calls for group announcements: create, update, delete, list, list unread,
 * detail and read reporting. Each method builds a request with createReqJsonSimple for its api
 * name and version, adds its fields, and sends it with callServiceN to Constants.common_https. On
 * success with a JSONObject result, some methods parse its data object into the status extension:
 * the new pid, a list of AnnounceData, or one AnnounceData. Exceptions are caught and logged, and
 * whatever status exists at that moment is returned, so a successful status may still lack its
 * extension.
 */
package com.ralreno.oncon.app.im;

import android.content.Context;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.app.im.data.announce.AnnounceData;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetIF_Announce extends NetIF {

	public NetIF_Announce(Context context) {
		super(context);
	}

	/**
	 * 新建公告
	 */
	public NetInterfaceStatusDataStruct createGroupAnnouncement(
			final AnnounceData announceData) {

		// Starts as a fresh status, so a failure before the network call, such as a null operator,
		// still returns an object.
		NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
		try {
			String api = "createGroupAnnouncement";
			JSONObject payload = createReqJsonSimple("1.0", api);
			payload.put("groupId", announceData.groupId);
			payload.put("content", announceData.content);
			payload.put("operator", announceData.operator.userUUID);
			status = this.callServiceN(Constants.common_https, api, "1.0", payload);
			if (status.isSuccess() && status.getObj() instanceof JSONObject) {
				JSONObject json = (JSONObject) status.getObj();
				JSONObject data = json.getJSONObject("data");
				// getString throws if pid is missing; the catch then returns the successful status
				// without an extension.
				String pid = data.getString("pid");
				status.setExtension(pid);
			}

		} catch (Exception e) {
			Log.e(e);
		}
		return status;
	}

	/**
	 * 修改公告
	 */
	public NetInterfaceStatusDataStruct updateGroupAnnouncement(
			final AnnounceData announceData) {

		NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
		try {
			String api = "updateGroupAnnouncement";
			JSONObject payload = createReqJsonSimple("1.0", api);
			payload.put("groupId", announceData.groupId);
			payload.put("pid", announceData.pid);
			payload.put("content", announceData.content);
			payload.put("operator", announceData.operator.userUUID);
			// Update and delete select the announcement by pid and return the raw status without
			// parsing any body.
			status = this.callServiceN(Constants.common_https, api, "1.0", payload);

		} catch (Exception e) {
			Log.e(e);
		}
		return status;
	}

	/**
	 * 删除公告
	 */
	public NetInterfaceStatusDataStruct deleteGroupAnnouncement(
			final AnnounceData announceData) {

		NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
		try {
			String api = "deleteGroupAnnouncement";
			JSONObject payload = createReqJsonSimple("1.0", api);
			payload.put("groupId", announceData.groupId);
			payload.put("pid", announceData.pid);
			payload.put("operator", announceData.operator.userUUID);
			status = this.callServiceN(Constants.common_https, api, "1.0", payload);

		} catch (Exception e) {
			Log.e(e);
		}
		return status;
	}

	/**
	 * 查询公告列表
	 */
	public NetInterfaceStatusDataStruct queryGroupAnnouncementList(String groupId, String operator) {

		NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
		try {
			String api = "queryGroupAnnouncementList";
			JSONObject payload = createReqJsonSimple("1.0", api);
			payload.put("groupId", groupId);
			payload.put("operator", operator);

			status = this.callServiceN(Constants.common_https, api, "1.0", payload);
			if (status.isSuccess() && status.getObj() instanceof JSONObject) {
				JSONObject json = (JSONObject) status.getObj();
				JSONObject data = json.getJSONObject("data");
				// getJSONArray throws when data has no list. Each entry is then parsed and given
				// the queried groupId, so every item carries the group it was asked for; an empty
				// list yields an empty extension list.
				JSONArray jsonArray = data.getJSONArray("list");
				List<AnnounceData> ds = new ArrayList<AnnounceData>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json2 = jsonArray.getJSONObject(i);
					AnnounceData announceData = new AnnounceData();
					announceData.parseFromJson(json2);
					announceData.groupId = groupId;
					ds.add(announceData);
				}
				status.setExtension(ds);

			}

		} catch (Exception e) {
			Log.e(e);
		}
		return status;
	}

	/**
	 * 查询未读公告列表
	 */
	public NetInterfaceStatusDataStruct getMyUnreadGroupAnnouncementList(String groupId, String operator) {

		NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
		try {
			String api = "getMyUnreadGroupAnnouncementList";
			JSONObject payload = createReqJsonSimple("1.0", api);
			payload.put("groupId", groupId);
			payload.put("operator", operator);

			status = this.callServiceN(Constants.common_https, api, "1.0", payload);
			if (status.isSuccess() && status.getObj() instanceof JSONObject) {
				JSONObject json = (JSONObject) status.getObj();
				JSONObject data = json.getJSONObject("data");
				// Same parsing as the full list, so unread items also get the queried groupId.
				JSONArray jsonArray = data.getJSONArray("list");
				List<AnnounceData> ds = new ArrayList<AnnounceData>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json2 = jsonArray.getJSONObject(i);
					AnnounceData announceData = new AnnounceData();
					announceData.parseFromJson(json2);
					announceData.groupId = groupId;
					ds.add(announceData);
				}
				status.setExtension(ds);

			}

		} catch (Exception e) {
			Log.e(e);
		}
		return status;
	}

	/**
	 * 查看公告
	 */
	public NetInterfaceStatusDataStruct getGroupAnnouncementDetail(String pid) {

		NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
		try {
			String api = "getGroupAnnouncementDetail";
			// Only this call uses version 2.0, and it must match the version passed to
			// callServiceN below.
			JSONObject payload = createReqJsonSimple("2.0", api);
			payload.put("pid", pid);

			status = this.callServiceN(Constants.common_https, api, "2.0", payload);
			if (status.isSuccess() && status.getObj() instanceof JSONObject) {
				JSONObject json = (JSONObject) status.getObj();
				// optJSONObject returns null for a missing data object, so the extension is left
				// unset instead of an exception being thrown.
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					AnnounceData announceData = new AnnounceData();
					announceData.parseDetailFromJson(data);
					// pid is set from the argument after parsing, so the result carries the
					// requested id.
					announceData.pid = pid;
					status.setExtension(announceData);
				}

			}

		} catch (Exception e) {
			Log.e(e);
		}
		return status;
	}

	/**
	 * 公告查看已读状态
	 */
	public NetInterfaceStatusDataStruct reportGroupAnnouncementReadStatus(
			final AnnounceData announceData) {

		NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
		try {
			String api = "reportGroupAnnouncementReadStatus";
			JSONObject payload = createReqJsonSimple("1.0", api);
			payload.put("groupId", announceData.groupId);
			payload.put("pid", announceData.pid);
			payload.put("operator", announceData.operator.userUUID);
			// Unlike the other calls, this one passes an extra argument 10000 to callServiceN.
			status = this.callServiceN(Constants.common_https, api, "1.0", payload, 10000);

		} catch (Exception e) {
			Log.e(e);
		}
		return status;
	}
}
