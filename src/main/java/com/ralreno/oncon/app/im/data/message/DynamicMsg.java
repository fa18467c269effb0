/*
 * Message of content type "203" that copies username, dynamicId, publisherTag and optType from the
 * message JSON. toString defers to the parent.
 */
package com.ralreno.oncon.app.im.data.message;

import androidx.annotation.NonNull;

import com.ralreno.core.util.Log;

import org.json.JSONObject;

public class DynamicMsg extends N000Msg {

    public String dynamicId;
    public String optType;
    public String publisherTag;
    public String username;

    public DynamicMsg() {
        contentType = "203";
    }

    @Override
    public void parseFromJson(JSONObject jo) {
        super.parseFromJson(jo);
        try {
            // optString returns an empty string for absent keys, so a successful run leaves none
            // of these four fields null.
            this.username = jo.optString("username");
            this.dynamicId = jo.optString("dynamicId");
            this.publisherTag = jo.optString("publisherTag");
            this.optType = jo.optString("optType");
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
