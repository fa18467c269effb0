/*
 * Turns the JSON body of an IM custom message into a CustomAttachment subclass chosen by its type
 * number. It also packs a type and its data object back into that JSON shape. Subclasses reach
 * packData through CustomAttachment.toJson, so parse reads the same type and data keys that
 * packData writes.
 */
package com.melvezo.maojiuhui.im.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

  private static final String TYPE_KEY = "type";
  private static final String DATA_KEY = "data";
  private static final String COMMON_TYPE_KEY = "commonType";
  private static final int ROUTER_COMMON_TYPE = 1;


  @Override
  public MsgAttachment parse(String json) {
    CustomAttachment attachment = null;
    try {
      JSONObject object = JSON.parseObject(json);
      // A missing or non-numeric type ends in the catch below, and parse then returns null.
      int type = object.getInteger(TYPE_KEY);
      // packData() does not write commonType, so a missing value must not abort parsing
      int commonType = object.getIntValue(COMMON_TYPE_KEY);
      JSONObject data = object.getJSONObject(DATA_KEY);
      // Types 1 and 2 map to fixed classes. Any other type, say 7, becomes a RouterAttachment only
      // when commonType is 1; otherwise parse returns null, which also happens for type 0.
      switch (type) {
        case 1:
          attachment = new TransferAttachment(type);
          break;
        case 2:
          attachment = new SendQualificationAttachment(type);
          break;
        default:
          if (commonType == ROUTER_COMMON_TYPE) {
            attachment = new RouterAttachment(type);
          }
          break;
      }
      // The data object may be absent; fromJson then skips parseData and leaves the attachment
      // with its defaults.
      if (attachment != null) {
        attachment.fromJson(data);
      }
    } catch (Exception e) {
    }
    return attachment;
  }


  public static String packData(int type, JSONObject data) {
    JSONObject object = new JSONObject();
    object.put(TYPE_KEY, type);
    // Without data the packed JSON holds only the type key.
    if (data != null) {
      object.put(DATA_KEY, data);
    }
    return object.toJSONString();
  }
}
