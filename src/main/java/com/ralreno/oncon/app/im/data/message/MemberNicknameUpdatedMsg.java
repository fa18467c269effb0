/*
 * Reads a pushed notice that a group member's nickname changed: after the base parse, the text
 * content is split into extended fields by MessageConverter and copied into the group, operator,
 * member and nickname fields.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;

import java.util.HashMap;

/**
 * 描述: 成员群昵称修改推送消息
 */
public class MemberNicknameUpdatedMsg extends BaseMessage {

    public String optId;
    public String groupId;
    public String memberId;
    public String nickname;

    private void parseNicknameUpdate(SIXmppMessage msg) {
        try {
            if (TextUtils.isEmpty(msg.textContent))
                return;
            HashMap<String, String> map = MessageConverter.parseExtendFields(msg.textContent);
            groupId = map.get("groupId");
            optId = map.get("operator");
            memberId = map.get("member");
            String temp = map.get("memberNickname");
            // A value that StringUtils.isNull treats as null is stored as an empty string, so a
            // parsed message holds "" rather than null.
            if (StringUtils.isNull(temp))
                temp = "";
            nickname = temp;

        } catch (Exception e) {
            Log.e(e);
        }
    }

    @Override
    public void parseMsg(SIXmppMessage msg) {
        super.parseMsg(msg);
        parseNicknameUpdate(msg);
    }
}
