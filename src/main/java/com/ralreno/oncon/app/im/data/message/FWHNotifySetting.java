/*
 * Plain bean holding a relation type, a relation id and a message flag, each a public string field
 * also reachable through matching getters and setters.
 */
package com.ralreno.oncon.app.im.data.message;

public class FWHNotifySetting {
    public String relationType;
    public String relationId;
    //    消息免打扰标志，默认为1
    public String msgTag = "1";


    public String getMsgTag() {
        return msgTag;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }
}
