/*
 * Builds JSON requests for posting, listing, searching, deleting and pinning dynamic posts. Each
 * request is sent through the inherited callServiceN, and the resulting
 * NetInterfaceStatusDataStruct is returned. Every method starts from the base object that
 * createReqJsonSimple makes from version "1.0" and the method name, then adds its own fields
 * inside a bare brace block. Each method catches any Exception and returns a result object instead
 * of throwing. Only the release, list and search calls read the response: they put parsed values
 * in the result's extension slots, which callers must cast back.
 */
package com.ralreno.oncon.app.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicNetIf extends NetIF {
    public DynamicNetIf(Context context){
        super(context);
    }

    /**
     * Posts a new dynamic. publisher, publisherTag and deviceType are put unconditionally, while
     * text, files and topEndTime are added only when present. On a successful JSON response, the
     * dynamicId inside "data" becomes the extension.
     */
    public NetInterfaceStatusDataStruct releaseDynamic(String publisher, String publisherTag,
                                                       String content, String subContent,
                                                       List<DynamicFile> files, String topEndTime, List<String> dynamicTags){

        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            // The brace after this statement only opens a plain block that scopes the
            // request-building locals.
            JSONObject requestData = createReqJsonSimple("1.0", "releaseDynamic");{
                requestData.put("deviceType", "android");
                requestData.put("publisher", publisher);
                requestData.put("publisherTag", publisherTag);
                if(!TextUtils.isEmpty(content)){
                    requestData.put("content", content);
                }
                if(!TextUtils.isEmpty(subContent)){
                    requestData.put("subContent", subContent);
                }
                // Each file contributes the JSON object from its getJsonObject; a null or empty
                // list sends no fileList key at all.
                if(files!=null && files.size()>0){
                    JSONArray jsonArray = new JSONArray();
                    for (DynamicFile dynamicFile : files) {
                        jsonArray.put(dynamicFile.getJsonObject());
                    }
                    requestData.put("fileList", jsonArray);
                }
                if(!TextUtils.isEmpty(topEndTime)){
                    requestData.put("topEndTime", topEndTime);
                }
                // Unlike fileList, dynamicTag is always sent: with null or no tags it goes out as
                // an empty array, giving "dynamicTag":[].
                JSONArray jsonArray = new JSONArray();
                if(dynamicTags!=null && dynamicTags.size()>0){
                    for (String tag : dynamicTags) {
                        jsonArray.put(tag);
                    }
                }
                requestData.put("dynamicTag", jsonArray);
            }

            result = callServiceN(Constants.common_https, "releaseDynamic", "1.0", requestData);
            // The instanceof check guards the cast. A missing "data" object leaves the extension
            // unset, and optString gives "" when data has no dynamicId.
            if(result.isSuccess() && result.getObj() instanceof JSONObject){
                JSONObject jsonData = ((JSONObject) result.getObj()).optJSONObject("data");
                if(jsonData!=null){
                    String dynamicId = jsonData.optString("dynamicId");
                    result.setExtension(dynamicId);
                }
            }
        } catch (Exception e) {
            // Exceptions from building the JSON or from the call are only logged; result keeps
            // whatever value it held when the exception was thrown.
            Log.e(e);
        }

        return result;
    }

    /**
     * Fetches one page of dynamics for an operator and splits the response into pinned and regular
     * items.
     */
    public NetInterfaceStatusDataStruct queryDynamicList(String operator, List<String> operatorTags, int pageNum, int pageSize) {

        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();

        // An empty or null operator is rejected locally with result code "1", and no request is
        // made.
        if(TextUtils.isEmpty(operator)){
            result.setResult("1");
            result.setMessage("publisher is empty");
            return result;
        }

        try {
            JSONObject requestData = createReqJsonSimple("1.0", "queryDynamicList");{
                requestData.put("operator", operator);
                // operatorTag is omitted when the tag list is null or empty, unlike
                // releaseDynamic's dynamicTag.
                if(operatorTags!=null && operatorTags.size()>0){
                    JSONArray jsonArray = new JSONArray();
                    for (String tag : operatorTags) {
                        jsonArray.put(tag);
                    }
                    requestData.put("operatorTag", jsonArray);
                }
                requestData.put("pageNum", pageNum);
                requestData.put("pageSize", pageSize);
            }

            result = callServiceN(Constants.common_https, "queryDynamicList", "1.0", requestData);
            if(result.isSuccess() && result.getObj() instanceof JSONObject){
                List<DynamicData> dynamicDataList = new ArrayList<>();
                // Pinned items come from the top-level "topList", not from "data". Each is marked
                // isTop and keeps its parsed topEndTime.
                JSONArray topList = ((JSONObject) result.getObj()).optJSONArray("topList");
                if (topList != null) {
                    for (int i = 0; i < topList.length(); i++) {
                        // getJSONObject throws if an element is not an object, which jumps to the
                        // catch and leaves both extensions unset.
                        JSONObject itemTop = topList.getJSONObject(i);
                        DynamicData dynamicData = new DynamicData();
                        dynamicData.parseFromJson(itemTop);
                        dynamicData.isTop = true;
                        dynamicDataList.add(dynamicData);
                    }
                }

                List<DynamicData> dynamicDataList2 = new ArrayList<>();
                JSONObject data = ((JSONObject) result.getObj()).optJSONObject("data");
                data.optInt("total");

                JSONArray list = data.optJSONArray("list");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        DynamicData dynamicData = new DynamicData();
                        dynamicData.parseFromJson(item);
                        // Regular items are forced to isTop false with an empty topEndTime,
                        // whatever the JSON held, so only topList entries count as pinned.
                        dynamicData.isTop = false;
                        dynamicData.topEndTime = "";
                        dynamicDataList2.add(dynamicData);
                    }
                }
                // Callers read the pinned list from the extension and the regular list from
                // extension2. For example, two topList entries and ten list entries give lists of
                // sizes 2 and 10.
                result.setExtension(dynamicDataList);
                result.setExtension2(dynamicDataList2);
            }
        } catch (Exception e) {
            Log.e(e);
        }

        return result;
    }

    /**
     * Searches dynamics by keyword for one page. Unlike queryDynamicList, it sends the request
     * even when operator is empty, and it reads no topList.
     */
    public NetInterfaceStatusDataStruct searchDynamicList(String operator, List<String> operatorTags, String keyword, int pageNum, int pageSize) {

        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            JSONObject requestData = createReqJsonSimple("1.0", "searchDynamicList");{
                requestData.put("operator", operator);
                if(operatorTags!=null && operatorTags.size()>0){
                    JSONArray jsonArray = new JSONArray();
                    for (String tag : operatorTags) {
                        jsonArray.put(tag);
                    }
                    requestData.put("operatorTag", jsonArray);
                }
                requestData.put("keyword", keyword);
                requestData.put("pageNum", pageNum);
                requestData.put("pageSize", pageSize);
            }

            result = callServiceN(Constants.common_https, "searchDynamicList", "1.0", requestData);
            if(result.isSuccess() && result.getObj() instanceof JSONObject){
                List<DynamicData> dynamicDataList = new ArrayList<>();
                JSONObject data = ((JSONObject) result.getObj()).optJSONObject("data");
                // total is the server's overall match count, while the list holds only this page's
                // items.
                int total = data.optInt("total");

                JSONArray list = data.optJSONArray("list");
                if(list!=null){
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        DynamicData dynamicData = new DynamicData();
                        dynamicData.parseFromJson(item);
                        // Items are added as parsed, with no isTop or topEndTime override.
                        dynamicDataList.add(dynamicData);
                    }
                }
                result.setExtension(dynamicDataList);
                // extension2 holds total as a boxed Integer. For example, 35 matches with pageSize
                // 10 give a 10-item list and 35 here.
                result.setExtension2(total);
            }
        } catch (Exception e) {
            Log.e(e);
        }

        return result;
    }

    /**
     * Deletes one dynamic; the response is returned unparsed, so callers check only its status.
     */
    public NetInterfaceStatusDataStruct deleteDynamic(String operator, List<String> operatorTags, String dynamicId){
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            JSONObject requestData = createReqJsonSimple("1.0", "deleteDynamic");{
                requestData.put("operator", operator);
                if(operatorTags!=null && operatorTags.size()>0){
                    JSONArray jsonArray = new JSONArray();
                    for (String tag : operatorTags) {
                        jsonArray.put(tag);
                    }
                    requestData.put("operatorTag", jsonArray);
                }
                requestData.put("dynamicId", dynamicId);
            }

            result = callServiceN(Constants.common_https, "deleteDynamic", "1.0", requestData);
        } catch (Exception e) {
            Log.e(e);
        }

        return result;
    }

    /**
     * Pins or unpins a dynamic. optType and topEndTime are passed through unchecked, and the
     * response is returned unparsed.
     */
    public NetInterfaceStatusDataStruct topDynamic(String operator, List<String> operatorTags, String dynamicId, String optType, String topEndTime){
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            JSONObject requestData = createReqJsonSimple("1.0", "topDynamic");{
                requestData.put("operator", operator);
                requestData.put("dynamicId", dynamicId);
                if(operatorTags!=null && operatorTags.size()>0){
                    JSONArray jsonArray = new JSONArray();
                    for (String tag : operatorTags) {
                        jsonArray.put(tag);
                    }
                    requestData.put("operatorTag", jsonArray);
                }
                requestData.put("optType", optType);
                // Unlike releaseDynamic, topEndTime is put even when empty. In org.json a null
                // value removes the key, so a null topEndTime is left out.
                requestData.put("topEndTime", topEndTime);
            }

            result = callServiceN(Constants.common_https, "topDynamic", "1.0", requestData);
        } catch (Exception e) {
            Log.e(e);
        }

        return result;
    }
}
