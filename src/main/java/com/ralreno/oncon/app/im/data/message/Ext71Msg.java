package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;

import java.util.HashMap;

public class Ext71Msg extends BaseMessage {

    public HashMap<String, String> param = new HashMap<>();


    @Override
    public void parseMsg(SIXmppMessage subject) {
        super.parseMsg(subject);
        try {
            // With empty text, param keeps the empty map created with the object, so callers can
            // still call get on it.
            if (!TextUtils.isEmpty(subject.textContent)) {
                param = MessageConverter.parseExtendFields(subject.textContent);
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }


}
