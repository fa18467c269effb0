/*
 * Pulls incremental contact updates from each contact server the backend lists for the current
 * account and merges the replies into one JSON result. syncContacts first resolves the account's
 * mobile through getUserByUsername and fetches the server list through queryContactServers. Then,
 * for each distinct server, it reads that server's last sync marker from OrganizationDb and calls
 * requestContactsUpdate. Counts are summed and strings joined with "|" across servers. The stored
 * marker is rewritten only when a server reports nothing left to send, or when it asks for a full
 * reset.
 */
package com.ralreno.oncon.app.organization;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.app.auth.AccountData;
import com.ralreno.oncon.app.user.UserData;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测联系人网络更新和本地联系人版本更新
 */
public class ContactsUpdateService extends NetIF {

	public ContactsUpdateService(Context context) {
		super(context);
	}

	/**
	 * 同步通讯录
	 */
	public JSONObject syncContacts(Context context){
		JSONObject json = new JSONObject();
		try {
			// The current UUID stays the user identifier unless this lookup succeeds and yields a
			// UserData, whose mobile is used instead.
			NetInterfaceStatusDataStruct status = getUserByUsername(OnconSDK.getCurrentUUID(), "1", OnconSDK.getCurrentUUID());
			String  uu_from = OnconSDK.getCurrentUUID();
			if (status.isSuccess() && status.getExtension() instanceof UserData) {
				UserData userdata = (UserData) status.getExtension();
				uu_from = userdata.mobile;
			}
			JSONObject jsons = queryContactServers(context);
			if(jsons != null && ! jsons.isNull("serverlist")) {
				JSONArray array = jsons.getJSONArray("serverlist");
				// Only the keys are used, so a server listed twice is queried once.
				Map<String, String> serverlist = new HashMap<String, String>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.getJSONObject(i);
					String server = jo.getString("contact_server");
					serverlist.put(server, "1"); //服务器列表可能出现相同的，这里去重
				}

				Iterator<String> it = serverlist.keySet().iterator();
				while (it.hasNext()) {
					String common_https;
					// In token mode every pass targets Constants.common_https, but next() is still
					// called so the loop runs once per distinct listed server.
					if (Constants.HAS_IF_TOKEN) {
						common_https = Constants.common_https;
						it.next();
					}else {
						common_https = it.next();
					}
					OrganizationDb organizationDb = new OrganizationDb(OnconSDK.getCurrentUUID());
					// The marker holds "server~time" entries joined by "|"; e.g.
					// "srvA~100|srvB~200" gives lasttime "200" for srvB. Matching is by substring,
					// and "0" asks for everything.
					String lastSyncTime = organizationDb.getLastSyncTime();
					String lasttime = "0";
					if (!StringUtils.isNull(lastSyncTime)) {
						String[] times = lastSyncTime.split("\\|");
						for (String time : times) {
							if (time.contains(common_https)) {
								lasttime = time.split("~")[1];
								break;
							}
						}
					}
					OrgController.lastTimeTemp = lasttime;
					//对于lastTime已修改而lastSyncTime未修改的异常情况进行处理: 重置lastTime, 重新拉取联系人
					if("0".equals(lasttime) && !"0".equals(lastSyncTime)) {
						organizationDb.saveLastSyncTime("0");
					}

					// The server receives the uppercase hex MD5 of the account password rather
					// than the password itself.
					String passwd = Md5Helper.toHexString(Md5Helper.computeMd5(AccountData.getInstance().getPassword().getBytes()));
					JSONObject jb = requestContactsUpdate(common_https, uu_from, passwd, lasttime);
					// Status "0" means success, and only then are this server's values merged into
					// the result.
					if (jb != null && !jb.isNull("status") && "0".equals(jb.getString("status"))) {
						json.put("status", "0");
						if (!jb.isNull("nowtime")) {
							// Builds a "server~nowtime" entry in the same format the marker parse
							// above reads, so the joined value can be stored as the next marker.
							String username = common_https + "~" + jb.getString("nowtime");
							if (json.isNull("nowtime")) {
								json.put("nowtime", username);
							} else {
								json.put("nowtime", json.getString("nowtime") + "|" + username);
							}
						}
						if (!jb.isNull("sendnum")) {
							if (json.isNull("sendnum")) {
								json.put("sendnum", jb.getString("sendnum"));
							} else {
								// Counts are summed as ints and stored back as strings, e.g. "3"
								// then "2" gives "5".
								json.put("sendnum", "" + (json.getInt("sendnum") + jb.getInt("sendnum")));
							}
							// The saved marker is the nowtime value joined so far across the
							// servers handled in this call.
							if (jb.getInt("sendnum") <= 0) {
								//sendnum = 0，表示所有同步结束, 以当前这次拉取的标识为这个账号的最后一次同步标记
								organizationDb.saveLastSyncTime((json.getString("nowtime"))); //更改最后同步标记
							}
						}
						if (!jb.isNull("filesize")) {
							if (json.isNull("filesize")) {
								json.put("filesize", jb.getString("filesize"));
							} else {
								json.put("filesize", "" + (json.getInt("filesize") + jb.getInt("filesize")));
							}
						}
						if (!jb.isNull("filedir")) {
							if (json.isNull("filedir")) {
								json.put("filedir", jb.getString("filedir"));
							} else {
								json.put("filedir", json.getString("filedir") + "|" + jb.getString("filedir"));
							}
						}

						if (!jb.isNull("secretKey")) {
							if (json.isNull("secretKey")) {
								json.put("secretKey", jb.getString("secretKey"));
							} else {
								json.put("secretKey", json.getString("secretKey") + "|" + jb.getString("secretKey"));
							}
						}
					} else if(jb != null && !jb.isNull("status") && "5".equals(jb.getString("status"))){
						organizationDb.clearAll();
						organizationDb.saveLastSyncTime("0");
					}
				}
			}
		}catch (Exception e){
            // Any failure ends the loop, and whatever was merged up to that point is returned.
            Log.e("lzb",e.getMessage());
		}
		return json;
	}

	/**
	 * Returns the parsed reply, or null if the request throws or the reply is empty or not JSON.
	 */
	public JSONObject queryContactServers(Context context) {
		JSONObject replyjs = null;
		try {
			JSONObject js = createReqJsonSimple("1.0", "m1_contact_server_query");
			js.put("username", OnconSDK.getCurrentUUID());
			js.put("appId", context.getPackageName());
			String reply_body = callService(Constants.common_https, "m1_contact_server_query", "1.0", js);

			replyjs = JsonHelper.parseJsonObject(reply_body);
		}catch (Exception e){
			Log.e("lzb",e.getMessage());
		}
		return replyjs;
	}

    public NetInterfaceStatusDataStruct getUserByUsername(String str_otheruserid, String usertype, String str_uu_from) {
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            // An empty id fails fast with result "1" and makes no network call.
            if (TextUtils.isEmpty(str_otheruserid)) {
                status.setResult("1");
                status.setMessage("username is empty");
                return status;
            }

            JSONObject js = createReqJsonSimple("1.0", "getMyFriendByUsername");
            js.put("username", str_otheruserid);
            js.put("userType", usertype);
            js.put("appId", getPackageName());
            js.put("userUUID", str_uu_from);
            status = callServiceN(Constants.common_https, "getMyFriendByUsername", "1.0", js);

            // On success a "data" object is parsed into a UserData and attached as the status
            // extension, which syncContacts checks.
            if (status.isSuccess()) {
                Object replyjb = status.getObj();
                if (replyjb instanceof JSONObject) {
                    JSONObject userObject = ((JSONObject) replyjb).optJSONObject("data");
                    if (userObject != null) {
                        UserData user = new UserData();
                        user.parseFromJson(userObject);
                        status.setExtension(user);
                    }
                }

            }
        } catch (Exception e) {
            // Exceptions are logged and the status as it stood is returned.
            Log.e(e);
        }
        return status;
    }

    public JSONObject requestContactsUpdate(String common_https, String uu_from, String passwd, String lasttime) {
		JSONObject reqbody = new JSONObject();
		try {
			reqbody.put("version", Constants.Version_get_contacts_update);
			reqbody.put("mobile", uu_from);//用户标识
			reqbody.put("passwd", passwd);
			reqbody.put("lasttime", lasttime);
			reqbody.put("apptype", mContext.getPackageName());
			try {
				// Asks for AES-encoded content when the version constant parses to 4.0 or higher;
				// a non-numeric version just skips the flag.
				if(Float.parseFloat(Constants.Version_get_contacts_update) >= 4.0F) {
					reqbody.put("encode", "AES");
				}
			}catch (Throwable e){
				e.printStackTrace();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String reply_body = "";
		// Token mode calls the named get_contacts_update method; otherwise the raw JSON body is
		// posted directly to the given server through callServiceV1.
		if (Constants.HAS_IF_TOKEN) {
			reply_body = callService(common_https,
					"get_contacts_update",
					Constants.Version_get_contacts_update, reqbody);
		} else {
			reply_body = callServiceV1(common_https,
					reqbody.toString(), 30000, "");
		}
		// Null for an empty or unparsable reply.
		return JsonHelper.parseJsonObject(reply_body);
	}

}
