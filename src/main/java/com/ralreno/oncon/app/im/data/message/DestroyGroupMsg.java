/*
 * Notice that a group was destroyed, content type "15_6". parseMsg takes groupId and operator from
 * the extended fields of the text content and looks up the operator's group nickname. toString
 * renders the operator as a small JSON object followed by a fixed label, and getBrief reuses it.
 */
package com.ralreno.oncon.app.im.data.message;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.app.im.IMController;

import java.util.HashMap;

import org.json.JSONObject;

public class DestroyGroupMsg extends BaseMessage {

    public String operator;
    public String operatorName;

    public DestroyGroupMsg() {
        contentType = "15_6";
    }


    /**
     * Builds {"uuid": operator, "name": operatorName}. JSONObject.put removes a key whose value is
     * null, so an unresolved name yields only the uuid.
     */
    private String collectAtMemberUuids() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", operator);
            jsonObject.put("name", operatorName);
        } catch (Throwable e) {
            Log.e(e);
        }
        return jsonObject.toString();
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

            // There is no fallback here. A missing member leaves operatorName null.
            if (groupMember != null) {
                this.operatorName = groupMember.nickname;
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    @Override
    public String toString() {
        return this.collectAtMemberUuids() + " 销毁群";
    }
}
