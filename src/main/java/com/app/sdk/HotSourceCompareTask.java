package com.app.sdk;

import android.os.AsyncTask;

import com.solneria.hotsources.bean.CompareList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Compares the hot files on the phone with the list the backend last gave (file names and their
 * MD5s, index-aligned): a file that the list no longer names, or whose content no longer matches
 * its MD5, is deleted so the next update fetches it again; the unfinished downloads go too. The
 * result is the number of files deleted.
 */
public class HotSourceCompareTask extends AsyncTask<CompareList, Void, Integer> {
    private final ApiClient api;
    private final String rootPath;
    private final String tempPath;

    public HotSourceCompareTask(ApiClient api, String rootPath, String tempPath) {
        this.api = api;
        this.rootPath = rootPath;
        this.tempPath = tempPath;
    }

    @Override
    protected Integer doInBackground(CompareList... lists) {
        CompareList names = lists[0];
        CompareList md5s = lists[1];
        int deleted = 0;
        File[] files = new File(rootPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                int index = names.indexOf(file.getName());
                if (index < 0 || !md5s.get(index).equalsIgnoreCase(md5(file))) {
                    deleted += file.delete() ? 1 : 0;
                }
            }
        }
        File[] temps = new File(tempPath).listFiles();
        if (temps != null) {
            for (File file : temps) {
                file.delete();
            }
        }
        return deleted;
    }

    static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
