/*
 * A serializable label record that can be written to and read from two JSON layouts. The short
 * layout uses the keys code, name and sort, while the V2 layout uses label-prefixed keys and also
 * carries type, tag and color. Each reader only sets the fields its own layout holds, so reading
 * one layout leaves the other fields as they were.
 */
package com.ralreno.oncon.app.label;

import com.ralreno.core.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class LabelData implements Serializable {

    public String code;

    public String name;

    public String type;

    public String tag;

    public String color;

    public int sort;


    public String Tag_userLabel = "userLabel";
    public String Tag_friendLabel = "friendLabel";
    public String Tag_userRelationLabel = "relationLabel";


    /**
     * The V2 layout reads and writes this field, not color.
     */
    public String labelColor = "";


    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("name", name);
            json.put("sort", sort);
        } catch (Throwable t) {
            Log.e(t);
        }
        return json;
    }

    public JSONObject getJsonObjectV2() {
        JSONObject json = new JSONObject();
        try {
            json.put("labelCode", code);
            json.put("labelName", name);
            json.put("labelType", type);
            json.put("sort", sort);
            json.put("labelTag", tag);
            json.put("labelColor", labelColor);
        } catch (Throwable t) {
            Log.e(t);
        }
        return json;
    }

    /**
     * True only when tag equals "relationLabel"; a null tag gives false.
     */
    public boolean isRelationLabel() {
        return Tag_userRelationLabel.equals(tag);
    }

    public void parseFromJson(JSONObject json) {
        try {
            // Missing keys become empty strings, and a missing sort becomes 0, rather than
            // throwing.
            code = json.optString("code");
            name = json.optString("name");
            sort = json.optInt("sort", 0);
        } catch (Throwable t) {
            Log.e(t);
        }
    }

    public void parseFromJsonV2(JSONObject json) {
        try {
            code = json.optString("labelCode");
            name = json.optString("labelName");
            type = json.optString("labelType");
            sort = json.optInt("sort", 0);
            tag = json.optString("labelTag");
            labelColor = json.optString("labelColor");
        } catch (Throwable t) {
            Log.e(t);
        }
    }
}
