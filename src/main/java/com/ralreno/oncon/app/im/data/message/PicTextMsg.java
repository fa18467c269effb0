/*
 * Models a rich-text chat message whose raw text mixes plain text, @ mentions and bracketed image
 * markers of the form "[thumbnail$big]". parseFromJson stores the text and calls handleContent,
 * which rewrites mentions through handleAtContent. handleContent then splits the text into a list
 * of PicTextMsgContent segments (mention, text or image), builds the brief summary and downloads
 * each thumbnail into the temp dir. The show methods render the text into a TextView as HTML, with
 * image markers turned into img tags or "[图片]" placeholders. A quoted message is resolved from
 * IMDataManager in parseMsg, and its deleted or revoked state is looked up again on each call. Big
 * images download on a background thread and report progress through IMSDKListener, and every file
 * write passes through downloadImage, which refuses paths outside the temp dir.
 */
package com.ralreno.oncon.app.im.data.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.ContantsPath;
import com.ralreno.core.util.FileCore;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.app.im.IMSDKListener;
import com.ralreno.oncon.app.im.MessageFactory;
import com.ralreno.oncon.app.im.util.IMUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicTextMsg extends N000Msg {
    /**
     * At and NAt are the "1"/"0" results of isAt; At is also the dataType given to mention
     * segments.
     */
    public static final String At = "1";
    public static final String NAt = "0";
    /**
     * After handleAtContent runs, this holds the converted text, not the raw one kept in
     * sourceText.
     */
    public String text = "";//富文本外层的text字段
    /** The text with the @ mentions turned into names. */
    public String body = "";
    /**
     * Cached JSON: returned unchanged ("{}" at first) while dataList is empty, otherwise rebuilt
     * on every getJsonData call.
     */
    private String jsonData = "{}";   //富文本json数据
    /**
     * Cleared and refilled by each parse; getData hands out this same list, so callers see later
     * reparses.
     */
    private final List<PicTextMsgContent> dataList = new ArrayList<PicTextMsgContent>();   //解析的富文本数据
    /**
     * Null until handleContent has parsed the text; toString appends it as is.
     */
    private String brief;
    /**
     * Set before the mention conversion so collectAtMemberUuids can still see the raw mention
     * tokens.
     */
    private String sourceText;  //原始内容，包括at
    private BaseMessage quoteMsg;
    /**
     * Handed to a new MsgTextImageTagHandler on every render, so it must be set before the text is
     * shown.
     */
    private OnImageClickListener imageClickListener;

    @Override
    public void decorateSearch(String searchText) {
        // 富文本不处理搜索高亮
    }

    public PicTextMsg() {
        // parseMsg sets this again after super.parseMsg.
        this.contentType = "PicText";
    }

    //富文本单项数据
    public static class PicTextMsgContent{
        private String dataType = ""; //富文本数据类型 1 表示@的人 ; 2 文字; 3 图片
        private String nickname = ""; //@的人昵称
        private String uuid = ""; //@人的key
        private String text = ""; //包括@内容和富文本数据
        private String thumbnailUrl = "";  //缩略图的url
        private String bigImgUrl = "";  //大图的url
        private String thumbnailPath = "";  //缩略图的path
        private String bigImgPath = "";   //大图的path

        public PicTextMsgContent() {
        }

        /**
         * The static assign helpers store a value and return it, so the parsers can set a field
         * and reuse the value in one expression.
         */
        public static String assignDataType(PicTextMsgContent picTextMsgContent, String dataType){
            picTextMsgContent.dataType = dataType;
            return dataType;
        }

        public static String readNickname(PicTextMsgContent picTextMsgContent){
            return picTextMsgContent.nickname;
        }
        public static String assignNickname(PicTextMsgContent picTextMsgContent, String nickname){
            picTextMsgContent.nickname = nickname;
            return nickname;
        }
        public static String assignUuid(PicTextMsgContent picTextMsgContent, String uuid){
            picTextMsgContent.uuid = uuid;
            return uuid;
        }

        public static String assignText(PicTextMsgContent picTextMsgContent, String text){
            picTextMsgContent.text = text;
            return text;
        }

        /**
         * 获取 BigImgPath
         */
        public String getBigImgPath() {
            return bigImgPath;
        }

        /**
         * 获取 BigImgUrl
         */
        public String getBigImgUrl() {
            return bigImgUrl;
        }

        /**
         * 获取 DataType
         */
        public String getDataType() {
            return dataType;
        }

        /**
         * 获取 Nickname
         */
        public String getNickname() {
            return nickname;
        }

        /**
         * 获取 Text
         */
        public String getText() {
            return text;
        }

        /**
         * 获取 ThumbnailPath
         */
        public String getThumbnailPath() {
            return thumbnailPath;
        }

        /**
         * 获取 ThumbnailUrl
         */
        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        /**
         * 获取 Uuid
         */
        public String getUuid() {
            return uuid;
        }

        /**
         * 设置 bigImgPath
         */
        public void setBigImgPath(String bigImgPath) {
            this.bigImgPath = bigImgPath;
        }

        /**
         * 设置 bigImgUrl
         */
        public void setBigImgUrl(String bigImgUrl) {
            this.bigImgUrl = bigImgUrl;
        }

        /**
         * 设置 DataType
         */
        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        /**
         * 设置 Nickname
         */
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * 设置 Text
         */
        public void setText(String text) {
            this.text = text;
        }

        /**
         * 设置 thumbnailPath
         */
        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        /**
         * 设置 thumbnailUrl
         */
        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        /**
         * 设置 Uuid
         */
        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    //消息详情展示
    public void showDetailMessage(Context context, TextView contentTV, int defaultTextColor) {
        // With empty text the TextView is left untouched and keeps whatever it showed before.
        if (!TextUtils.isEmpty(text)) {
            // 转义HTML字符
            String htmlText = TextUtils.htmlEncode(text);
            // 换行转为<br/>
            SpannableString spannable = new SpannableString(htmlText);
            String fullText = spannable.toString();
            // "\r\n" is replaced before the single characters so a CRLF becomes one break, e.g.
            // "a\r\nb" gives "a<br/>b", not two breaks.
            String newFullText = fullText.replaceAll("\r\n", "<br/>").replaceAll("\n", "<br/>").replaceAll("\r", "<br/>");
            // Matches one bracket pair with no brackets inside, so in "[[a.jpg$b.jpg]" only
            // "[a.jpg$b.jpg]" matches.
            Pattern pImg = Pattern.compile("\\[[^\\[\\]]*\\]");
            Spanned htmlSpanned = null;
            Matcher mImg = pImg.matcher(newFullText);
            SpannableString value = null;

            // This only tests for a marker; buildSpannedText creates its own matcher and scans
            // from the start.
            if (mImg.find()) {//带图片
                htmlSpanned = buildSpannedText(context, contentTV, pImg, newFullText, true, defaultTextColor);
                value = new SpannableString(htmlSpanned);
            } else {
                htmlSpanned = Html.fromHtml(newFullText);
                value = new SpannableString(htmlSpanned);
            }

            // LinkifySpannableUtils adds the link spans, and LinkMovementMethod makes them respond
            // to taps.
            SpannableString messageText = LinkifySpannableUtils.setSpan(context, value);
            contentTV.setText(messageText);
            contentTV.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Same pipeline as showDetailMessage, but image markers become "[图片]" and the default color -1
     * is passed.
     */
    public void showBriefMessage(Context context, final TextView tv) {
        if (!TextUtils.isEmpty(text)) {
            // 转义HTML字符
            String htmlText = TextUtils.htmlEncode(text);
            // 换行转为<br/>
            SpannableString spannable = new SpannableString(htmlText);
            String fullText = spannable.toString();
            String newFullText = fullText.replaceAll("\r\n", "<br/>").replaceAll("\n", "<br/>").replaceAll("\r", "<br/>");
            Pattern pImg = Pattern.compile("\\[[^\\[\\]]*\\]");
            Spanned htmlSpanned = null;
            Matcher mImg = pImg.matcher(newFullText);
            SpannableString value = null;

            if (mImg.find()) {//带图片
                htmlSpanned = buildSpannedText(context, tv, pImg, newFullText, false, -1);
                value = new SpannableString(htmlSpanned);
            } else {
                htmlSpanned = Html.fromHtml(newFullText);
                value = new SpannableString(htmlSpanned);
            }

            SpannableString messageText = LinkifySpannableUtils.setSpan(context, value);
            tv.setText(messageText);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * With showBigImg, each image marker becomes an <img> tag whose src is the bare key, resolved
     * by MsgTextImageGetter; otherwise markers become "[图片]". brief is not changed.
     */
    private Spanned buildSpannedText(Context context, final TextView tv, Pattern pImg, String newFullText, boolean showBigImg, int defaultTextColor) {
        //查找图片标记并替换
        Spanned htmlSpanned = null;
        // The matcher walks the string as it was passed in, while replacements go into
        // newFullText. Because replace rewrites every copy, a repeated marker is fully rewritten
        // on its first hit and later hits change nothing.
        Matcher mImg = pImg.matcher(newFullText);

        if (mImg.find()) {//带图片
            mImg.reset();
            while (mImg.find()) {
                String emotion = mImg.group();

                if (!TextUtils.isEmpty(emotion)) {

                    String key = "";
                    if(emotion.contains("[")){
                        // Because the pattern allows no inner brackets, the key is the whole
                        // content between the brackets.
                        key = emotion.substring(emotion.indexOf("[") + 1, emotion.indexOf("]"));
                    }


                    // Bracketed text that StringUtils.isTextImgMsg rejects is left as literal
                    // text.
                    if (!TextUtils.isEmpty(key) && StringUtils.isTextImgMsg(key)) {
                        //[图片]
                        String tempStr = "[图片]";
                        // 展示大图时替换为img标签
                        String emotionPath = "";
                        String imgGroup = key;
                        // The placeholder text is taken from newFullText as it stands at that point.
                        String briefText = newFullText.replace(emotion, tempStr);
                        if (showBigImg) {
                            // The src is the bare key, e.g. "[a.jpg$b.jpg]" becomes "<img
                            // src='a.jpg$b.jpg'/>".
                            emotionPath = "<img src='" + imgGroup + "'/>";
                            newFullText = newFullText.replace(emotion, emotionPath);
                        } else {
                            newFullText = briefText;
                        }
                    }
                }
            }
            // MsgTextImageGetter turns each src into a drawable, and MsgTextImageTagHandler
            // receives the click listener.
            htmlSpanned = Html.fromHtml(newFullText, new MsgTextImageGetter(context, tv, defaultTextColor), new MsgTextImageTagHandler(context, imageClickListener));
        } else {//不带图片
            htmlSpanned = Html.fromHtml(TextUtils.htmlEncode(newFullText), new MsgTextImageGetter(context, tv, -1), new MsgTextImageTagHandler(context, imageClickListener));
        }
        return htmlSpanned;
    }

    //获得 图文消息的item
    public List<PicTextMsgContent> getData() {
        return dataList;
    }

    @Override
    public String getBrief() {
        return brief;
    }

    public String getJsonData() {
        // With no segments the cached value is returned, which is "{}" if nothing was ever built.
        if (dataList.size() > 0) {
            try {
                JSONObject json = new JSONObject();
                JSONArray array = new JSONArray();

                for(PicTextMsgContent msg : dataList)
                {
                    JSONObject item = new JSONObject();

                    // Only text and the four image fields are written; dataType, nickname and uuid
                    // are not. Example:
                    // {"list":[{"text":"hi","thumbnailUrl":"","bigImgUrl":"","thumbnailPath":"","bigImgPath":""}]}.
                    item.put("text", msg.getText());
                    item.put("thumbnailUrl", msg.getThumbnailUrl());
                    item.put("bigImgUrl", msg.getBigImgUrl());
                    item.put("thumbnailPath", msg.getThumbnailPath());
                    item.put("bigImgPath", msg.getBigImgPath());

                    array.put(item);
                }

                json.put("list", array);

                jsonData = json.toString();
            }catch (Exception e){
                // On a JSON error, jsonData keeps its previous value.
                e.printStackTrace();
            }
        }
        return jsonData;
    }

    @Override
    public void parseFromJson(JSONObject contentJson) {
        super.parseFromJson(contentJson);
        try {
            // A missing or JSON-null "text" becomes "", which then parses to an empty segment
            // list.
            text = contentJson.has("text") && !contentJson.isNull("text") ? contentJson.getString("text") : "";
            // Must run after text is set; if it throws, the error is only logged and the fields
            // may be partly updated.
            handleContent();
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    @Override
    public JSONObject toMsgJson() {
        JSONObject json = super.toMsgJson();
        try {
            // Writes the current text, which after handleContent is the converted form rather than
            // sourceText.
            json.put("text", text);
        } catch (Throwable e) {
            Log.e(e);
        }
        return json;
    }

    @Override
    public void parseMsg(SIXmppMessage msg) {
        super.parseMsg(msg);
        this.contentType = "PicText";
        try {
            if (msg.quoteMsg != null) {
                // Looks for a locally stored copy of the quoted message. If there is none, or its
                // content type is "42", the copy embedded in the incoming message is used instead.
                SIXmppMessage quoteMsg = IMDataManager.getInstance().getMessageById(threadId, msg.quoteMsg.id);
                if (quoteMsg == null || "42".equals(quoteMsg.contentType)) {
                    this.quoteMsg = MessageFactory.create(msg.quoteMsg);
                } else {
                    // The stored copy gets this thread's type as its chatType before it is
                    // wrapped.
                    quoteMsg.chatType = threadType;
                    this.quoteMsg = MessageFactory.create(quoteMsg);
                }
                if (this.quoteMsg != null) {
                    // threadId and threadType are copied so that getQuoteMsgState can later find
                    // the quote by thread and id.
                    this.quoteMsg.threadId = threadId;
                    this.quoteMsg.threadType = threadType;
                }
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    public String getRawDetail() {
        StringBuffer sb = new StringBuffer();
        sb.append("[富文本消息]");
        sb.append("\n[消息类型]：" + getContentType());
        try{
            // deTextContentJson comes from the superclass; any failure, such as null or a missing
            // key, leaves the content empty.
            sb.append("\n[消息内容]：" + deTextContentJson.getString("text"));
        }catch(Exception e){
            sb.append("\n[消息内容]：");
        }
        return sb.toString();
    }

    //处理@内容
    public void handleAtContent() {
        boolean group = isGroup();
        String threadUsername = "";
        // Only group chats pass the thread's username to convertAtInBody; single chats pass "".
        if (group) {
            SIXmppThreadInfo info = IMDataManager.getInstance().getThread(threadId);
            if (info != null) {
                threadUsername = info.username;
            }
        }
        // A second call would make sourceText the already-converted text.
        sourceText = text;
        text = IMUtil.convertAtInBody(threadUsername, sourceText, atList);
        body = text;
    }

    //解析富文本内容
    public void handleContent() {
        sourceText = text;
        handleAtContent();
        // Group messages with mentions are parsed from sourceText, so mention tokens become their
        // own segments, and loadGroupMembers runs first. All other messages parse the converted
        // text, with no mention segments.
        if (isGroup() && atList.size() > 0) {
            loadGroupMembers();
            collectAtMemberUuids();
        } else {
            loadAtUuidList();
        }
    }

    //是否@消息
    public String isAt() {
        // A null or empty atList gives NAt.
        if (atList == null || atList.size() == 0) {
            return NAt;
        }

        for (int i = 0; i < atList.size(); i++) {
            String uuid = atList.get(i);

            // Only received messages can count as At; a sent message always yields NAt. A match is
            // the current user's uuid or an entry that SIXmppGroupMember.isAll accepts.
            if (!isSend() && (uuid.equals(OnconSDK.getCurrentUUID())
                    || SIXmppGroupMember.isAll(uuid))) {
                return At;
            }
        }
        return NAt;
    }

    @Override
    public String toString() {
        StringBuffer briefContent = new StringBuffer();
        // If brief is still null, StringBuffer appends the text "null".
        briefContent.append(brief);
        if (quoteMsg != null) {
            // Both "revoke" and "delete" print the same missing-quote line; any other state
            // appends the quote's brief.
            String state = getQuoteMsgState();
            if (TextUtils.equals(state, "revoke")) {
                briefContent.append("\n引用内容不存在");
            } else if (TextUtils.equals(state, "delete")) {
                briefContent.append("\n引用内容不存在");
            } else {
                briefContent.append("\n引用消息：");
                briefContent.append(quoteMsg.getBrief());
            }
        }
        return briefContent.toString();
    }

    @Override
    public SIXmppMessage toMsg() {
        SIXmppMessage msg = super.toMsg();

        if (atList != null && atList.size() > 0) {
            // Copies into a new list so the outgoing message does not share this message's atList;
            // an empty list leaves msg.atList as super.toMsg set it.
            msg.atList = new ArrayList<String>();
            for (String uuid : atList) {
                msg.atList.add(uuid);
            }
        }
        if (quoteMsg != null) {
            msg.quoteMsg = quoteMsg.getSIXmppMessage();
        }

        return msg;
    }

    @Override
    public BaseMessage cloneForForward() {
        PicTextMsg msg = new PicTextMsg();
        this.copyContentTypeTo(msg);
        // The clone gets a new random id. quoteMsg is shared by reference, and dataList and
        // sourceText are not copied, so the clone's getData is empty until it is parsed.
        msg.msgId = UUID.randomUUID().toString();
        msg.text = this.text;
        msg.brief = this.brief;
        msg.quoteMsg = this.quoteMsg;
        return msg;
    }

    @Override
    public String getQuoteBrief() {
        if (quoteMsg != null) {
            return quoteMsg.getBrief();
        }
        return "";
    }

    public String getQuoteMsgState() {
        if (quoteMsg == null) {
            return "";
        }

        // Queries storage on every call: "delete" if the quote is no longer stored, "revoke" if
        // its type is "42", and "" otherwise or when there is no quote.
        SIXmppMessage m = IMDataManager.getInstance().getMessageById(quoteMsg.threadId, quoteMsg.msgId);
        if (m == null) {
            return "delete";
        }

        if ("42".equals(m.contentType)) {
            return "revoke";
        }
        return "";
    }

    public BaseMessage getQuoteMsg() {
        return quoteMsg;
    }

    @Override
    public boolean isMatchSearch(String searchKey) {
        if (TextUtils.isEmpty(searchKey) || TextUtils.isEmpty(text)) {
            return false;
        }

        // Case-insensitive substring match against text as it stands after handleAtContent; an
        // empty key or empty text never matches.
        return text.toLowerCase().contains(searchKey.toLowerCase());
    }


    public void setQuoteMsg(BaseMessage quoteMsg) {
        this.quoteMsg = quoteMsg;
    }

    //解析带@的富文本内容，先标记@的用户，再标记图片
    private void collectAtMemberUuids(){
        Pattern p = Pattern.compile(IMUtil.atPatternStr);
        try {

            // Reads sourceText, which still holds the raw mention tokens that text no longer has.
            String src = sourceText;
            Matcher m = p.matcher(src);

            while (m.find()) {
                String match = m.group();
                String user = m.group(1);

                if (StringUtils.isNull(user)) {
                    continue;
                }

                // Only mentions whose captured user is in atList are wrapped, e.g. "hi @u1 x"
                // becomes "hi &&&@u1&&& x"; other @ text stays plain.
                if (atList.contains(user)) {
                    String replace = "&&&" + match + "&&&";
                    src = src.replace(match, replace);
                }
            }

            String sName = "";
            // Second pass: image markers lose their brackets and are wrapped, e.g. "[a.jpg$b.jpg]"
            // becomes "&&&a.jpg$b.jpg&&&". The missing brackets are how image pieces are
            // recognised after the split.
            Pattern sp = Pattern.compile("\\[[^\\[\\]]*\\]");
            Matcher sm = sp.matcher(src);
            while(sm.find())
            {
                String emotion = sm.group();

                if (!TextUtils.isEmpty(emotion)) {

                    String key = "";
                    if(emotion.contains("[")){
                        key = emotion.substring(emotion.indexOf("[") + 1, emotion.indexOf("]"));
                    }

                    if (!TextUtils.isEmpty(key) && StringUtils.isTextImgMsg(key)) {
                        String tempStr = "[" + key + "]";
                        String replace = "&&&" + key + "&&&";
                        src = src.replace(tempStr, replace);
                    }
                }
            }

            // Example: "hi &&&@u1&&& &&&a$b&&&" splits into "hi ", "@u1", " ", "a$b".
            String[] atMember = src.split("&&&");

            dataList.clear();
            for (String data : atMember) {
                if (StringUtils.isNull(data)) {
                    continue;
                }

                try{
                    PicTextMsgContent mPicTextMsgContent = new PicTextMsgContent();

                    if (IMUtil.checkIsAtTypeMsg(data)) {
                        // The uuid is the piece with every "@" removed and then trimmed.
                        String uuid = data.replace("@","");
                        uuid = uuid.trim();
                        PicTextMsgContent.assignDataType(mPicTextMsgContent, PicTextMsg.At);    //1 - @;
                        PicTextMsgContent.assignUuid(mPicTextMsgContent, uuid);
                        PicTextMsgContent.assignText(mPicTextMsgContent, data);

                        // "all" gets the fixed nickname "所有人"; any other uuid is resolved through
                        // getNickname2.
                        if ("all".equals(uuid)) {
                            PicTextMsgContent.assignNickname(mPicTextMsgContent, "所有人");
                        } else {
                            PicTextMsgContent.assignNickname(mPicTextMsgContent, getNickname2(uuid));
                        }

                        // Each mention adds "@nickname " to the brief being built.
                        sName = sName + "@" + PicTextMsgContent.readNickname(mPicTextMsgContent) + " ";
                    } else if (StringUtils.isTextImgMsg(data)) {

                        PicTextMsgContent.assignDataType(mPicTextMsgContent, "3");    //3 - image;
                        sName = sName + "[图片]";
                        //缩略图$大图
                        String []imgUrl = data.split("\\$");
                        String thumbnailUrl = imgUrl[0];
                        String bigImgUrl = imgUrl[1];
                        // Empty halves stay "" instead of becoming the bare download prefix, e.g.
                        // "$b.jpg" gives no thumbnail URL.
                        String thumbnailUrlResult = TextUtils.isEmpty(thumbnailUrl) ? "" : Constants.DOWNLOAD_URL + thumbnailUrl;
                        String bigImgUrlResult = TextUtils.isEmpty(bigImgUrl) ? "" : Constants.DOWNLOAD_URL + bigImgUrl;

                        //本地图片路径
                        String thumbnailPathResult = TextUtils.isEmpty(thumbnailUrl) ? "" : ContantsPath.getOnconTempDirPath() + thumbnailUrl;
                        String bigImgPathResult = TextUtils.isEmpty(bigImgUrl) ? "" : ContantsPath.getOnconTempDirPath() + bigImgUrl;

                        // Runs synchronously on the parsing thread; a thumbnail already on disk is
                        // not fetched again.
                        downloadImage(thumbnailUrlResult, thumbnailPathResult);

                        mPicTextMsgContent.setText("");
                        mPicTextMsgContent.setThumbnailUrl(thumbnailUrlResult);
                        mPicTextMsgContent.setBigImgUrl(bigImgUrlResult);
                        mPicTextMsgContent.setThumbnailPath(thumbnailPathResult);
                        // The big-image path is kept only if the file already exists; otherwise ""
                        // signals that loadPicTextBigImage must fetch it.
                        File file = new File(bigImgPathResult);
                        if(!file.exists())
                        {
                            bigImgPathResult = "";
                        }
                        mPicTextMsgContent.setBigImgPath(bigImgPathResult);
                    } else {
                        PicTextMsgContent.assignDataType(mPicTextMsgContent, "2");    //2 - text;
                        sName = sName + data;
                        mPicTextMsgContent.setText(data);
                        mPicTextMsgContent.setThumbnailUrl("");
                        mPicTextMsgContent.setBigImgUrl("");
                        mPicTextMsgContent.setThumbnailPath("");
                        mPicTextMsgContent.setBigImgPath("");
                    }

                    dataList.add(mPicTextMsgContent);
                }catch (Exception e)
                {
                    Log.e("lzb",e.getMessage());
                }

            }

            // The brief is the concatenation of all pieces; if the outer block throws, brief keeps
            // its old value.
            brief = sName;
        } catch (Exception e) {
            Log.e("lzb",e.getMessage());
        }
    }

    //解析富文本数据 并下载缩略图到本地
    private void loadAtUuidList() {
        // Works on the converted text, so mentions stay inside text segments and no mention
        // segments are produced.
        String mes = text;

        Pattern p = Pattern.compile("\\[[^\\[\\]]*\\]");

        Matcher m = p.matcher(mes);
        // 不含图片标记时整段作为文字解析
        {
            m.reset();
            while (m.find()) {
                String emotion = m.group();
                if (!TextUtils.isEmpty(emotion)) {

                    String key = "";
                    if(emotion.contains("[")){
                        key = emotion.substring(emotion.indexOf("[") + 1, emotion.indexOf("]"));
                    }

                    if (!TextUtils.isEmpty(key) && StringUtils.isTextImgMsg(key)) {
                        String tempStr = "[" + key + "]";
                        String replace = "&&&" + key + "&&&";
                        // Same bracket stripping and wrapping as in collectAtMemberUuids.
                        mes = mes.replace(tempStr, replace);
                    }
                }
            }

            String[] mMembers = mes.split("&&&");


            dataList.clear();
            String sName = "";

            for (String member : mMembers) {

                if (StringUtils.isNull(member)) {
                    continue;
                }

                try{
                    PicTextMsgContent mPicTextMsgContent = new PicTextMsgContent();
                    if (StringUtils.isTextImgMsg(member)) {
                        PicTextMsgContent.assignDataType(mPicTextMsgContent, "3");    //3 - image;
                        sName = sName + "[图片]";

                        //md2.jpg$fasdfd2.jpg
                        String []imgUrl = member.split("\\$");
                        String thumbnailUrl = imgUrl[0];
                        String bigImgUrl = imgUrl[1];
                        String thumbnailUrlResult = TextUtils.isEmpty(thumbnailUrl) ? "" : Constants.DOWNLOAD_URL + thumbnailUrl;
                        String bigImgUrlResult = TextUtils.isEmpty(bigImgUrl) ? "" : Constants.DOWNLOAD_URL + bigImgUrl;

                        //本地图片路径
                        String thumbnailPathResult = TextUtils.isEmpty(thumbnailUrl) ? "" : ContantsPath.getOnconTempDirPath() + thumbnailUrl;
                        String bigImgPathResult = TextUtils.isEmpty(bigImgUrl) ? "" : ContantsPath.getOnconTempDirPath() + bigImgUrl;

                        downloadImage(thumbnailUrlResult, thumbnailPathResult);

                        mPicTextMsgContent.setText("");
                        mPicTextMsgContent.setThumbnailUrl(thumbnailUrlResult);
                        mPicTextMsgContent.setBigImgUrl(bigImgUrlResult);
                        mPicTextMsgContent.setThumbnailPath(thumbnailPathResult);
                        File file = new File(bigImgPathResult);
                        if(!file.exists())
                        {
                            bigImgPathResult = "";
                        }

                        mPicTextMsgContent.setBigImgPath(bigImgPathResult);
                    } else {
                        PicTextMsgContent.assignDataType(mPicTextMsgContent, "2");    //2 - text;
                        sName = sName + member;
                        mPicTextMsgContent.setText(member);
                        mPicTextMsgContent.setThumbnailUrl("");
                        mPicTextMsgContent.setBigImgUrl("");
                        mPicTextMsgContent.setThumbnailPath("");
                        mPicTextMsgContent.setBigImgPath("");
                    }

                    dataList.add(mPicTextMsgContent);
                }catch (Exception e){
                    // A failing piece, such as an image key without "$", is logged and left out of
                    // dataList.
                    Log.d("lzb","parsePicTextMsg.JsonParam=>" + e.getMessage());
                }
            }

            brief = sName;
        }
    }

    //下载大图
    public void loadPicTextBigImage(final PicTextMsgContent picTextMsgContent, final IMSDKListener listener) {
        final String bigImgUrl = picTextMsgContent.getBigImgUrl();

        // Without a URL, Fail is reported at once on the calling thread.
        if (StringUtils.isNull(bigImgUrl)) {
            if (listener != null) {
                listener.onMsgFileDownload(new MsgFileTransferBean(this, 0, 0, TransferStatus.Fail));
            }
        } else {
            // Reverses the URL built during parsing, e.g. DOWNLOAD_URL + "b.jpg" is saved as temp
            // dir + "b.jpg".
            final String savePath = ContantsPath.getOnconTempDirPath() + bigImgUrl.replace(Constants.DOWNLOAD_URL, "");
            // A new thread per call; the listener callbacks arrive on that thread, not the UI
            // thread.
            new Thread(() -> downloadBigImage(listener, bigImgUrl, savePath, picTextMsgContent)).start();
        }
    }

    //下载大图
    private void downloadBigImage(final IMSDKListener listener, final String downloadUrl, final String savePath, PicTextMsgContent picTextMsgContent){
        try {
            if (listener != null) {
                listener.onMsgFileDownload(new MsgFileTransferBean(this, 0, 0, TransferStatus.Transfering));
            }

            // downloadImage silently returns for such paths, so the check is repeated here to
            // report Fail.
            if (!isInTempDir(savePath)) {
                throw new IOException("image path outside temp dir: " + savePath);
            }
            downloadImage(downloadUrl, savePath);
            // downloadImage swallows its own errors, so the file's existence is the only success
            // signal. A file that already existed therefore counts as Success.
            if (!new File(savePath).exists()) {
                throw new IOException("image not saved: " + savePath);
            }
            picTextMsgContent.setBigImgPath(savePath);

            if (listener != null) {
                listener.onMsgFileDownload(new MsgFileTransferBean(this, 0, 0, TransferStatus.Success));
            }
        } catch (Exception e) {
            Log.d("lzb", "downLoadImageToLocal=Exception=>" + e.getMessage());
            if (listener != null) {
                listener.onMsgFileDownload(new MsgFileTransferBean(this, 0, 0, TransferStatus.Fail));
            }
        }
    }

    //下载图片到本地
    private void downloadImage(String downloadUrl, String localAddress) {
        try {
            File file = new File(localAddress);

            // Paths outside the temp dir are logged and nothing is written.
            if (!isInTempDir(localAddress)) {
                Log.d("lzb", "fetchDrawable==path outside temp dir=>" + localAddress);
                return;
            }

            // An existing file is reused and never downloaded again.
            if(!file.exists()) {
                //添加目录
                FileCore.createDir(file.getParent());

                BitmapDrawable imgd;
                try (InputStream is = new URL(downloadUrl).openStream()) {
                    // The stream is closed when decoding ends. A null or non-bitmap drawable
                    // throws on the next lines, and the outer catch only logs it.
                    imgd = (BitmapDrawable) Drawable.createFromStream(is, "");
                }
                Bitmap theImage = imgd.getBitmap();

                //图片字节输出流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //调用compress方法，传入图片格式类型，图片质量和输出流，压缩图片
                theImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                //获取压缩后图片数据
                byte[] bytes = baos.toByteArray();
                //将压缩后的图片数据写入到图片文件中
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    fos.write(bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        baos.close();
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            Log.d("lzb", "fetchDrawable==Exception=>" + e.getMessage());
        }
    }

    //本地路径是否位于临时目录内
    private static boolean isInTempDir(String localAddress) throws IOException {
        // Canonical paths resolve ".." and symlinks, so temp dir + "../x.jpg" lands outside the
        // temp dir and is rejected.
        File base = new File(ContantsPath.getOnconTempDirPath()).getCanonicalFile();
        File target = new File(localAddress).getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator stops a sibling such as "/tempX/a" from passing as inside
        // "/temp". If canonicalisation fails, this throws IOException, which the callers catch.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getPath().startsWith(basePath);
    }

    /**
     * 图片点击监听
     */
    public interface OnImageClickListener {
        /**
         * Passed to MsgTextImageTagHandler, which decides when it fires and what values it passes.
         */
        void onImageClick(String uuid, String msgId);
    }

    /**
     * 图片加载完成后的回调
     */
    public interface OnLoadImgCallback {
        void callback(int position, PicTextMsgContent content);
    }

    //图片点击监听
    public void setOnImageClickListener(OnImageClickListener listener) {
        // Only renders after this call use the new listener.
        this.imageClickListener = listener;
    }
}
