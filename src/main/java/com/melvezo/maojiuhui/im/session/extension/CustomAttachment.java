/*
 * Base for custom message attachments: it keeps the type number and leaves each subclass to read
 * and write its own keys of the data object. toJson wraps that object together with the type
 * through CustomAttachParser.packData.
 */
package com.melvezo.maojiuhui.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
  protected int type;

  CustomAttachment(int type) {
    this.type = type;
  }

  public void fromJson(JSONObject data) {
    if (data != null) {
      parseData(data);
    }
  }

  @Override
  public String toJson(boolean send) {
    return CustomAttachParser.packData(type, packData());
  }

  public int getType() {
    return type;
  }

  protected abstract void parseData(JSONObject data);

  protected abstract JSONObject packData();
}
