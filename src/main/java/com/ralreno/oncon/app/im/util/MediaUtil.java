/*
 * Reads the duration of remote audio or video in two ways. MediaMetadataRetriever gives
 * milliseconds as a long, or -1 on failure. The other way downloads a response body and pulls the
 * first string-valued "duration" field with a regex, returning "" if none is found. Both calls
 * block the calling thread on network I/O.
 */
package com.ralreno.oncon.app.im.util;

import android.media.MediaMetadataRetriever;

import com.ralreno.core.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaUtil {

    /**
     * 通过url获取音视频文件时长
     * 单位/毫秒ms
     * @param url
     * @return
     */
    public static long getFileDurationFromUrl(String url) {
        MediaMetadataRetriever retriever = null;
        // -1 marks failure; it is returned when the source cannot be opened or has no duration.
        long duration = -1;
        try {
            retriever = new MediaMetadataRetriever();
            //以url为数据源
            retriever.setDataSource(url, new HashMap());
            // extractMetadata can return null, and parseLong then throws NumberFormatException,
            // which is caught, so the result stays -1.
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try { retriever.release(); } catch (Exception ignored) { } // throws IOException since API 29
            }
        }
        return duration;
    }

    /**
     * 通过http方式获取视频时长
     * @param source
     * @return
     */
    public static String getVideoLength(String source) {
        String src = "";
        HttpURLConnection connection = null;
        InputStream input = null;
        BufferedReader br = null;
        try {
            URL url = new URL(source);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            input = connection.getInputStream();
            // InputStreamReader uses the platform default charset, which is UTF-8 on Android.
            br = new BufferedReader(new InputStreamReader(input));

            StringBuilder sb = new StringBuilder();
            String in = null;
            //读取响应内容
            while ((in = br.readLine()) != null) {
                // Lines are joined without separators, which is enough for the regex because it
                // only needs the quoted duration value.
                sb.append(in);
            }
            // 将文本内容进行正则表达式匹配
            String reg = "\"duration\":\"(.*?)\"";
            Pattern pa = Pattern.compile(reg);
            Matcher mt = pa.matcher(sb.toString());
            if (mt.find()) {
                src = mt.group(1);
                Log.d("Video Duration==", src);
            }
        } catch (Exception e) {
            // Failures such as a malformed URL, an HTTP error status or a network error on the
            // main thread all end here, and "" is returned.
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (input != null) {
                    input.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return src;
    }
}
