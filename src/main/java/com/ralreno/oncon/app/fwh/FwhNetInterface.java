/*
 * Builds JSON requests for three service-account calls and sends them through NetIF's callServiceN
 * to the common HTTPS endpoint. Parsed replies are attached to the result with setExtension.
 * queryFwhList fetches a page of accounts as FwhData; setNotifySettings sends one msgTag for a
 * list of ids; queryNotifySettings reads back FWHNotifySetting entries for given accounts. The two
 * notify-setting calls identify the user by OnconSDK's current UUID. Exceptions are logged, and
 * the result object built so far is returned.
 */
package com.ralreno.oncon.app.fwh;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.app.im.data.message.FWHNotifySetting;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FwhNetInterface extends NetIF {


    public FwhNetInterface(Context context) {
        super(context);
    }

    /**
     * An empty operator returns result "1" with a message and makes no network call. On success
     * the extension is a list of FwhData in server order: entries with an empty fwhId are dropped,
     * and only the first account seen for each fwhId is kept.
     */
    public NetInterfaceStatusDataStruct queryFwhList(String operator,  int pageNum, int pageSize) {
        NetInterfaceStatusDataStruct res = new NetInterfaceStatusDataStruct();
        try {
            if(TextUtils.isEmpty(operator)){
                res.setResult("1");
                res.setMessage("operator is empty");
                return res;
            }

            JSONObject reqJson = createReqJsonSimple("1.0", "queryFwhAccountList");
            reqJson.put("operator", operator);
            reqJson.put("pageNum", pageNum);
            reqJson.put("pageSize", pageSize);

            res = callServiceN(Constants.common_https, "queryFwhAccountList", "1.0", reqJson);
            if (res.isSuccess()) {
                Object recvobj = res.getObj();
                List<FwhData> list = new ArrayList<FwhData>();
                // Used only to spot repeats; for example, ids A, B, A give the list [A, B] holding
                // the first A object.
                Map<String, FwhData> set = new HashMap<>();
                // The do/while(false) lets a reply lacking the data object or its list array break
                // out early, which still sets an empty list as the extension.
                do{
                    if(!(recvobj instanceof JSONObject)){
                        break;
                    }
                    JSONObject dataObj = ((JSONObject) recvobj).optJSONObject("data");
                    if(dataObj == null){
                        break;
                    }
                    JSONArray accountsJson = dataObj.optJSONArray("list");
                    if(accountsJson == null){
                        break;
                    }
                    int accountsCount = accountsJson.length();
                    Log.d("queryFwhAccountList.size:" + accountsCount);
                    for(int i = 0; i < accountsCount; i++){
                        // An element that is not an object throws here, and the outer catch then
                        // skips setExtension even though res reports success.
                        JSONObject accountObj = accountsJson.getJSONObject(i);
                        FwhData data = new FwhData();
                        data.parseFromJson(accountObj);
                        if(!TextUtils.isEmpty(data.fwhId)){
                            if(!set.containsKey(data.fwhId)){
                                set.put(data.fwhId, data);
                                list.add(data);
                            }
                        }
                    }

                }while(false);

                res.setExtension(list);
            }
        } catch (Exception e) {
            Log.e(e);
        }

        return res;
    }


    /**
     * Sends one entry per id, each with relationType "1" and the same msgTag, so every listed
     * account gets the same setting in a single call. An empty id list still sends a request with
     * an empty array. The reply is returned without parsing.
     */
    public NetInterfaceStatusDataStruct setNotifySettings(Context context, List<String> fwhIds, String msgTag){
        NetInterfaceStatusDataStruct res = new NetInterfaceStatusDataStruct();
        try {
            String method ="setMsgNotifySettingByUserDtypeSession";
            JSONObject reqJson = createReqJsonSimple("1.0", method);
            reqJson.put("username", OnconSDK.getCurrentUUID());
            reqJson.put("dtype", "android");
            reqJson.put("appId", context.getPackageName());
            JSONArray jList = new JSONArray();
            for(String fwhId : fwhIds) {
                JSONObject jItem = new JSONObject();
                jItem.put("relationId", fwhId);
                jItem.put("relationType", "1");
                jItem.put("msgTag", msgTag);
                jList.put(jItem);
            }
            reqJson.put("list", jList);

            res = callServiceN(Constants.common_https, method, "1.0", reqJson);
        } catch (Exception e) {
            Log.e(e);
        }
        return res;
    }

    /**
     * Sends only each account's fwhId, with relationType "1". On success, if the reply has a data
     * array, each element becomes an FWHNotifySetting holding only the fields present. A msgTag
     * that StringUtils.isNull rejects is stored as "1", while a missing msgTag is left unset.
     */
    public NetInterfaceStatusDataStruct queryNotifySettings(Context context, List<FwhData> fwhIds){
        NetInterfaceStatusDataStruct res = new NetInterfaceStatusDataStruct();
        try {
            String method ="queryMsgNotifySettingByUserDtypeSession";
            JSONObject reqJson = createReqJsonSimple("1.0", method);
            reqJson.put("username", OnconSDK.getCurrentUUID());
            reqJson.put("dtype", "android");
            reqJson.put("appId", context.getPackageName());
            JSONArray jList = new JSONArray();
            for(FwhData fwh : fwhIds) {
                JSONObject jItem = new JSONObject();
                jItem.put("relationId", fwh.fwhId);
                jItem.put("relationType", "1");
                jList.put(jItem);
            }
            reqJson.put("list", jList);

            res = callServiceN(Constants.common_https, method, "1.0", reqJson);

            if (res.isSuccess()) {
                // A reply that is not a JSONObject throws ClassCastException here; the catch logs
                // it and res is returned without an extension.
                JSONObject recvobj = (JSONObject) res.getObj();
                if(recvobj.has("data")) {
                    JSONArray jarr = recvobj.getJSONArray("data");

                    List<FWHNotifySetting> datas = new ArrayList<FWHNotifySetting>();

                    for(int i = 0; i < jarr.length(); i++) {
                        JSONObject json = jarr.getJSONObject(i);

                        FWHNotifySetting data = new FWHNotifySetting();
                        if(json.has("relationId")){
                            data.setRelationId(json.getString("relationId"));
                        }
                        if(json.has("relationType")){
                            data.setRelationType(json.getString("relationType"));
                        }
                        if(json.has("msgTag")){
                            String msgTag = json.getString("msgTag");
                            if(StringUtils.isNull(msgTag)){
                                msgTag = "1";
                            }
                            data.setMsgTag(msgTag);
                        }
                        datas.add(data);
                    }
                    res.setExtension(datas);
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }

        return res;
    }
}
