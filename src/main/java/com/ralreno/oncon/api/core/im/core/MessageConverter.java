/*
 * Converts between Smack XMPP Message stanzas and SIXmppMessage objects, and handles the
 * JSON[[...]] envelope, whose payload is Base64 text of ContentCipher-encrypted JSON.
 * buildSIXmppMessage fills addressing and the packet-extension fields (device, at-list, delay
 * time, active, arrived, offline, quote), then hands the body to applyTextContent.
 * applyTextContent, which MessageBuilder also calls, sets contentType, label and attachment or
 * call fields from either the decoded JSON or the |||-separated extend format. encodeAttachment
 * goes the other way: it writes attachment fields back into the decoded JSON and re-encrypts it
 * into textContent. All methods are static, and the class holds no state apart from the public
 * defaultText field.
 */
package com.ralreno.oncon.api.core.im.core;

import android.text.TextUtils;
import android.util.Base64;

import com.app.sdk.ContentCipher;
import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.api.MessageLabel;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.manager.ConnectionManager;
import com.ralreno.oncon.api.core.im.packet.ActivePacket;
import com.ralreno.oncon.api.core.im.packet.ArrivedPacket;
import com.ralreno.oncon.api.core.im.packet.AtPacket;
import com.ralreno.oncon.api.core.im.packet.DevicePacket;
import com.ralreno.oncon.api.core.im.packet.OfflinePacket;
import com.ralreno.oncon.api.core.im.packet.QuotePacket;
import com.ralreno.oncon.api.util.TimeUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息转换器：处理XMPP消息与SIXmppMessage之间的转换
 * <p>
 * 核心功能：
 * 1. 解析ActivePacket（活跃状态）、ArrivedPacket（已送达）、QuotePacket（引用）、DevicePacket（设备）等扩展。
 * 2. 将Message对象转换为SIXmppMessage内部对象，含时间戳、活跃/到达状态等。
 * 3. 处理JSON包装内容的加密编码/解码（Base64）。
 * 4. 解析消息内容类型，填充附件、通话等业务字段。
 */
public class MessageConverter {

    // 空字符串
    public static String defaultText = "";

    /**
     * 提取原始XMPP消息的正文内容（多语言支持，取第一个）
     */
    public static String getMessageBody(Message m) {
        // Only the first language in the body's language set is used; when the set is empty, null
        // is passed on and getBody chooses the body itself.
        Iterator<String> iterator = m.getBodyLanguages().iterator();
        String languageCode = null;
        if (iterator.hasNext()) {
            languageCode = iterator.next();
        }
        return m.getBody(languageCode);
    }

    /**
     * 获取消息时间（解析 DelayInformation 扩展）
     * 先尝试标准扩展名，再尝试兼容旧版
     */
    public static long getMessageTime(Message m) {
        long timeVale = 0;
        // A stamp from urn:xmpp:delay wins, and the legacy jabber:x:delay form is read only when
        // the first gives 0. A message with neither returns 0, which skips the local-time
        // conversion below.
        DelayInformation d = (DelayInformation) m.getExtension("delay", "urn:xmpp:delay");
        if (d != null) {
            timeVale = d.getStamp().getTime();
        }
        if (timeVale == 0) {
            d = (DelayInformation) m.getExtension("x", "jabber:x:delay");
            if (d != null) {
                timeVale = d.getStamp().getTime();
            }
        }

        if (timeVale != 0) {
            timeVale = TimeUtils.toLocalTime(timeVale);
        }

        return timeVale;
    }

    /**
     * 获取 ActivePacket 扩展中的活跃标识
     * 未找到时默认 "1"
     */
    public static String getOnconActive(Message m) {
        // The cast expects the extension found under this namespace to be an ActivePacket, or it
        // throws ClassCastException; the arrived and quote lookups below rely on the same rule.
        ActivePacket activePacket = (ActivePacket) m.getExtension("x", "jabber:x:oncon_active");
        return activePacket != null ? activePacket.active : "1";
    }

    /**
     * 获取 ArrivedPacket 扩展中的送达标识
     * 未找到时默认 "0"
     */
    public static String getOnconArrived(Message m) {
        ArrivedPacket arriverPacket = (ArrivedPacket) m.getExtension("x", "jabber:x:oncon_arrived");
        return arriverPacket != null ? arriverPacket.arrived : "0";
    }


    public static String getQuote(Message m) {
        QuotePacket quote = (QuotePacket) m.getExtension("x", "jabber:x:oncon_quote");
        // Returns an empty string rather than null when no quote extension is present;
        // buildSIXmppMessage passes the result straight to setQuoteFromMsg.
        return quote != null ? quote.quote : "";
    }


