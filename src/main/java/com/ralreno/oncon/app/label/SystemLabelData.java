/*
 * A system label parsed from JSON, holding its name's pinyin and its list of member uuids.
 */
package com.ralreno.oncon.app.label;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.PinyinUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemLabelData implements Serializable {

    public String code;

    public String name;

    public String type;

    private List<String> uuids = new ArrayList<>();

    public int memberSize;

    public String pinyin;

    /**
     * Reports the memberSize read from JSON, which may differ from the number of uuids in getList.
     */
    public int getCount() {
        return memberSize;
    }

    /**
     * Returns the live list, so edits made by the caller change this object.
     */
    public List<String> getList() {
        return uuids;
    }

    public void parseFromJson(JSONObject json) {
        try {
            code = json.optString("labelCode");
            name = json.optString("labelName");
            pinyin = PinyinUtil.getPingYin(name);
            memberSize = json.optInt("memberSize");

            JSONArray memberList = json.optJSONArray("memberList");
            // The list is cleared before refilling so that a reparse replaces it rather than
            // appending; an unreadable entry stops the loop and keeps the earlier ones.
            uuids.clear();
            if (memberList != null) {
                for (int i = 0; i < memberList.length(); i++) {
                    uuids.add(memberList.getString(i));
                }
            }
        } catch (Throwable t) {
            Log.e(t);
        }
    }


}
