/*
 * Notice that a group was created, content type "15_1". parseMsg reads groupId and operator from
 * the extended fields of the text content and resolves a display name for the operator. toString,
 * which getBrief reuses, puts that name in front of a fixed "started a group chat" line.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.userfriend.util.UserUtil;

import java.util.HashMap;

public class CreateGroupMsg extends BaseMessage {

    public String operator;
    public String operatorName;

    public CreateGroupMsg() {
        contentType = "15_1";
    }


    /**
     * Despite its name, this returns only the resolved operator display name.
     */
    private String collectAtMemberUuids() {
        return this.operatorName;
    }

    @Override
    public String getBrief() {
        return toString();
    }

    @Override
    public void parseMsg(SIXmppMessage subject) {
        super.parseMsg(subject);

        try {
            HashMap<String, String> extendMap = MessageConverter.parseExtendFields(subject.textContent);
            String groupId = extendMap.get("groupId");
            operator = extendMap.get("operator");

            SIXmppGroupMember groupMember = OnconSDK.getController(IMController.class).getGroupMember(groupId, this.operator);

            // The name falls back from the group nickname, to the nickname in the user record, to
            // the raw operator id, so operatorName is set whenever the lookups themselves don't
            // throw.
            if (groupMember == null || TextUtils.isEmpty(groupMember.nickname)) {
                String authorNickname = (String) UserUtil.getUser(this.operator).get("nickname");
                if (TextUtils.isEmpty(authorNickname)) {
                    authorNickname = this.operator;
                }
                this.operatorName = authorNickname;
            } else {
                this.operatorName = groupMember.nickname;
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    @Override
    public String toString() {
        return this.collectAtMemberUuids() + "发起群聊，可以开始聊天啦~";
    }
}
