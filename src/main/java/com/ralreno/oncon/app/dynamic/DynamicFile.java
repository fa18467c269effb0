/*
 * Describes one file attached to a dynamic. getJsonObject writes it as the JSON that
 * DynamicData.getFileStr stores, parseFromJson reads such JSON back, and getSummary gives readable
 * text for DynamicData.getSummary.
 */
package com.ralreno.oncon.app.dynamic;

import com.ralreno.core.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicFile {
    
    /** 文件标识, 可能是图片或视频 */
    public String fileId;
    /** 文件地址 */
    public String fileUrl;
    
    /** 文件的类型, 1 图片, 其他为视频 */
    public String fileType;
    
    /** 图片小图标识 */
    public String faceImageId;
    
    /** 图片小图地址 */
    public String faceImageUrl;
    
    public JSONObject getJsonObject(){
        JSONObject obj = new JSONObject();
        try {
            // fileType is put on every call, but org.json removes a key whose value is null, so a
            // null type is left out just like the other null fields.
            obj.put("fileType",fileType);
            if (fileId !=null ){
                obj.put("fileId",fileId);
            }
            if (fileUrl != null){
                obj.put("fileUrl",fileUrl);
            }
            if (faceImageId != null){
                obj.put("faceImageId",faceImageId);
            }
            if (faceImageUrl != null){
                obj.put("faceImageUrl",faceImageUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        sb.append("[文件类型]");
        if (fileType != null) {
            // "1" prints as a picture and any other non-null type prints as video; a null type
            // prints only the label.
            if (fileType.equals("1")) {
                sb.append("图片");
            } else {
                sb.append("视频");
            }
        }
        if (fileUrl != null) {
            sb.append("\n[文件的网络地址]" + fileUrl);
        }
        if (faceImageUrl != null) {
            sb.append("\n[小图的网络地址]" + faceImageUrl);
        }
        return sb.toString();
    }

    public void parseFromJson(JSONObject obj){
        try {
            // Missing keys become empty strings rather than null, so a later getJsonObject writes
            // them back as empty values.
            fileType = (obj.has("fileType") ? obj.getString("fileType") : "");
            fileId = (obj.has("fileId") ? obj.getString("fileId") : "");
            fileUrl = (obj.has("fileUrl") ? obj.getString("fileUrl") : "");
            faceImageId = (obj.has("faceImageId") ? obj.getString("faceImageId")
                : "");
            faceImageUrl = (obj.has("faceImageUrl") ? obj.getString("faceImageUrl") : "");
        } catch (Throwable e) {
            Log.e(e);
        }
    }
    
}