    /**
     * 去除消息中的下载地址前缀（兼容 HTTP/HTTPS）
     */
    public static String stripDownloadUrl(String url) {
        // url must be non-null. replace removes every occurrence, not only a leading one, and the
        // HTTPS constant is checked only when the HTTP one is absent. For example,
        // Constants.DOWNLOAD_URL + "abc" becomes "abc", and a url with neither constant is
        // returned unchanged.
        if (url.contains(Constants.DOWNLOAD_URL)) {
            url = url.replace(Constants.DOWNLOAD_URL, "");
        } else if (url.contains(Constants.DOWNLOAD_URL_HTTPS)) {
            url = url.replace(Constants.DOWNLOAD_URL_HTTPS, "");
        }
        return url;
    }

    /**
     * 解析时长字段timeLength（兼容 String/Long/Integer）
     * @param sixmppmessage 目标消息对象
     * @param jsonObject 包含timeLength字段的JSON
     */
    private static void parseTimeLength(SIXmppMessage sixmppmessage,JSONObject jsonObject) throws JSONException {
        // A string value that StringUtils.isNull accepts becomes 0; any other string goes through
        // Long.parseLong. Its NumberFormatException is not a JSONException and reaches the
        // caller's catch of Throwable. A Double or other value type leaves the field unchanged,
        // and attachement must already be non-null.
        Object o = jsonObject.opt("timeLength");
        if(jsonObject.has("timeLength")) {
            if (o instanceof String) {
                String fileTimeLenth = jsonObject.getString("timeLength");
                sixmppmessage.attachement.fileTimeLength = StringUtils.isNull(fileTimeLenth)?0:Long.parseLong(fileTimeLenth);
            } else if (o instanceof Long) {
                sixmppmessage.attachement.fileTimeLength = jsonObject.getLong("timeLength");
            } else if (o instanceof Integer) {
                sixmppmessage.attachement.fileTimeLength = jsonObject.getInt("timeLength");
            }
        }
    }

    /**
     * 解析图片消息宽度
     */
    private static void parseWidth(SIXmppMessage sixmppmessage,JSONObject jsonObject) throws JSONException {
        // Same dispatch as parseTimeLength, but a Long value is narrowed to int by the cast.
        Object o = jsonObject.opt("width");
        if(jsonObject.has("width")) {
            if (o instanceof String) {
                String width = jsonObject.getString("width");
                sixmppmessage.attachement.width = StringUtils.isNull(width)?0:Integer.parseInt(width);
            } else if (o instanceof Long) {
                sixmppmessage.attachement.width = (int) jsonObject.getLong("width");
            } else if (o instanceof Integer) {
                sixmppmessage.attachement.width = jsonObject.getInt("width");
            }
        }
    }

    /**
     * 解析图片消息高度
     */
    private static void parseHeight(SIXmppMessage sixmppmessage,JSONObject jsonObject) throws JSONException {
        // Mirrors parseWidth for the height key.
        Object o = jsonObject.opt("height");
        if(jsonObject.has("height")) {
            if (o instanceof String) {
                String height = jsonObject.getString("height");
                sixmppmessage.attachement.height = StringUtils.isNull(height)?0:Integer.parseInt(height);
            } else if (o instanceof Long) {
                sixmppmessage.attachement.height = (int) jsonObject.getLong("height");
            } else if (o instanceof Integer) {
                sixmppmessage.attachement.height = jsonObject.getInt("height");
            }
        }
    }

    /**
     * 快捷转换方法：默认非群聊
     * @param message 原始XMPP消息
     * @param sourceType 消息方向（发送/接收）
     */
    public static SIXmppMessage toSIXmppMessage(final Message message,
                                         final SIXmppMessage.SourceType sourceType) {
        // Always builds the message as a P2P chat; group messages must go through
        // buildSIXmppMessage with isGroupChat set to true.
        return buildSIXmppMessage(message, sourceType, false);
    }

