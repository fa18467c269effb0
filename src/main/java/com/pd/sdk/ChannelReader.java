/*
 * Reads a channel file's text, parses it as a flat JSON object into a string map, and can split
 * the entry under CHANNEL_KEY from the other parameters into a ChannelInfo. Each step returns null
 * when the text can't be read or the JSON fails to parse, and readChannelInfo passes that null on.
 */
package com.pd.sdk;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelReader {
    public static final String CHANNEL_KEY = "channel";

    private ChannelReader() {
    }

    public static ChannelInfo readChannelInfo(File channelFile){
        Map<String,String> data = readParams(channelFile);
        if(data == null){
            return null;
        }
        // This is null when the file has no channel entry, and removing it afterwards keeps it out
        // of the extra parameters.
        String channel = data.get(CHANNEL_KEY);
        data.remove(CHANNEL_KEY);
        return new ChannelInfo(channel,data);
    }

    public static Map<String,String> readParams(File channelFile){
        try {
            String content = readFileText(channelFile);
            if(content == null){
                return null;
            }
            JSONObject json = new JSONObject(content);
            Iterator<String> interator = json.keys();
            Map<String,String> data = new HashMap<>();
            while(interator.hasNext()){
                String key = interator.next().toString();
                data.put(key,json.getString(key));
            }
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readFileText(File channelFile){
        return FileUtils.readText(channelFile, 1903654775);
    }
}
