/*
 * Parses text into a JSONObject, returning null for null, empty or unparsable input and logging
 * parse errors.
 */
package com.ralreno.oncon.app.organization;

import com.ralreno.core.util.Log;

import org.json.JSONObject;

public class JsonHelper {
	
	public static JSONObject parseJsonObject(String text) {
		JSONObject jsonResult = null;
		try {
			if (text != null && !"".equals(text))
				jsonResult = new JSONObject(text);
		} catch (Exception e) {
			Log.e("lzb",e.getMessage());
		}
		return jsonResult;
	}
}
