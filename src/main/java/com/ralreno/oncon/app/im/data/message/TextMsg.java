/*
 * Models a text chat message. It parses the body from JSON or from an SIXmppMessage, turns @
 * mentions into display names, splits the raw body into mention and plain pieces, and resolves an
 * optional quoted message. parseFromJson stores text and then runs handleContent, which saves the
 * raw body in originalText, builds content for group messages with mentions, and replaces text
 * with the converted form. parseMsg fills quoteMsg on its own path, and getQuoteMsgState, toMsg
 * and toString read it back.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.app.im.MessageFactory;
import com.ralreno.oncon.app.im.util.IMUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class TextMsg extends N000Msg {
    /**
     * Mention and plain-text pieces of originalText, kept in order. Only collectAtMemberUuids
     * fills it, so it stays empty for one-to-one chats and for messages without mentions.
     */
    private final List<TextMsgContent> content = new ArrayList<>();
    public  String                     text    = "";
    /** The text as received, before the @ mentions are turned into names. */
    public  String                     originalText;
    /** The text with the @ mentions turned into names. */
    public  String                     convertedText;

    /**
     * Returned by isAt, and also used as the dataType of mention pieces; plain pieces use "2"
     * instead.
     */
    public static final String At  = "1";
    public static final String NAt = "0";
    private BaseMessage quoteMsg;//被引用的消息

    public TextMsg() {
        contentType = "172";
    }


    @Override
    public BaseMessage cloneForForward() {
        // The forwarded copy gets a fresh random id and carries only the content type and the
        // current text, which after parsing is already the converted form.
        TextMsg msg = new TextMsg();
        super.copyContentTypeTo(msg);
        msg.msgId = UUID.randomUUID().toString();
        msg.text = text;
        return msg;
    }

    @Override
    public String getBrief() {
        return text;
    }

    public List<TextMsgContent> getContent() {
        return content;
    }

    @Override
    public String getQuoteBrief(){
        // Returns an empty string rather than null when nothing is quoted, so callers can append
        // the result directly.
        return quoteMsg != null ? quoteMsg.getBrief() : "";
    }

    /**
     * 获取被引用消息的描述
     * @return <ul>
     *     <li>delete: 被删除</li>
     *     <li>revoke: 被撤回</li>
     *     <li>"":其他</li>
     * </ul>
     */
    public String getQuoteMsgState(){
        if (quoteMsg == null) {
            return "";
        }
        // Looks the quoted message up again in the local store by thread and id. A missing row
        // reads as deleted, and a stored content type of "42" reads as revoked.
        IMDataManager imDataManager = IMDataManager.getInstance();
        SIXmppMessage quote = imDataManager.getMessageById(quoteMsg.threadId,quoteMsg.msgId);
        if (quote == null) {
            return "delete";
        }else if ("42".equals(quote.contentType)) {
            return "revoke";
        }else {
            return "";
        }
    }

    public BaseMessage getQuoteMsg() {
        return quoteMsg;
    }

    public void handleAtContent() {
        String nickname = "";
        // Group messages pass the thread's username to the conversion; one-to-one messages pass an
        // empty string.
        if (isGroup()) {
            SIXmppThreadInfo t = IMDataManager.getInstance().getThread(threadId);
            if (t != null) {
                nickname = t.username;
            }
        }
        // text is overwritten here, so originalText keeps the only copy of the raw body and
        // convertedText mirrors the new text.
        convertedText = text = IMUtil.convertAtInBody(nickname, originalText = text, atList);
    }

    public void handleContent() {
        originalText = text;
        // Pieces are built only for group messages that carry mentions. This must happen before
        // handleAtContent replaces text, because collectAtMemberUuids reads originalText, set just
        // above.
        if (isGroup() && atList.size() > 0) {
            refreshAtSignStatus();
            collectAtMemberUuids();
        }
        handleAtContent();
    }

    public String isAt() {
        String ret = NAt;
        List<String> atList = this.atList;
        if (atList == null || atList.size() == 0) {
            ret = NAt;
        } else {

            for (int i = 0; i < atList.size(); i++) {
                String at = atList.get(i);
                // A mention counts only on messages received, not sent. The first entry equal to
                // the current user's UUID or to the all-members mark returns At. Example: atList
                // ["u2","u7"] with current user "u7" on an incoming message gives "1"; the same
                // list on a sent message gives "0".
                if (!isSend() && (at
                        .equals(OnconSDK.getCurrentUUID()) || SIXmppGroupMember.isAll(at))) {
                    return At;
                }
            }
        }
        return ret;
    }

    @Override
    public boolean isMatchSearch(String key) {
        // Case-insensitive substring match on the displayed text; an empty key or empty text never
        // matches.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(text)) {
            return false;
        }
        return text.toLowerCase().contains(key.toLowerCase());
    }

    @Override
    public void parseFromJson(JSONObject jo) {
        super.parseFromJson(jo);
        try {
            // A missing or JSON-null "text" becomes an empty string. Any exception is logged and
            // swallowed, so fields set before it keep their values.
            text = jo.has("text") && !jo.isNull("text") ? jo.getString("text") : "";
            handleContent();
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    @Override
    public void parseMsg(SIXmppMessage msg) {
        super.parseMsg(msg);
        try {
            if(msg.quoteMsg != null){
                // Prefers the full stored copy of the quoted message unless it is absent or has
                // content type "42"; in those cases the copy embedded in the incoming message is
                // used. chatType is set first so the factory builds the quote with this thread's
                // type.
                SIXmppMessage quote = IMDataManager.getInstance().getMessageById(threadId ,msg.quoteMsg.id);
                if (quote != null && !"42".equals(quote.contentType)) {
                    quote.chatType = threadType;
                    quoteMsg = MessageFactory.create(quote);
                } else {
                    quoteMsg = MessageFactory.create(msg.quoteMsg);
                }

                // The factory may return null. Otherwise the quote is tied to this message's
                // thread so getQuoteMsgState can find it later.
                if(quoteMsg != null){
                    quoteMsg.threadId = threadId;
                    quoteMsg.threadType = threadType;
                }
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }



    public void setQuoteMsg(BaseMessage quoteMsg) {
        this.quoteMsg = quoteMsg;
    }

    @Override
    public SIXmppMessage toMsg() {
        SIXmppMessage msg = super.toMsg();
        if (atList != null && atList.size() > 0) {
            // Copies the mentions into a new list so later changes to atList do not reach the
            // outgoing message. A null or empty atList leaves msg.atList untouched here.
            msg.atList = new ArrayList<String>();
            for (String at : atList) {
                msg.atList.add(at);
            }
        }
        if (quoteMsg != null) {
            msg.quoteMsg = quoteMsg.getSIXmppMessage();
        }
        return msg;
    }

    @Override
    public JSONObject toMsgJson() {
        JSONObject jo = super.toMsgJson();
        try {
            jo.put("text", text);
        } catch (Throwable e) {
            Log.e(e);
        }
        return jo;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("【文本消息】");
        sb.append(text);
        if (quoteMsg != null) {
            String state = getQuoteMsgState();
            // Revoked and deleted quotes both show the same not-found note; any other state
            // appends the quote's brief.
            if(TextUtils.equals(state,"revoke")) {//引用的消息被撤回
                sb.append("\n").append("引用内容不存在");
            }else if(TextUtils.equals(state,"delete")) {//引用的消息被删除
                sb.append("\n").append("引用内容不存在");
            }else{
                sb.append("\n").append("引用消息：");
                sb.append(quoteMsg.getBrief());
            }
        }
        return sb.toString();
    }
    
    /**
     * Marks every valid mention with a delimiter, splits on it, and appends one piece per
     * non-empty part.
     */
    private void collectAtMemberUuids() {
        try {
            // 先用分隔符把有效的@包起来
            String src = originalText;
            // The matcher keeps scanning the original string even as src is reassigned. Only
            // matches whose group 1 is non-null and present in atList get wrapped.
            Matcher mt = Pattern.compile(IMUtil.atPatternStr).matcher(src);
            while (mt.find()) {
                String at = mt.group();
                String uuid = mt.group(1);
                if (StringUtils.isNull(uuid) || !atList.contains(uuid)) {
                    continue;
                }
                // String.replace wraps every occurrence, so a mention that appears twice gets
                // wrapped twice, and the empty parts between adjacent delimiters are skipped
                // below. Example: if the pattern matches "@u1" with group "u1" in atList, "hi @u1
                // ok" becomes "hi &&&@u1&&& ok" and splits into "hi ", "@u1" and " ok".
                src = src.replace(at, "&&&" + at + "&&&");
            }
            String[] result = src.split("&&&");
            for (String at : result) {
                try {
                    if (StringUtils.isNull(at)) {
                        continue;
                    }
                    TextMsgContent tmc = new TextMsgContent();
                    // 先判断是不是@
                    if (IMUtil.checkIsAtTypeMsg(at)) {
                        // The uuid is the token with its "@" characters and surrounding spaces
                        // removed. "all" gets a fixed everyone label instead of a member nickname.
                        String uuid = at.replace("@", "").trim();
                        TextMsgContent.assignDataType(tmc, At);
                        TextMsgContent.assignUuid(tmc, uuid);
                        TextMsgContent.assignText(tmc, at);
                        // 其次如果是@的全员
                        if ("all".equals(uuid)) {
                            TextMsgContent.assignNickname(tmc, "所有人");
                        } else {
                            TextMsgContent.assignNickname(tmc, getNickname2(uuid));
                        }
                    } else {
                        // Plain-text pieces carry type "2", with an empty uuid and nickname.
                        TextMsgContent.assignDataType(tmc, "2");
                        TextMsgContent.assignText(tmc, at);
                        TextMsgContent.assignUuid(tmc, "");
                        TextMsgContent.assignNickname(tmc, "");
                    }
                    content.add(tmc);
                } catch (Exception e) {
                    Log.e("lzb", e.getMessage());
                }
            }

        } catch (Exception e) {
            Log.e("lzb", e.getMessage());
        }
    }

    @Override
    public void decorateSearch(String key) {

    }


    /**
     * One piece of a split text body: dataType "1" for a mention or "2" for plain text, with uuid
     * and nickname filled only for mentions.
     */
    public static class TextMsgContent {
        private String dataType = "";
        private String text     = "";
        private String nickname = "";
        private String uuid     = "";

        public String getDataType() {
            return dataType;
        }

        public String getNickname() {
            return nickname;
        }

        public String getText() {
            return text;
        }

        public String getUuid() {
            return uuid;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Static helpers that set a field on the given piece and return the value that was set.
         */
        public static String assignDataType(TextMsgContent obj, String dataType) {
            obj.dataType = dataType;
            return dataType;
        }

        public static String assignNickname(TextMsgContent obj, String nickname) {
            obj.nickname = nickname;
            return nickname;
        }

        public static String assignText(TextMsgContent obj, String text) {
            obj.text = text;
            return text;
        }

        public static String assignUuid(TextMsgContent obj, String uuid) {
            obj.uuid = uuid;
            return uuid;
        }
    }

}
