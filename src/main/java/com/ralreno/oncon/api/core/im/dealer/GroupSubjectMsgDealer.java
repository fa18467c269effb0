/*
 * Renames a group from a subject-change stanza: the group id is the local part of the sender JID
 * and the new name is the stanza subject.
 */
package com.ralreno.oncon.api.core.im.dealer;

import com.ralreno.oncon.api.core.im.manager.GroupManager;

import org.jivesoftware.smack.packet.Message;

public class GroupSubjectMsgDealer extends BaseMsgDealer {

    public void handleSubjectChange(Message message) {
        String groupId = message.getFrom().toString().split("@")[0];
        String subject = message.getSubject();
        GroupManager.getInstance().updateGroupName(groupId, subject);
    }
}