    /**
     * Both getFrom and getTo must be non-null, as toString is called on each. Returns null only
     * for a received group message whose sender JID has no "/" part. Example: a received group
     * message from "g1@conf/bob_2" to "me@host" gives threadId "g1", from "bob" and to "g1". The
     * same stanza received as P2P gives threadId and from "g1" and to "me".
     */
    public static SIXmppMessage buildSIXmppMessage(final Message message,
                                            final SIXmppMessage.SourceType sourceType, final boolean isGroupChat) {
        SIXmppMessage sixmppmessage = new SIXmppMessage();
        sixmppmessage.chatType = isGroupChat ? SIXmppThreadInfo.Type.GROUP : SIXmppThreadInfo.Type.P2P;
        sixmppmessage.id = message.getStanzaId();
        String from = message.getFrom().toString();
        String to = message.getTo().toString();
        // 接收消息取发送方，发送消息取接收方作为会话ID
        sixmppmessage.threadId = sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE
                ? from.split("@")[0] : to.split("@")[0];

        // 解析发送者：群聊接收消息取JID中“/”之后的部分，其他场景取“@”之前的部分
        sixmppmessage.from = (isGroupChat && sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE)? (from.split("/").length > 1 ?from.split("/")[1] : null) : from.split("@")[0];
        if (sixmppmessage.from == null)
            return null;
        // 群聊接收消息去掉“_”之后的后缀
        if (isGroupChat && sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE && sixmppmessage.from.indexOf("_") > -1) {
            // Only the text before the first underscore is kept, e.g. "bob_2_x" becomes "bob".
            sixmppmessage.from = sixmppmessage.from.split("_")[0];
        }
        // In a received group message the recipient is the group itself, so to reuses threadId
        // instead of the local user's id.
        sixmppmessage.to = isGroupChat && sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE ?  sixmppmessage.threadId  : to.split("@")[0];
        sixmppmessage.device = DevicePacket.getDeviceIdByMessage(message);
        sixmppmessage.atList = AtPacket.getAtIdByMessage(message);
        // This is 0 when the stanza carries no delay extension.
        sixmppmessage.time = getMessageTime(message);
        sixmppmessage.onconActive = getOnconActive(message);
        sixmppmessage.onconArrived = getOnconArrived(message);
        sixmppmessage.offline = OfflinePacket.getOfflineByMessage(message);
        sixmppmessage.setQuoteFromMsg(getQuote(message));
        // This is assigned before applyTextContent, so call messages keep the sourceType that
        // applyTextContent sets for them.
        sixmppmessage.sourceType = sourceType;
        String content = getMessageBody(message);
        applyTextContent(sixmppmessage, content);
        return sixmppmessage;
    }

    /**
     * 解析filetime字段到fileTimeLength（兼容 String/Long/Integer）
     */
    private static void parseFileTime(SIXmppMessage sixmppmessage,JSONObject jsonObject) throws JSONException {
        // Same dispatch as parseTimeLength but for the filetime key. Both write fileTimeLength:
        // audio messages use filetime and video messages use timeLength.
        Object o = jsonObject.opt("filetime");
        if(jsonObject.has("filetime")) {
            if (o instanceof String) {
                String fileTime = jsonObject.getString("filetime");
                sixmppmessage.attachement.fileTimeLength = StringUtils.isNull(fileTime)?0:Long.parseLong(fileTime);
            } else if (o instanceof Long) {
                sixmppmessage.attachement.fileTimeLength = jsonObject.getLong("filetime");
            } else if (o instanceof Integer) {
                sixmppmessage.attachement.fileTimeLength = jsonObject.getInt("filetime");
            }
        }
    }

    /**
     * 解码并解密Base64编码的JSON内容（去除"JSON[["前缀和"]]"后缀）
     */
    public static String decodeContent(String src) {
        String json;
        // Any failure in unwrapping, Base64 decoding or decryption is logged and yields an empty
        // string, never null.
        try {
            // Base64 text contains no ']', so the first "]]" found is the closing suffix.
            // Unwrapped input is not rejected: it is decoded and decrypted as it stands.
            if (src != null && src.startsWith("JSON[[") && src.endsWith("]]")) {
                src = src.substring(src.indexOf("JSON[[") + "JSON[[".length(), src.indexOf("]]"));
            }
            json = new String(ContentCipher.decrypt(Base64.decode(src, Base64.NO_WRAP)));
        } catch (Throwable t) {
            Log.e(t);
            return "";
        }
        return json;
    }

    /**
     * 加密内容并编码为Base64，包装JSON标识
     */
    public static String encodeContent(String src) {
        String content;
        try {
            // NO_WRAP keeps the Base64 text on one line, so the wrapped result passes
            // isJsonWrapped and decodeContent's substring. On failure an empty string is returned,
            // which isJsonWrapped rejects.
            content = new String(Base64.encode(ContentCipher.encrypt(src), Base64.NO_WRAP));
            content = "JSON[[" + content + "]]";
        } catch (Throwable t) {
            Log.e(t);
            return "";
        }
        return content;
    }

    /**
     * 解析Base64编码的JSON字符串为JSONObject
     */
    public static JSONObject decodeJsonObject(String src) {
        JSONObject decodeJSONObject = null;
        try {
            // When decoding fails, decodeContent returns an empty string, the JSONObject
            // constructor throws, and this method returns null; callers must check for null.
            decodeJSONObject = new JSONObject(decodeContent(src));
        } catch (Throwable t) {
            Log.e(t);
        }
        return decodeJSONObject;
    }

