/*
 * Holds the fields of a type 1 message on top of RouterAttachment's own. parseData copies each key
 * that is present after the parent has read the data object. packData writes the same keys into
 * the parent's object, so values round-trip under unchanged names. Unlike
 * SendQualificationAttachment, every field here, price included, is a string.
 */
package com.melvezo.maojiuhui.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class TransferAttachment extends RouterAttachment {
    public String count;//转让数量
    public String descirbe;//转让描述
    public String price;//价格
    public String effectiveTime;//有限期描述
    public String unitName;//单位名称

    TransferAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // A key missing from the data object leaves its field as it was, null by default.
        if (data.containsKey("count")) {
            count = data.getString("count");
        }
        if (data.containsKey("price")) {
            price = data.getString("price");
        }
        if (data.containsKey("descirbe")) {
            descirbe = data.getString("descirbe");
        }
        if (data.containsKey("effectiveTime")) {
            effectiveTime = data.getString("effectiveTime");
        }
        if (data.containsKey("unitName")) {
            unitName = data.getString("unitName");
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = super.packData();
        data.put("count", count);
        data.put("price", price);
        data.put("descirbe", descirbe);
        data.put("effectiveTime", effectiveTime);
        data.put("unitName", unitName);
        return data;
    }
}
