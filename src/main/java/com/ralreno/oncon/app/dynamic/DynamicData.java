/*
 * Holds one dynamic record and converts it between a JSONObject (parseFromJson), the flat text
 * columns that DynamicInfoHelper stores (getFileStr, getDynamicTagStr), and back again
 * (parseFiles, parseDynamicTag). File entries hand their own JSON and summary work to DynamicFile.
 * Parse errors are logged and swallowed, so callers may get a partly filled object instead of an
 * exception.
 */
package com.ralreno.oncon.app.dynamic;

import android.text.TextUtils;

import com.ralreno.core.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicData {

    // ---------属性------------
    /** 每条动态都有唯一的Id */
    public String dynamicId;

    /** 主内容 */
    public String content;

    /** 子内容, 可有一个或多个 */
    public List<String> subContent;

    /** 发布者 */
    public String publisher;

    /** 发布者标签 */
    public String publisherTag;
    /** 发布时间 */
    public String releaseTime;

    /** 是否置顶 */
    public boolean isTop = false;

    /** 置顶截止时间 */
    public String topEndTime;

    /** 文件列表 */
    public List<DynamicFile> fileList;

    /**
     * Starts as an empty list, unlike the other lists; parseFromJson never fills it, only
     * parseDynamicTag does.
     */
    public List<String> dynamicTag = new ArrayList<String>();

    /**
     * A null list gives null; otherwise it gives JSON array text such as ["a","b"], or [] when the
     * list is empty. getFileStr returns an empty string instead of null.
     */
    public String getDynamicTagStr(){
        if(dynamicTag == null){
            return null;
        }
        JSONArray array ;
        array = new JSONArray();
        try{
            for (String str : dynamicTag) {
                array.put(str);
            }
        }catch (Throwable e){
            Log.e(e);
        }
        
        return array.toString();
    }

    /**
     * A null list gives an empty string, which parseFiles ignores, so a null fileList is still
     * null after a save and reload.
     */
    public String getFileStr(){
        if(fileList == null){
            return "";
        }
        JSONArray array ;
        array = new JSONArray();
        try{
            for (DynamicFile file : fileList) {
                array.put(file.getJsonObject());
            }
        }catch (Throwable e){
            Log.e(e);
        }
        return array.toString();
    }
    
    /**
     * Content, subContent, topEndTime and files appear only when set; the other fields are
     * concatenated even when null and print as null. Files are numbered from 0.
     */
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        sb.append("[动态Id]" + dynamicId);
        if (content != null) {
            sb.append("\n[内容]" + content);
        }
        if (subContent != null) {
            sb.append("\n[子内容]" + subContent);
        }
        sb.append("\n[发布时间]" + releaseTime);
        sb.append("\n[发布者]" + publisher);
        sb.append("\n[发布者标签]" + publisherTag);
        if (isTop) {
            sb.append("\n[置顶结束时间]" + topEndTime);
        }

        if (fileList != null) {
            sb.append("\n");
            for (int i = 0; i < fileList.size(); i++) {
                sb.append("\n[文件]" + "序号" + i + "\n" + fileList.get(i).getSummary());
            }
        }
        return sb.toString();
    }

    /**
     * Appends rather than replaces, so a second call duplicates the tags. Invalid JSON is logged,
     * and any tags added before the failure stay.
     */
    public void parseDynamicTag(String dynamicTagStr){
        if (TextUtils.isEmpty(dynamicTagStr)){
            return;
        }
        if (dynamicTag == null){
            dynamicTag = new ArrayList<>();
        }
        JSONArray array;
        try{
            array = new JSONArray(dynamicTagStr);
            for(int i = 0;i <array.length(); i++){
                dynamicTag.add(array.getString(i));
            }
        }catch (Throwable e){
            Log.e(e);
        }
    }
    
    /**
     * Follows the same append rule; the list is created before parsing, so an input of [] leaves
     * an empty list rather than null.
     */
    public void parseFiles(String fileStr){
        if(TextUtils.isEmpty(fileStr)){
            return;
        }
        if (fileList == null){
            fileList = new ArrayList<>();
        }
        JSONArray array ;
        try{
            array = new JSONArray(fileStr);
            for(int i =0;i< array.length(); i++){
                JSONObject obj = array.getJSONObject(i);
                DynamicFile dynamicFile = new DynamicFile();
                dynamicFile.parseFromJson(obj);
                fileList.add(dynamicFile);
            }
            
        }catch (Throwable e){
            Log.e(e);
        }

    }
    
    public void parseFromJson(JSONObject obj) {
        try {
            // optString yields an empty string for a missing dynamicId; content, subContent,
            // topEndTime, publisher, publisherTag and releaseTime keep their old values when their
            // key is missing or JSON null.
            this.dynamicId = obj.optString("dynamicId");
            if (obj.has("content") && !obj.isNull("content"))
                this.content = obj.getString("content");
            if (obj.has("subContent") && !obj.isNull("subContent")) {
                String str = obj.getString("subContent");
                if (!TextUtils.isEmpty(str)) {
                    // "a,b" becomes [a, b] and "a" becomes [a]; both branches add every piece in
                    // order.
                    String[] strList = str.split(",");
                    subContent = new ArrayList<String>();
                    if (strList != null) {
                        if (strList.length == 1) {
                            subContent.add(strList[0]);
                        }else{
                            for (int j = 0; j < strList.length; j++) {
                                subContent.add(strList[j]);
                            }
                        }
                    }
                }
            }

            if (obj.has("topEndTime") && !obj.isNull("topEndTime"))
                this.topEndTime = obj.getString("topEndTime");

            if (obj.has("publisher") && !obj.isNull("publisher"))
                this.publisher = obj.getString("publisher");
            if (obj.has("publisherTag") && !obj.isNull("publisherTag"))
                this.publisherTag = obj.getString("publisherTag");
            if (obj.has("releaseTime") && !obj.isNull("releaseTime"))
                this.releaseTime = obj.getString("releaseTime");

            String isTopStr = obj.optString("isTop");
            // optString turns a number into text, so both 1 and "1" set isTop; "0", a missing key
            // or anything else clears it.
            if ("1".equals(isTopStr)) {
                this.isTop = true;
            } else {
                this.isTop = false;
            }
            JSONArray fileJsos = obj.optJSONArray("fileList");
            // An absent or empty array keeps the current fileList. A non-object entry comes back
            // null, DynamicFile.parseFromJson logs the failure, and the file is still added with
            // null fields.
            if (fileJsos != null && fileJsos.length() > 0) {
                fileList = new ArrayList<DynamicFile>();
                for (int j = 0; j < fileJsos.length(); j++) {
                    JSONObject tmpJo = fileJsos.optJSONObject(j);
                    DynamicFile dynamicFile = new DynamicFile();
                    dynamicFile.parseFromJson(tmpJo);
                    fileList.add(dynamicFile);
                }
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }
}