    /**
     * 检查内容是否包含Base64编码的JSON（以"JSON[["开头，"]]"结尾）
     */
    public static boolean isJsonWrapped(String src) {
        // Only the envelope is checked and the payload is not validated, so "JSON[[x]]" also
        // passes.
        return src != null && src.startsWith("JSON[[") && src.endsWith("]]");
    }

    /**
     * 核心处理：根据消息类型解析内容，填充SIXmppMessage的业务字段（附件/撤回/通话等）
     * @param sixmppmessage 待填充的消息对象
     * @param content 消息正文内容
     */
    public static void applyTextContent(SIXmppMessage sixmppmessage, String content) {
        // Content that is neither wrapped nor starts with the extend prefix leaves every field
        // untouched, and so does a null content.
        if (isJsonWrapped(content)) {
            // The wrapped, still-encrypted text is kept in textContent, and the decrypted JSON
            // goes to deTextContent.
            sixmppmessage.textContent = content;

            // Key names and type codes are local constants, and encodeAttachment keeps its own
            // copies, so a renamed key must be changed in both methods.
            String LABEL = "label";
            String TYPE = "type";

            String URL = "url";
            String NAME = "name";
            String SIZE = "size";
            String EXPIRE_TIME = "expireTime";

            String SMALL_FILE_SIZE = "smallfileid";
            String FILE_NAME = "filename";
            String FILE_ID = "fileid";

            String CALLER = "caller";
            String CALLEE = "callee";
            String CALLSTATUS="callStatus";

            String TEXT_TYPE_FILE = "108";
            String TEXT_TYPE_IMG = "191";
            String TEXT_TYPE_AUDIO = "192";
            String TEXT_TYPE_VIDEO = "193";
            String TEXT_TYPE_LOCATION = "194";
            String TEXT_TYPE_THREAD = "195";
            String TEXT_TYPE_PUBLIC = "196";
            String TEXT_TYPE_LINKMAN = "198";
            String TEXT_TYPE_CARD = "199";
            String TEXT_TYPE_BEST_COUNSEL = "203";
            String TEXT_TYPE_TEXT = "200";
            String TEXT_TYPE_MULTIPLE_LINK = "202";
            String TEXT_TYPE_MICRO = "204";
            String TEXT_TYPE_JIUJIAO = "jiujiao";
            String TEXT_TYPE_SHOP = "206";
            String TEXT_TYPE_RECOMBUSS_JIUJIAO = "207";
            String TEXT_TYPE_RECOMBUSS_ZHAIBIZZHAI = "208";
            String TEXT_TYPE_X123 = "214";
            String TEXT_TYPE_BLESS = "178";
            String TEXT_TYPE_CALL = "179";
            String TEXT_TYPE_VIDEO_CALL = "180";


            try {
                // 解码Base64内容为原始JSON字符串
                sixmppmessage.deTextContent = decodeContent(content);
                Log.d(sixmppmessage.id+":"+sixmppmessage.deTextContent);
                // If decryption failed, deTextContent is empty and this constructor throws. The
                // catch below then leaves contentType, label and attachment untouched.
                JSONObject jsonObject = new JSONObject(sixmppmessage.deTextContent);
                final String type = jsonObject.optString(TYPE);
                // contentType takes the raw type before branching, so an exception inside a branch
                // still leaves the type recorded. Only types matched by no branch are replaced
                // with "10000" below.
                sixmppmessage.contentType = type;
                String label = jsonObject.optString(LABEL);
                MessageLabel systemTag = MessageLabel.system;
                // A missing label reads as an empty string and, like any unknown value, maps to
                // MessageLabel.common.
                if (systemTag.value.equals(label)){
                    sixmppmessage.label = systemTag;
                }else{
                    MessageLabel refresh = MessageLabel.refresh;
                    if (refresh.value.equals(label)){
                        sixmppmessage.label = refresh;
                    }else{
                        sixmppmessage.label = MessageLabel.common;
                    }
                }

                // 文件类消息
                if (TextUtils.equals(TEXT_TYPE_FILE, type)) {
                    // An existing attachment object is reused, so fields not written here keep
                    // their earlier values.
                    if (sixmppmessage.attachement == null) {
                        sixmppmessage.attachement = new SIXmppMessage.AttachmentFile();
                    }
                    // File messages read url, name and size through opt defaults, so missing keys
                    // never throw here. The image, audio and video branches use getString, which
                    // does throw on a missing key.
                    sixmppmessage.attachement.fileUrl = MessageConverter.stripDownloadUrl(jsonObject.optString(URL));
                    sixmppmessage.attachement.filename = jsonObject.optString(NAME);
                    sixmppmessage.attachement.filesize = jsonObject.optLong(SIZE, 0);
                    sixmppmessage.attachement.expireTime =  jsonObject.optString(EXPIRE_TIME);
                } else if (TextUtils.equals("172", type) || TextUtils.equals("176", type)
                            || TextUtils.equals(TEXT_TYPE_MULTIPLE_LINK, type) ||TextUtils.equals(TEXT_TYPE_X123, type)) {
                } else if (TextUtils.equals(TEXT_TYPE_IMG, type)) {
                    if (sixmppmessage.attachement == null) {
                        sixmppmessage.attachement = new SIXmppMessage.AttachmentFile();
                    }
                    // getString throws when fileid, smallfileid or filename is missing. The outer
                    // catch then ends the branch, so size, width and height are not read.
                    sixmppmessage.attachement.fileid = stripDownloadUrl(jsonObject.getString(FILE_ID));
                    sixmppmessage.attachement.smallfileid = MessageConverter.stripDownloadUrl(jsonObject.getString(SMALL_FILE_SIZE));
                    sixmppmessage.attachement.filename = jsonObject.getString(FILE_NAME);
                    // filesize, width and height are optional and accept either string or integer
                    // JSON values.
                    parseFileSize(sixmppmessage, jsonObject);
                    parseWidth(sixmppmessage, jsonObject);
                    parseHeight(sixmppmessage, jsonObject);
                } else if (TextUtils.equals(TEXT_TYPE_AUDIO, type)) {
                    if (sixmppmessage.attachement == null) {
                        sixmppmessage.attachement = new SIXmppMessage.AttachmentFile();
                    }
                    sixmppmessage.attachement.fileid = stripDownloadUrl(jsonObject.getString(FILE_ID));
                    sixmppmessage.attachement.smallfileid = stripDownloadUrl(jsonObject.getString(SMALL_FILE_SIZE));
                    sixmppmessage.attachement.filename = jsonObject.getString(FILE_NAME);
                    parseFileSize(sixmppmessage, jsonObject);
                    parseFileTime(sixmppmessage, jsonObject);
                    parseWidth(sixmppmessage, jsonObject);
                    parseHeight(sixmppmessage, jsonObject);
                } else if (TextUtils.equals(TEXT_TYPE_VIDEO, type)) {
                    if (sixmppmessage.attachement == null) {
                        sixmppmessage.attachement = new SIXmppMessage.AttachmentFile();
                    }
                    sixmppmessage.attachement.fileid = stripDownloadUrl(jsonObject.getString(FILE_ID));
                    sixmppmessage.attachement.filename = jsonObject.getString(FILE_NAME);
                    parseFileSize(sixmppmessage, jsonObject);
                    // Video duration comes from the timeLength key, while audio reads filetime.
                    parseTimeLength(sixmppmessage, jsonObject);

                } else if (TextUtils.equals(TEXT_TYPE_PUBLIC, type)
                            || TextUtils.equals(TEXT_TYPE_THREAD, type)
                            || TextUtils.equals(TEXT_TYPE_LINKMAN, type)
                            || TextUtils.equals(TEXT_TYPE_LOCATION, type)
                            || TextUtils.equals(TEXT_TYPE_CARD, type)
                            || TextUtils.equals(TEXT_TYPE_BEST_COUNSEL, type)
                            || TextUtils.equals(TEXT_TYPE_SHOP, type)
                            || type.startsWith(TEXT_TYPE_JIUJIAO)
                            || TextUtils.equals(TEXT_TYPE_TEXT, type)
                            || TextUtils.equals(TEXT_TYPE_RECOMBUSS_JIUJIAO, type)
                            || TextUtils.equals(TEXT_TYPE_RECOMBUSS_ZHAIBIZZHAI, type)
                        ) {
                } else if (TextUtils.equals(TEXT_TYPE_MICRO, type)) {
                    // 记录被撤回的消息ID
                    sixmppmessage.withdrawMsgId = jsonObject.optString("msgId");
                } else if (TextUtils.equals(TEXT_TYPE_BLESS, type)) {
                } else if (TextUtils.equals(TEXT_TYPE_CALL, type)) {
                    // A missing caller, callee or callStatus throws and ends the branch, leaving
                    // sourceType as the caller of this method set it.
                    sixmppmessage.caller=jsonObject.getString(CALLER);
                    sixmppmessage.callee=jsonObject.getString(CALLEE);
                    // isSend is true when the logged-in user placed the call.
                    boolean isSend=TextUtils.equals(sixmppmessage.caller, ConnectionManager.getInstance().getUsername());
                    sixmppmessage.callStatus=jsonObject.getString(CALLSTATUS);
                    // 超时状态特殊处理
                    if (SIXmppMessage.CallStatus_conf_Overtime.equals(sixmppmessage.callStatus)) {
                        // For the overtime status the direction follows the caller. The caller's
                        // copy is SEND_MESSAGE; the callee's copy is RECEIVE_MESSAGE and is
                        // flagged as new and unclicked.
                        if (isSend){
                            sixmppmessage.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
                        }else {
                            sixmppmessage.sourceType = SIXmppMessage.SourceType.RECEIVE_MESSAGE;
                            sixmppmessage.newMsgFlag = SIXmppMessage.NewMsgFlag_Y;
                            sixmppmessage.clicked = SIXmppMessage.Clicked_N;
                        }
                    } else {
                        // 其他状态交换sourceType
                        if (isSend){
                            // For any other status the direction is inverted. For example, a
                            // non-overtime call placed by the logged-in user becomes
                            // RECEIVE_MESSAGE.
                            sixmppmessage.sourceType = SIXmppMessage.SourceType.RECEIVE_MESSAGE;
                        }else {
                            sixmppmessage.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
                        }
                    }
                    sixmppmessage.contentType=TEXT_TYPE_CALL;
                }else if(TextUtils.equals(TEXT_TYPE_VIDEO_CALL, type)){
                    sixmppmessage.caller=jsonObject.getString(CALLER);
                    sixmppmessage.callee=jsonObject.getString(CALLEE);
                    // Video calls use the plain mapping: the caller's copy is SEND_MESSAGE and
                    // anyone else's is RECEIVE_MESSAGE, whatever the status.
                    sixmppmessage.sourceType = TextUtils.equals(sixmppmessage.caller, ConnectionManager.getInstance().getUsername()) ? SIXmppMessage.SourceType.SEND_MESSAGE : SIXmppMessage.SourceType.RECEIVE_MESSAGE;
                    sixmppmessage.callStatus=jsonObject.getString(CALLSTATUS);
                    sixmppmessage.contentType=TEXT_TYPE_VIDEO_CALL;
                }else {
                    // Any type not matched above, including an empty or missing type, is reported
                    // as "10000".
                    sixmppmessage.contentType = "10000";
                }
            } catch (Throwable e) {
                // Errors are only logged; fields set before the failure stay on the message.
                Log.e(e);
            }

        } else if(content != null && content.startsWith("m1_extend_msg@@@ralreno-oncon@@@v1.0")){
            // m1_extend_msg@@@ralreno-oncon@@@v1.0{||| type=15 ||| subtype = 1 ||| nickname = 个人创建的群01
            sixmppmessage.textContent = content;
            // Example: "prefix||| type=15 ||| subtype = 4 ||| opt = invite" gives contentType
            // "15_4_invite".
            HashMap<String, String> extendMap = parseExtendFields(content);
            String type = extendMap.get("type");
            String subType = extendMap.get("subtype");
            // Type 15 subtypes not listed here, and opt or affiliation values that match no case,
            // leave contentType unchanged.
            if("15".equals(type)){
                if("1".equals(subType)){
                    sixmppmessage.contentType = "15_1";
                }else if("6".equals(subType)){
                    sixmppmessage.contentType = "15_6";
                }else if("5".equals(subType)){//群角色变更
                    String opt = extendMap.get("opt");
                    String affiliation = extendMap.get("affiliation");
                    if ("change".equals(opt)){
                        sixmppmessage.contentType = "15_5_role";
                    }else if("set".equals(opt)){
                        // With opt "set", affiliation 10 maps to the same "15_5_role" as opt
                        // "change". Affiliations 20 and 30 map to the set and set-cancel codes.
                        if ("10".equals(affiliation)){
                            sixmppmessage.contentType = "15_5_role";
                        }
                        else if ("20".equals(affiliation)){
                            sixmppmessage.contentType = "15_5_role_set";
                        }else if ("30".equals(affiliation)){
                            sixmppmessage.contentType = "15_5_role_set_cancel";
                        }
                    }
                }else if("4".equals(subType)){//群成员变更
                    String opt = extendMap.get("opt");
                    // kick, leave and unreg all map to the same "15_4_remove" code.
                    if ("kick".equals(opt)||"leave".equals(opt)||"unreg".equals(opt)){
                        sixmppmessage.contentType = "15_4_remove";
                    }
                    else if ("invite".equals(opt)){
                        sixmppmessage.contentType = "15_4_invite";
                    }
                }else if("7".equals(subType)){
                    sixmppmessage.contentType = "15_7";
                }
            }else if("42".equals(type)){
                // Each listed type copies its code into contentType. Type 214 is the exception: it
                // keeps whatever contentType the message already had.
                sixmppmessage.contentType = "42";
                sixmppmessage.textContent = content;
            }else if("63".equals(type)){
                sixmppmessage.contentType = "63";
                sixmppmessage.textContent = content;
            }
            else if("16".equals(type)){
                sixmppmessage.contentType = "16";
                sixmppmessage.textContent = content;
            }else if("3".equals(type)){
                sixmppmessage.contentType = "3";
                sixmppmessage.textContent = content;
            }
            else if("214".equals(type)){
                // 214 不修改contentType
            }else if("50".equals(type)) {
                sixmppmessage.contentType = "50";
                sixmppmessage.textContent = content;
            }else if("73".equals(type)) {
                sixmppmessage.contentType = "73";
                sixmppmessage.textContent = content;
            }else if("65".equals(type)){
                sixmppmessage.contentType = "65";
                sixmppmessage.textContent = content;
            }else if("55".equals(type)){
                sixmppmessage.contentType = "55";
                sixmppmessage.textContent = content;
            }else if("22".equals(type)){
                sixmppmessage.contentType = "22";
                sixmppmessage.textContent = content;
            }else if("64".equals(type)){
                sixmppmessage.contentType = "64";
                sixmppmessage.textContent = content;
            }else if("66".equals(type)){
                sixmppmessage.contentType = "66";
                sixmppmessage.textContent = content;
            }else if("71".equals(type)){
                sixmppmessage.contentType = "71";
                sixmppmessage.textContent = content;
            }else{
                // Unknown types, including a missing type key, become "10000", as in the JSON
                // branch.
                sixmppmessage.contentType = "10000";
                sixmppmessage.textContent = content;
            }
        }
    }

