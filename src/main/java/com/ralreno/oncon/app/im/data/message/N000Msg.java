/*
 * Base for messages whose text content carries an encoded JSON body. parseMsg decodes the XMPP
 * text with MessageConverter, stores the object in deTextContentJson and then calls parseFromJson,
 * which subclasses extend to read their own keys. toMsg runs the other way, building JSON with
 * toMsgJson and encoding it back into textContent. The label read from the body also steers
 * getContentType for jiujiao-typed messages.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.MessageLabel;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;

import org.json.JSONObject;

public class N000Msg extends BaseMessage {

    /**
     * Copied from the body's type key when parsing; toMsgJson writes contentType under that key,
     * not this field.
     */
    public String type;
    public String position;

    /**
     * 展示属性
     */
    public Display display;
    /**
     * 过期时间
     */
    public long expire = -1;
    /**
     * 消息标签
     */
    public MessageLabel label = MessageLabel.common;
    /**
     * 二级解析
     */
    public JSONObject deTextContentJson;

    @Override
    public int getContentType() {
        // Only contentType strings beginning with jiujiao are remapped by label; others keep the
        // superclass value.
        int contentType = super.getContentType();
        if (!TextUtils.isEmpty(this.contentType) && this.contentType.startsWith("jiujiao")) {
            // 6: 刷新类消息, 5: 普通自定义消息
            if (TextUtils.equals(label.value, MessageLabel.refresh.value)) {
                contentType = 6;
            } else {
                contentType = 5;
            }
        }
        return contentType;
    }

    @Override
    public void parseMsg(SIXmppMessage msg) {
        super.parseMsg(msg);
        // The decoded text is also stored on the incoming message's deTextContent field.
        msg.deTextContent = MessageConverter.decodeContent(msg.textContent);
        try {
            // deTextContentJson must be set before parseFromJson runs, because expire is read from
            // it; a body that is not valid JSON is logged and leaves the fields at their defaults.
            deTextContentJson = new JSONObject(msg.deTextContent);
            parseFromJson(deTextContentJson);
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    public void parseFromJson(JSONObject json) {
        try {
            type = json.optString("type");
            position = json.optString("position");
            JSONObject jsonDisplay = json.optJSONObject("display");
            if (jsonDisplay != null) {
                display = new Display();
                display.parseFromJson(jsonDisplay);
            }
            // expire comes from the stored decoded body rather than the json argument, and stays
            // -1 when the key is absent.
            expire = deTextContentJson.optLong("expire", -1);
            // Any label other than system or refresh, including a missing one, becomes common.
            String label = json.optString("label");
            if (MessageLabel.system.value.equals(label)) {
                this.label = MessageLabel.system;
            } else if (MessageLabel.refresh.value.equals(label)) {
                this.label = MessageLabel.refresh;
            } else {
                this.label = MessageLabel.common;
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    @Override
    public SIXmppMessage toMsg() {
        SIXmppMessage msg = super.toMsg();
        msg.label = label;
        String content = toMsgJson().toString();
        if (!TextUtils.isEmpty(content)) {
            Log.d(content);
            msg.textContent = MessageConverter.encodeContent(content);
        }
        return msg;
    }

    public JSONObject toMsgJson() {
        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put("type", contentType);
            if (!TextUtils.isEmpty(position)) {
                msgJson.put("position", position);
            }
            if (display != null) {
                msgJson.put("display", display.toJson());
            }
            // Optional keys are written only when set: position when non-empty, expire when
            // positive, and label when it is refresh or system. parseFromJson reads a missing
            // label as common, so leaving it out keeps the round trip.
            if (expire > 0) {
                msgJson.put("expire", expire);
            }
            if (MessageLabel.refresh.value.equals(label.value) || MessageLabel.system.value.equals(label.value)) {
                msgJson.put("label", label);
            }
        } catch (Throwable e) {
            Log.e(e);
        }
        return msgJson;
    }

    public void setLabel(MessageLabel label) {
        this.label = label;
    }

    /**
     * Display settings nested in the body under display, parsed from and written back to JSON with
     * the same key names.
     */
    public class Display {
        /**
         * 是否展示
         */
        public boolean enabled;
        /**
         * 标题
         */
        public String title;

        public String messageType;
        /**
         * 内容
         */
        public String content;
        /**
         * 关联图片
         */
        public String image;
        /**
         * 透传数据
         */
        public Intent intent;
        /**
         * 提示音
         */
        public String sound;

        public void parseFromJson(JSONObject json) {
            try {
                // enabled defaults to true when absent; missing string keys read as empty strings
                // through optString.
                enabled = json.optBoolean("enabled", true);
                title = json.optString("title");
                content = json.optString("content");
                image = json.optString("image");
                sound = json.optString("sound");
                messageType = json.optString("messageType");
                JSONObject jsonIntent = json.optJSONObject("intent");
                if (jsonIntent != null) {
                    intent = new Intent();
                    intent.parseFromJson(jsonIntent);
                }
            } catch (Throwable e) {
                Log.e(e);
            }
        }

        public JSONObject toJson() {
            JSONObject displayJson = new JSONObject();
            try {
                // All display fields are written each time, but of the intent only title and
                // chatId.
                displayJson.put("enabled", enabled);
                displayJson.put("title", title);
                displayJson.put("content", content);
                displayJson.put("image", image);
                displayJson.put("sound", sound);
                displayJson.put("messageType", messageType);
                if (intent != null) {
                    JSONObject intentJson = new JSONObject();
                    intentJson.put("title", intent.title);
                    intentJson.put("chatId", intent.chatId);
                    displayJson.put("intent", intentJson);
                }
            } catch (Throwable e) {
                Log.e(e);
            }
            return displayJson;
        }

        public class Intent {
            public String title;
            public String chatId;

            public void parseFromJson(JSONObject json) {
                try {
                    title = json.optString("title");
                    chatId = json.optString("chatId");
                } catch (Throwable e) {
                    Log.e(e);
                }
            }
        }

    }

}
