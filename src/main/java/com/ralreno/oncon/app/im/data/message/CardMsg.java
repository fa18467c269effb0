/*
 * Card message that fills its fields from a JSON object. The nested cardHandle object is kept
 * whole as a JSON string in jsonContent, and replaceMsgId is taken from the JSON when present.
 * jsonParam is always set to a fixed label, which toString prints after the content type, and
 * getBrief returns a fixed card tag.
 */
package com.ralreno.oncon.app.im.data.message;

import androidx.annotation.NonNull;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.api.SIXmppMessage;

import org.json.JSONObject;

public class CardMsg extends N000Msg {
    public String jsonParam;//卡片内的内容
    public String jsonContent; //卡片的内容
    public String replaceMsgId;//被替换消息的id

    @Override
    public void parseFromJson(JSONObject jo) {
        super.parseFromJson(jo);
        // Set before the try so the label is present even when parsing below throws or returns
        // early.
        jsonParam = "任务卡片";
        try {
            if (jo.has("cardHandle")) {
                JSONObject jsonObject = jo.getJSONObject("cardHandle");
                jsonContent = jsonObject.toString();
                Log.d("CardMsg", "cardHandler==" + jsonContent);
            }
            if (jo.has("replaceMsgId")) {
                String msgId = jo.getString("replaceMsgId");
                Log.d("CardMsg", "replaceMsgId==" + msgId);
                // An empty id or the literal text "null" leaves replaceMsgId unchanged; returning
                // here is harmless because it is the last step.
                if (StringUtils.isNull(msgId) || "null".equals(msgId)) {
                    return;
                }
                replaceMsgId = msgId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseMsg(SIXmppMessage subject) {
        super.parseMsg(subject);
    }

    @NonNull
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[卡片消息]\n");
        sb.append("消息类型：" + getContentType() + "\n");
        sb.append(jsonParam);
        return sb.toString();
    }

    @Override
    public String getBrief() {
        return "[卡片消息]";
    }
}
