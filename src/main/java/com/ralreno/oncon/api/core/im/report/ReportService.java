/*
 * Builds JSON request bodies for two server calls, a query of a group message's read state and a
 * report of a user operation, and sends each through NetIF to the Constants.common_https endpoint.
 * Every request carries a random six-digit id from generateRequestId. The network client is built
 * from either ImCore's stored context or one passed in, and each call returns the resulting
 * NetInterfaceStatusDataStruct to the caller.
 */
package com.ralreno.oncon.api.core.im.report;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.JsonUtil;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.ImCore;
import com.ralreno.oncon.api.core.im.manager.ConnectionManager;
import com.ralreno.oncon.app.im.util.IMUtil;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportService {

    //上报公共参数
    public static String version="1.0";
    public static String groupPathPrefix = "/group1/M00/";


    public Context context;
    /**
     * Created once per instance from the same context as the field above.
     */
    private NetIF netIf;

    /**
     * Takes the context from ImCore, which is null before init runs or after clearContext.
     */
    public ReportService(){
        this.context = ImCore.getInstance().getContext();
        netIf= new NetIF(context);
    }

    public ReportService(Context context){
        this.context = context;
        netIf= new NetIF(context);
    }

    //查询群消息状态
    public NetInterfaceStatusDataStruct queryGroupMessageState(String roomId, SIXmppMessage message) {

        // Starts as an empty struct, so a failure before the call returns that default. A
        // Throwable after a successful call, such as a missing list, is logged and the server
        // result is returned without extensions.
        NetInterfaceStatusDataStruct ns = new NetInterfaceStatusDataStruct();
        try {
            JSONObject param =new JSONObject();
            //基本信息
            param.put("version", version);
            param.put("id", generateRequestId());
            param.put("type", "query_groupmsg_state");
            param.put("action","request");
            param.put("msgId", message.id);
            param.put("roomId",roomId);
            // Formatted in the device's default time zone, for example time 0 in UTC gives
            // "1970-01-01 00:00:00".
            param.put("msgTime",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.time)));

            // The static version "1.0" goes both into the body and as the call's version argument.
            ns = netIf
                    .callServiceN(Constants.common_https,
                            "query_groupmsg_state", version, param);
            if (ns.isSuccess()){
                //读取返回结果
                JSONObject jsonObject = (JSONObject) ns.getObj();

                Map<String, String> exten = new HashMap<String, String>();
                String username = ConnectionManager.getInstance().getUsername();
                // readlist and noreadlist are required, since getJSONArray throws when either is
                // absent. urgentlist and sendlist are optional and become "" when missing. Each
                // list is filtered through JsonUtil.removeStr against the current username.
                String readList=JsonUtil.removeStr(jsonObject.getJSONArray("readlist"),username).toString();
                String noReadList=JsonUtil.removeStr(jsonObject.getJSONArray("noreadlist"),username).toString();
                String ulist= "";
                if(jsonObject.has("urgentlist")){
                    ulist = JsonUtil.removeStr(jsonObject.getJSONArray("urgentlist"),username).toString();
                }
                String slist= "";
                if(jsonObject.has("sendlist")){
                    slist = JsonUtil.removeStr(jsonObject.getJSONArray("sendlist"),username).toString();
                }
                exten.put("readids",readList);
                exten.put("noreadids", noReadList);
                exten.put("urgentids", ulist);
                exten.put("sendids",slist);
                ns.setExtension(exten);

                // The filtered arrays are spliced into JSON text, and an optional list is appended
                // only when its string is non-empty. Without urgentlist and sendlist this yields
                // {"readlist":[...],"noreadlist":[...]}, while an empty array "[]" still counts as
                // present.
                ns.setExtension2("{\"readlist\":"+readList+
                        ",\"noreadlist\":"+noReadList+
                        (TextUtils.isEmpty(ulist)?"":",\"urgentlist\":"+ulist)+
                        (TextUtils.isEmpty(slist)?"":",\"sendlist\":"+slist)+
                        "}");

            }

        } catch (Throwable e) {
            Log.e(e);
        }
        return ns;
    }


    //上报操作行为接口
    public NetInterfaceStatusDataStruct reportOperation(String relationId) {

        // The body carries version "4.0" while callServiceN receives the static "1.0". A
        // JSONException while building the body skips the call and returns the empty default
        // struct.
        JSONObject param =new JSONObject();
        NetInterfaceStatusDataStruct ns = new NetInterfaceStatusDataStruct();
        try {
           //基本信息
            param.put("version", "4.0");
            param.put("id", generateRequestId());
            param.put("type", "report_op_action");
            param.put("action","request");
            param.put("username", ConnectionManager.getInstance().getUsername());
            param.put("relation_id", relationId);
            param.put("resource", IMUtil.genIMResource());
            // Milliseconds since the epoch at the moment the request is built.
            param.put("optime",System.currentTimeMillis());

            ns = netIf
                    .callServiceN(Constants.common_https,
                            "report_op_action", version, param);

        } catch (JSONException e) {

        }
        return ns;
    }

    /**
     * nextInt(899999) gives 0 to 899998, and adding 100000 gives 100000 to 999998, so every id has
     * six digits. A fresh Random per call makes ids independent but not unique.
     */
    public String generateRequestId() {
        Random r = new Random();
        return (r.nextInt(899999) + 100000) + "";
    }

    public void release() {

    }

}
