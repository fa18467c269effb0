package com.melvezo.maojiuhui.util;

import android.content.Context;

import com.solneria.router.core.RouteManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Applies a route table that was updated after install (files/router.json) over the table
 * read from the assets at start; without such a file the asset table stays.
 */
public class RouterUtil {
    public static final String ROUTER_FILE = "router.json";
    private static final RouterUtil INSTANCE = new RouterUtil();

    public static RouterUtil getInstance() {
        return INSTANCE;
    }

    public void update(Context context) throws Exception {
        File file = new File(context.getFilesDir(), ROUTER_FILE);
        if (!file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[(int) file.length()];
            int read = 0;
            while (read < buf.length) {
                int n = in.read(buf, read, buf.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            RouteManager.getInstance().updateConfig(new String(buf, 0, read, Charset.forName("UTF-8")));
        }
    }
}
