/*
 * Post-style message whose only payload is extendParam, a Base64-decoded string taken from the
 * extended fields of the text content. toString returns it as is, and getBrief returns a fixed
 * post tag.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;

import java.util.HashMap;

public class Ext16Msg extends BaseMessage {

    public String extendParam;


    @Override
    public void parseMsg(SIXmppMessage subject) {
        super.parseMsg(subject);
        try {
            HashMap<String, String> extendParams = MessageConverter.parseExtendFields(subject.textContent);
            // Only a present, non-empty value is decoded; otherwise extendParam stays null.
            // Example: "aGk=" decodes to "hi".
            if (extendParams.containsKey("extendParam")
                    && !TextUtils.isEmpty(extendParams.get("extendParam"))) {
                String param = extendParams.get("extendParam");
                extendParam = new String(android.util.Base64.decode(param.getBytes(), Base64.DEFAULT));
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return extendParam;
    }

    @Override
    public String getBrief() {
        return "[帖子消息]";
    }


}
