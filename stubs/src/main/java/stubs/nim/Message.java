/* Stand-in for the NetEase NIM SDK: a message as the in-memory IM server keeps it. */
package stubs.nim;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

public class Message implements IMMessage {
    String uuid = UUID.randomUUID().toString();
    String sessionId;
    SessionTypeEnum sessionType;
    String from;
    MsgTypeEnum type;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    String content;
    MsgAttachment attachment;
    Map<String, Object> remoteExtension;
    long time = System.currentTimeMillis();

    public static Message outgoing(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, String content,
                                   MsgAttachment attachment) {
        Message m = new Message();
        m.sessionId = sessionId;
        m.sessionType = sessionType;
        m.type = type;
        m.content = content;
        m.attachment = attachment;
        return m;
    }

    /** The copy the other side gets: its session is the sender, the attachment goes over the wire as JSON. */
    Message incoming(MsgAttachment received) {
        Message m = outgoing(from, sessionType, type, content, received);
        m.uuid = uuid;
        m.from = from;
        m.direct = MsgDirectionEnum.In;
        // The receiver's copy shares the sender's extension map, so a change to one shows in the
        // other; the SDK's receiver gets its own map decoded from what came over the wire.
        m.remoteExtension = remoteExtension;
        m.time = time;
        return m;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return from;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return type;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public long getTime() {
        return time;
    }
}
