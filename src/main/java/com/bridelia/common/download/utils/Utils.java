/*
 * String and stream helpers for downloads: cutting a Retrofit base URL out of a full URL and
 * copying a body into an output stream.
 */
package com.bridelia.common.download.utils;

import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class Utils {
    /**
     * 从一个url 中获取 BaseUrl
     */
    public static String getBaseUrl(String url) {
        String head = "";
        int index = url.indexOf("://");
        if (index != -1) {
            head = url.substring(0, index + 3);
            url = url.substring(index + 3);
        }
        index = url.indexOf("/");
        if (index != -1) {
            url = url.substring(0, index + 1);
        }
        return head + url;
    }

    //保存文件
    public static boolean saveToStream(ResponseBody responseBody, OutputStream saveOS) {
        // Copies in 2048-byte chunks until read returns -1; any exception yields false, and both
        // streams are closed in finally even on success.
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        boolean isWrite = true;
        try {
            is = responseBody.byteStream();
            responseBody.contentLength();
            while ((len = is.read(buf)) != -1) {
                saveOS.write(buf, 0, len);
            }
            saveOS.flush();

        } catch (Exception e) {
            isWrite = false;
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (saveOS != null) {
                    saveOS.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isWrite;
    }
}