    /**
     * 解析文件大小（filesize字段，兼容 String/Long/Integer）
     */
    private static void parseFileSize(SIXmppMessage sixmppmessage,JSONObject jsonObject) throws JSONException {
        // Same dispatch as parseTimeLength, for the filesize key. Image and audio messages use
        // this key, while file messages read size in applyTextContent.
        Object o = jsonObject.opt("filesize");
        if(jsonObject.has("filesize")) {
            if (o instanceof String) {
                String fileSize = jsonObject.getString("filesize");
                sixmppmessage.attachement.filesize = StringUtils.isNull(fileSize) ? 0 : Long.parseLong(fileSize);
            } else if (o instanceof Long) {
                sixmppmessage.attachement.filesize = jsonObject.getLong("filesize");
            } else if (o instanceof Integer) {
                sixmppmessage.attachement.filesize = jsonObject.getInt("filesize");
            }
        }
    }

    /**
     * 解析自定义扩展字段（格式：key=value，分隔符"|||"，首段为前缀，跳过）
     * 例：前缀|||type=15|||subtype=1
     */
    public static HashMap<String, String> parseExtendFields(String message) {
        // Never returns null; null or empty input gives an empty map.
        HashMap<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(message)) {
            return result;
        }
        // split takes a regex, so each pipe is escaped to split on the literal "|||". The first
        // part is the prefix and is skipped.
        String[] parts = message.split("\\|\\|\\|");
        if (parts != null && parts.length > 1) {
            for (int i = 1; i < parts.length; i++) {
                String str = parts[i];
                int index = str.indexOf("=");
                // index > 0 skips parts that have no "=" and parts with an empty key.
                if (index > 0) {
                    String key = str.substring(0, index).trim();
                    // Keys and values are trimmed, a part ending in "=" gets an empty value, and a
                    // later duplicate key overwrites an earlier one. For example, "p||| type = 15
                    // |||x|||type=3" yields type "3".
                    String value = index < str.length() - 1 ? str.substring(index + 1).trim() : "";
                    result.put(key, value);
                }
            }
        }
        return result;
    }


    /**
     * 编码消息附件内容（根据消息类型，将附件字段回写到JSON）
     */
    public static void encodeAttachment(SIXmppMessage sixmppmessage) {

        // contentType must be non-null, because switching on a null String throws. For the four
        // handled types, textContent must hold a wrapped envelope and attachement must be set.
        final String FILE_TYPE = "fileType";
        final String EXPIRE_TIME = "expireTime";
        final String TEXT_TYPE_FILE = "108";
        final String TEXT_TYPE_IMG = "191";
        final String TEXT_TYPE_AUDIO = "192";
        final String SMALL_FILE_SIZE = "smallfileid";
        final String FILE_SIZE = "filesize";
        final String FILE_NAME = "filename";
        final String FILE_ID = "fileid";
        final String WIDTH = "width";
        final String TEXT_TYPE_VIDEO = "193";
        final String FILE_URL = "url";
        final String FILE_TIME="filetime";
        final String FILE_TIME_LENGTH="timeLength";
        // case labels need compile-time constants, which these final locals are. Types other than
        // 108, 191, 192 and 193 leave textContent as it is.
        switch (sixmppmessage.contentType) {
            case TEXT_TYPE_FILE:
                try {
                    // If textContent cannot be decoded, decodeJsonObject returns null and the
                    // first put throws. The catch logs the error and textContent keeps its old
                    // value.
                    JSONObject jsonObject = MessageConverter.decodeJsonObject(sixmppmessage.textContent);
                    jsonObject.put(FILE_URL, sixmppmessage.attachement.fileUrl);
                    jsonObject.put(FILE_NAME, sixmppmessage.attachement.filename);
                    jsonObject.put(FILE_SIZE, sixmppmessage.attachement.filesize);
                    // Both filename/filesize and name/size are written; applyTextContent reads
                    // name and size back for file messages.
                    jsonObject.put("name", sixmppmessage.attachement.filename);
                    jsonObject.put("size", sixmppmessage.attachement.filesize);
                    // 文件消息默认设为file类型
                    jsonObject.put(FILE_TYPE, "file");
                    jsonObject.put(EXPIRE_TIME,sixmppmessage.attachement.expireTime);
                    // textContent is replaced by a freshly encrypted envelope; deTextContent is
                    // not updated here.
                    sixmppmessage.textContent = MessageConverter.encodeContent(jsonObject.toString());
                } catch (Throwable e) {
                    Log.e(e);
                }
                break;
            case TEXT_TYPE_IMG:
                try {
                    JSONObject jsonObject = MessageConverter.decodeJsonObject(sixmppmessage.textContent);
                    // These keys match the ones applyTextContent reads for type 191, so decoding
                    // the result restores the same attachment fields.
                    jsonObject.put(FILE_ID, sixmppmessage.attachement.fileid);
                    jsonObject.put(SMALL_FILE_SIZE, sixmppmessage.attachement.smallfileid);
                    jsonObject.put(FILE_NAME, sixmppmessage.attachement.filename);
                    jsonObject.put(FILE_SIZE, sixmppmessage.attachement.filesize);
                    jsonObject.put( WIDTH,sixmppmessage.attachement.width);
                    jsonObject.put(  "height",sixmppmessage.attachement.height);
                    sixmppmessage.textContent = MessageConverter.encodeContent(jsonObject.toString());
                } catch (Throwable e) {
                    Log.e(e);
                }
                break;
            case TEXT_TYPE_AUDIO:
                try {
                    JSONObject jsonObject = MessageConverter.decodeJsonObject(sixmppmessage.textContent);
                    jsonObject.put(FILE_ID, sixmppmessage.attachement.fileid);
                    jsonObject.put(SMALL_FILE_SIZE, sixmppmessage.attachement.smallfileid);
                    jsonObject.put(FILE_NAME, sixmppmessage.attachement.filename);
                    jsonObject.put(FILE_SIZE, sixmppmessage.attachement.filesize);
                    // Audio stores its duration under filetime, the key that parseFileTime reads
                    // back.
                    jsonObject.put(FILE_TIME, sixmppmessage.attachement.fileTimeLength);
                    jsonObject.put( WIDTH,sixmppmessage.attachement.width);
                    jsonObject.put(  "height",sixmppmessage.attachement.height);
                    sixmppmessage.textContent = MessageConverter.encodeContent(jsonObject.toString());

                } catch (Throwable e) {
                    Log.e(e);
                }
                break;
            case TEXT_TYPE_VIDEO:
                try {
                    JSONObject jsonObject = MessageConverter.decodeJsonObject(sixmppmessage.textContent);
                    jsonObject.put(FILE_ID, sixmppmessage.attachement.fileid);
                    jsonObject.put(FILE_NAME, sixmppmessage.attachement.filename);
                    jsonObject.put(FILE_SIZE, sixmppmessage.attachement.filesize);
                    // Video stores its duration under timeLength, matching parseTimeLength.
                    jsonObject.put(FILE_TIME_LENGTH, sixmppmessage.attachement.fileTimeLength);
                    sixmppmessage.textContent = MessageConverter.encodeContent(jsonObject.toString());

                } catch (Throwable e) {
                    Log.e(e);
                }
                break;
            default:
                break;
        }
    }

}
