/*
 * Animated-expression message that reads optional name and desc from the extended fields of the
 * text content. It keeps them as a small JSON string in jsonParam for toString, and getBrief
 * returns a fixed tag.
 */
package com.ralreno.oncon.app.im.data.message;

import androidx.annotation.NonNull;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;

import java.util.HashMap;

import org.json.JSONObject;

/*
*
* 动态表情
*
* */

public class DynamicExpressionMsg extends BaseMessage {

    public String jsonParam;
    /**
     * These default to empty strings so the JSON built below always has both keys, even when the
     * fields are absent.
     */
    public String name = "";
    public String desc = "";


    @Override
    public void parseMsg(SIXmppMessage subject) {
        super.parseMsg(subject);
        try {
            HashMap<String, String> extendMap = MessageConverter.parseExtendFields(subject.textContent);
            if(extendMap.containsKey("name")) {
                name = extendMap.get("name");
            }
            if(extendMap.containsKey("desc")) {
                desc = extendMap.get("desc");
            }

            // Example: name "smile" with no desc gives {"name":"smile","desc":""}.
            JSONObject jo = new JSONObject();
            jo.put("name", name);
            jo.put("desc", desc);
            jsonParam = jo.toString();
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    @NonNull
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[动态表情]\n");
        sb.append("消息类型：" + getContentType() + "\n");
        sb.append(jsonParam);
        return sb.toString();
    }

    @Override
    public String getBrief() {
        return "[动态表情]";
    }
}
