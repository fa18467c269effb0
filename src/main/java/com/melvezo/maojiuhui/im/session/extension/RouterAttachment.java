package com.melvezo.maojiuhui.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A card that opens a route (an app path or a web address) when tapped, shown with a picture and a
 * title. The transfer and purchase-right cards extend it.
 */
public class RouterAttachment extends CustomAttachment {
    public String url;
    public String img;
    public String title;

    RouterAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        url = data.getString("url");
        img = data.getString("img");
        title = data.getString("title");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("url", url);
        data.put("img", img);
        data.put("title", title);
        return data;
    }
}
