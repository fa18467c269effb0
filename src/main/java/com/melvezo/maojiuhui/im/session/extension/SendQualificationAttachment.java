/*
 * Holds the fields of a type 2 message on top of what RouterAttachment handles. parseData lets the
 * parent read the data object first and then copies each key that is present into its field.
 * packData adds every field to the parent's object, so values round-trip under the same key names.
 * All fields are strings except price, which is a double.
 */
package com.melvezo.maojiuhui.im.session.extension;

import com.alibaba.fastjson.JSONObject;

public class SendQualificationAttachment extends RouterAttachment {
  public String acceptAccid;//接收方accid
  public String fromAccid;//发送方accid
  public String serialNumber;//流水号
  public String count;//资格数量
  public String descirbe;//留言
  public String effectiveTime;//流转日期
  public String validityEndTime;//资格有限期
  public String jjsCode;
  public double price;//总的价格
  public String unitName;
  public String giveCode;

  SendQualificationAttachment(int type) {
    super(type);
  }

  @Override
  protected void parseData(JSONObject data) {
    super.parseData(data);
    // A key missing from the data object leaves its field unchanged, so a partial object keeps
    // earlier or default values, such as price 0.0.
    if (data.containsKey("count")) {
      count = data.getString("count");
    }
    if (data.containsKey("serialNumber")) {
      serialNumber = data.getString("serialNumber");
    }
    if (data.containsKey("fromAccid")) {
      fromAccid = data.getString("fromAccid");
    }
    if (data.containsKey("acceptAccid")) {
      acceptAccid = data.getString("acceptAccid");
    }
    if (data.containsKey("descirbe")) {
      descirbe = data.getString("descirbe");
    }
    if (data.containsKey("effectiveTime")) {
      effectiveTime = data.getString("effectiveTime");
    }
    if (data.containsKey("validityEndTime")) {
      validityEndTime = data.getString("validityEndTime");
    }
    if (data.containsKey("jjsCode")) {
      jjsCode = data.getString("jjsCode");
    }
    if (data.containsKey("price")) {
      // Price is read as a number here, while TransferAttachment keeps its price as a string.
      price = data.getDouble("price");
    }
    if (data.containsKey("unitName")) {
      unitName = data.getString("unitName");
    }
    if (data.containsKey("giveCode")){
      giveCode = data.getString("giveCode");
    }
  }

  @Override
  protected JSONObject packData() {
    // super.packData() must return a non-null object. Every field read in parseData is also
    // written here.
    JSONObject data = super.packData();
    data.put("count", count);
    data.put("serialNumber", serialNumber);
    data.put("fromAccid", fromAccid);
    data.put("acceptAccid", acceptAccid);
    data.put("descirbe", descirbe);
    data.put("effectiveTime", effectiveTime);
    data.put("validityEndTime", validityEndTime);
    data.put("jjsCode", jjsCode);
    // Price is a primitive, so it is always put, as 0.0 when it was never set.
    data.put("price", price);
    data.put("unitName", unitName);
    data.put("giveCode", giveCode);
    return data;
  }
}
