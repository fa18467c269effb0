/*
 * Represents a general-purpose custom message whose payload is a free-form JSON object, layered on
 * the N000Msg JSON body. Content is read through getCustomContent, which prefers a non-empty local
 * extension string over the customContent field, so search, brief and quote text all read the same
 * source. decorateSearch stores the name of the first matching field as searchType through
 * loadMember, and getBrief reads that key back to tag its text. Fields are tried in one fixed
 * order throughout: subtitle, promotionTitle, text, title.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 泛用型自定义消息
 */
public class JiuJiaoMsg extends N000Msg {

    /**
     * Payload object; filled from the decoded body by parseFromJson and written back by toMsgJson
     * under the same key.
     */
    public JSONObject customContent;

    /**
     * 展示属性
     */
    public JSONObject imDisplayInfo;

    /**
     * The given type is stored with a seven-character prefix, so card becomes jiujiaocard;
     * N000Msg.getContentType keys on that prefix, and cloneForForward strips it again with
     * substring(7).
     */
    public JiuJiaoMsg(String contentType) {
        super();
        this.contentType = "jiujiao" + contentType;
    }

    @Override
    public void parseFromJson(JSONObject json) {
        super.parseFromJson(json);
        try {
            // A missing key resets the field to null, so a reparse does not keep an earlier
            // payload.
            if (json.has("customContent")) {
                customContent = json.getJSONObject("customContent");
            } else {
                customContent = null;
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    public JSONObject getCustomContent() {
        // A set local extension wins over the field and is parsed into a new object on each call,
        // so edits to the returned object are not kept; text that fails to parse yields null.
        if (TextUtils.isEmpty(getLocalExtension())) {
            return customContent;
        } else {
            try {
                return new JSONObject(getLocalExtension());
            } catch (Throwable e) {
                Log.e(e);
            }
            return null;
        }
    }

    public void setCustomContent(JSONObject customContent) {
        this.customContent = customContent;
    }

    public JSONObject getImDisplayInfo() {
        return imDisplayInfo;
    }

    public void setImDisplayInfo(JSONObject imDisplayInfo) {
        this.imDisplayInfo = imDisplayInfo;
    }

    @Override
    public JSONObject toMsgJson() {
        JSONObject json = super.toMsgJson();
        try {
            // With org.json a null value removes the key, so a message without payload has no
            // customContent entry. Putting display here replaces any display object the superclass
            // already wrote.
            json.put("customContent", customContent);
            if (imDisplayInfo != null) {
                json.put("display", imDisplayInfo);
            }
        } catch (Throwable e) {
            Log.e(e);
        }
        return json;
    }

    @Override
    public boolean isMatchSearch(String searchText) {
        // Matching is a case-insensitive substring test over the four fields; a search for ABC
        // matches a subtitle of xabcx. Empty search text and a missing payload both give false.
        if (TextUtils.isEmpty(searchText)) {
            return false;
        } else {
            JSONObject cjo = getCustomContent();
            if (cjo == null)
                return false;
            String key = searchText.toLowerCase();
            if (cjo.has("subtitle") && !cjo.isNull("subtitle")
                    && cjo.optString("subtitle").toLowerCase().contains(key)) {
                return true;
            } else if (cjo.has("promotionTitle") && !cjo.isNull("promotionTitle")
                    && cjo.optString("promotionTitle").toLowerCase().contains(key)) {
                return true;
            } else if (cjo.has("text") && !cjo.isNull("text")
                    && cjo.optString("text").toLowerCase().contains(key)) {
                return true;
            } else {
                return cjo.has("title") && !cjo.isNull("title") && cjo.optString("title").toLowerCase().contains(key);
            }
        }
    }

    @Override
    public String getQuoteBrief() {
        JSONObject cjo = getCustomContent();
        if (cjo == null) {
            return "【自定义消息】";
        } else if (cjo.has("subtitle") && !cjo.isNull("subtitle")) {
            return "【" + cjo.optString("subtitle") + "】";
        } else if (cjo.has("promotionTitle") && !cjo.isNull("promotionTitle")) {
            return "【" + cjo.optString("promotionTitle") + "】";
        } else if (cjo.has("text") && !cjo.isNull("text")) {
            return "【" + cjo.optString("text") + "】";
        } else if (cjo.has("title") && !cjo.isNull("title")) {
            return "【" + cjo.optString("title") + "】";
        }
        // With none of the four fields present, the toString form with the raw payload is used.
        return toString();
    }

    /**
     * Writes the matched field name under searchType wherever getCustomContent reads from: into
     * the customContent object itself, or, when a local extension is set, into a reparsed copy
     * that is serialised back with setLocalExtension, since edits to that copy would otherwise be
     * lost.
     */
    private void loadMember(String searchType) {
        if (TextUtils.isEmpty(getLocalExtension())) {
            if (customContent != null) {
                try {
                    customContent.put("searchType", searchType);
                } catch (Throwable e) {
                    Log.e(e);
                }
            }
        } else {
            try {
                JSONObject json = new JSONObject(getLocalExtension());
                json.put("searchType", searchType);
                setLocalExtension(json.toString());
            } catch (Throwable e) {
                Log.e(e);
            }
        }
    }

    /**
     * 记录匹配的搜索字段
     */
    @Override
    public void decorateSearch(String searchText) {
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        JSONObject cjo = getCustomContent();
        if (cjo == null)
            return;
        String key = searchText.toLowerCase();
        // Only the first matching field in the fixed order is recorded, even if later fields also
        // match.
        if (cjo.has("subtitle") && !cjo.isNull("subtitle") && cjo.optString("subtitle").toLowerCase().contains(key)) {
            loadMember("subtitle");
        } else if (cjo.has("promotionTitle") && !cjo.isNull("promotionTitle") && cjo.optString("promotionTitle").toLowerCase().contains(key)) {
            loadMember("promotionTitle");
        } else if (cjo.has("text") && !cjo.isNull("text") && cjo.optString("text").toLowerCase().contains(key)) {
            loadMember("text");
        } else if (cjo.has("title") && !cjo.isNull("title") && cjo.optString("title").toLowerCase().contains(key)) {
            loadMember("title");
        }
    }

    @Override
    public String getBrief() {
        JSONObject cjo = getCustomContent();
        String type = "【自定义消息】";
        if (cjo == null) {
            return type;
        }
        try {
            String searchType = "";
            if (cjo.has("searchType")) {
                searchType = cjo.getString("searchType");
            }
            // After decorateSearch matched the subtitle, the brief reads 【自定义消息】【匹配subtitle】
            // followed by the subtitle text.
            if (!TextUtils.isEmpty(searchType)) {
                type = type + "【匹配" + searchType + "】";
            }
        } catch (Throwable e) {
            Log.e(e);
        }
        if (cjo.has("subtitle") && !cjo.isNull("subtitle")) {
            return type + cjo.optString("subtitle");
        } else if (cjo.has("promotionTitle") && !cjo.isNull("promotionTitle")) {
            return type + cjo.optString("promotionTitle");
        } else if (cjo.has("text") && !cjo.isNull("text")) {
            return type + cjo.optString("text");
        } else if (cjo.has("title") && !cjo.isNull("title")) {
            return type + cjo.optString("title");
        }
        return toString();
    }

    public String getCustomContentStr() {
        if (TextUtils.isEmpty(getLocalExtension())) {
            return customContent == null ? "" : customContent.toString();
        } else {
            return getLocalExtension();
        }
    }

    @Override
    public String toString() {
        String content = getCustomContentStr();
        return "\n【自定义消息】\n" + (content == null ? "" : content);
    }

    @Override
    public BaseMessage cloneForForward() {
        // The clone gets a new random msgId but shares this message's customContent object, so
        // later edits to either payload show in both.
        JiuJiaoMsg clone = new JiuJiaoMsg(contentType.substring(7));
        super.copyContentTypeTo(clone);
        clone.msgId = UUID.randomUUID().toString();
        clone.customContent = customContent;

        return clone;
    }
}
