/*
 * Holds one service account's fields, filled from server JSON by parseFromJson along with a pinyin
 * form of the name for search. isMatchName does case-insensitive matching on the name or pinyin.
 * setMsgs and setSearchWord prepare getSearchMatchMsgs to turn matched messages into highlighted
 * search results. toKV, toString and getSummary4List export the fields.
 */
package com.ralreno.oncon.app.fwh;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.PinyinUtil;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.im.MessageFactory;
import com.ralreno.oncon.app.im.data.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FwhData implements Serializable {
    public String fwhId;
    public String fwhName;
    public String fwhImageUrl;
    public String fwhType;
    public String fwhLabel;
    public String fwhLabelColour;
    public String pinyin;
    public String pushStatus = "1";// 通知状态，1表示开启，0表示关闭
    private String searchWord;

    private List<SIXmppMessage> mMsgs = Collections.synchronizedList(
            new ArrayList<SIXmppMessage>());

    public List<BaseMessage> getSearchMatchMsgs() {
        List<BaseMessage> vos = new ArrayList<>();
        try {
            // Each message is marked as a service-account chat before MessageFactory builds it,
            // which changes the stored messages. A throw stops the loop and returns the results
            // built so far.
            for (SIXmppMessage msg : mMsgs) {
                msg.chatType = SIXmppThreadInfo.Type.FWH;
                BaseMessage bm = MessageFactory.create(msg);
                bm.decorateSearch(searchWord);
                vos.add(bm);
            }
        } catch (Throwable throwable) {
            Log.e(throwable);
        }
        return vos;
    }

    public String getSummary4List() {
        StringBuffer s = new StringBuffer();
        s.append("【头像】" + fwhImageUrl);
        s.append("\n【名称】" + fwhName);
        s.append("\n【ID】" + fwhId);
        s.append("\n【标签】" + fwhLabel);
        s.append("\n【色值】" + fwhLabelColour);
        // The pinyin line is added only when pinyin is non-empty.
        s.append(TextUtils.isEmpty(pinyin) ? "" : "\n【拼音】" + pinyin);
        return s.toString();
    }

    /**
     * The argument hides the field. Name and pinyin are both compared lowercased as substrings, so
     * "AB" matches a name or pinyin containing "ab".
     */
    public boolean isMatchName(String fwhName) {
        if (TextUtils.isEmpty(fwhName) || TextUtils.isEmpty(this.fwhName)) {//null判断
            return false;
        }
        fwhName = fwhName.toLowerCase();
        if (this.fwhName.toLowerCase().contains(fwhName)) {//服务号名称匹配
            return true;
        }
        if (TextUtils.isEmpty(pinyin)) {//空判断
            return false;
        }
        if (pinyin.toLowerCase().contains(fwhName)) {//服务号拼音匹配
            return true;
        }
        return false;
    }

    public void parseFromJson(JSONObject fwh) {
        try {
            // optString yields "" for missing keys, so fields become empty strings rather than
            // null.
            fwhId = fwh.optString("fwhId");
            fwhName = fwh.optString("fwhName");
            fwhImageUrl = fwh.optString("fwhImageUrl");
            fwhType = fwh.optString("fwhLabel");
            fwhLabel = fwh.optString("fwhLabel");
            fwhLabelColour = fwh.optString("labelColour");
            // pinyin is derived from the parsed name, and isMatchName relies on it.
            pinyin = PinyinUtil.getPingYin(fwhName);
        } catch (Throwable throwable) {
            Log.e(throwable);
        }
    }

    public void setMsgs(List<SIXmppMessage> msgs) {
        this.mMsgs = msgs;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    /**
     * pushStatus and searchWord are not included.
     */
    public Map<String, Object> toKV() {
        Map<String, Object> kv = new HashMap<String, Object>();
        kv.put("fwhId", fwhId);
        kv.put("fwhName", fwhName);
        kv.put("fwhImageUrl", fwhImageUrl);
        kv.put("fwhType", fwhType);
        kv.put("fwhLabel", fwhLabel);
        kv.put("fwhLabelColour", fwhLabelColour);
        kv.put("pinyin", pinyin);
        return kv;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("服务号:");
        buffer.append(",【ID】" + fwhId);
        buffer.append(",【名称】" + fwhName);
        buffer.append(",【头像】" + fwhImageUrl);
        buffer.append(",【标签】" + fwhLabel);
        buffer.append(",【色值】" + fwhLabelColour);
        return buffer.toString();
    }
}
