/*
 * Fetches the list of server addresses for this app. getAddress sends the package name as appId in
 * a version 2.0 m1_contact_server_query request over the common HTTPS endpoint. It then turns each
 * entry of the reply's datas array into an AddressModel and attaches the list to the returned
 * status struct as its extension.
 */
package com.ralreno.oncon.net;

import android.content.Context;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetIF_APP extends NetIF {

	public NetIF_APP(Context context) {
		super(context);
	}

	/**
	 * 获取地址
	 * */
	public NetInterfaceStatusDataStruct getAddress() {

		NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
		try {

			JSONObject params = createReqJsonSimple("2.0","m1_contact_server_query");
			params.put("appId", mContext.getPackageName());

			// An exception before this call returns the fresh struct, whose null status makes
			// isSuccess false. An exception after it returns this reply without an extension.
			result = callServiceN(Constants.common_https,
					"m1_contact_server_query",
					"2.0", params);

			//处理地址列表
			if (result.isSuccess()) {
				JSONObject jsonObj = (JSONObject)result.getObj();
				if (jsonObj.has("datas")) {
					List<AddressModel> listAddress = new ArrayList<>();
					JSONArray arr = jsonObj.getJSONArray("datas");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject object = arr.getJSONObject(i);
						AddressModel addressModel = new AddressModel();
						// Missing keys leave the defaults: null strings and port 0.
						if (object.has("connectDomain")) {
							addressModel.connectDomain = object.getString("connectDomain");
						}
						if (object.has("contextPath")) {
							addressModel.contextPath = object.getString("contextPath");
						}
						if (object.has("port")) {
							addressModel.port = object.getInt("port");
						}
						if (object.has("procotol")) {
							addressModel.procotol = object.getString("procotol");
						}
						if (object.has("remark")) {
							addressModel.remark = object.getString("remark");
						}
						if (object.has("serverType")) {
							addressModel.serverType = object.getString("serverType");
						}

						listAddress.add(addressModel);

					}
					// An empty datas array still attaches an empty list; callers read it back
					// through getExtension.
					result.setExtension(listAddress);


				}
			}

		} catch (Exception e) {
			Log.e(e);
		}
		return result;
	}
}
