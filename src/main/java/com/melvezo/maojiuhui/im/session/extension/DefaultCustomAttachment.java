/*
 * Keeps the whole data object as JSON text under type 0 and reparses that text when packing.
 */
package com.melvezo.maojiuhui.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {
  private String content;

  public DefaultCustomAttachment() {
    super(0);
  }

  @Override
  protected void parseData(JSONObject data) {
    this.content = data.toJSONString();
  }

  @Override
  protected JSONObject packData() {
    JSONObject jsonObject = null;
    // Unparseable content yields null, so the packed message then carries no data key at all.
    try {
      jsonObject = JSONObject.parseObject(content);
    } catch (Exception e) {

    }
    return jsonObject;
  }

  public String getContent() {
    return content;
  }
}
