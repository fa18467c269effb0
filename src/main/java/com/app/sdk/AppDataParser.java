/*
 * Builds an XAppData from a JSON string, copying each recognised key that is present through its
 * setter and leaving absent keys untouched; null or empty input gives an empty object, and
 * malformed JSON throws JSONException.
 */
package com.app.sdk;

import android.text.TextUtils;

import com.xinstall.model.XAppData;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppDataParser
{
  public static XAppData parseAppData(String paramString)
    throws JSONException
  {
    XAppData localXAppData = new XAppData();
    if (!TextUtils.isEmpty(paramString))
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      // Both ccb and cci feed setCci; cci is checked second, so it wins when both keys are
      // present.
      if (localJSONObject.has("ccb"))
        localXAppData.setCci(localJSONObject.optString("ccb"));
      if (localJSONObject.has("cci"))
        localXAppData.setCci(localJSONObject.optString("cci"));
      if (localJSONObject.has("uo"))
        localXAppData.setUo(localJSONObject.optString("uo"));
      if (localJSONObject.has("co"))
        localXAppData.setCo(localJSONObject.optString("co"));
      if (localJSONObject.has("timeSpan"))
        localXAppData.setTimeSpan(localJSONObject.optString("timeSpan"));
      if (localJSONObject.has("ak"))
        localXAppData.setAk(localJSONObject.optString("ak"));
    }
    return localXAppData;
  }
}
