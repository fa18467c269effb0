package com.app.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores content URI strings as a JSON list in private preferences so deleteAll can later remove
 * those images from MediaStore.
 */
public class ShareUriStore {
    private static final String KEY_LIST = "list";
    private static final String PREFS_NAME = "ShareWxUri";

    public static void deleteAll(Context context) {
        List<String> uriStrings = getUris(context);
        for (int i = 0; i < uriStrings.size(); i++) {
            String uriString = uriStrings.get(i);
            Uri uri = Uri.parse(uriString);
            // Deletes by the _data file path. A URI whose path cannot be resolved passes "" as the
            // argument.
            context.getContentResolver().delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?",
                    new String[]{getFilePath(context, uri)});
        }
    }

    /**
     * Returns "" for a null uri, an empty result or a missing _data column.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("_data");
            if (columnIndex < 0) {
                cursor.close();
                return "";
            }
            String filePath = cursor.getString(columnIndex);
            cursor.close();
            return filePath;
        }
        if (cursor != null) {
            cursor.close();
        }
        return "";
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static List<String> getUris(Context context) {
        List<String> resultList = new ArrayList<>();
        Gson gson = new Gson();
        String jsonString = getPrefs(context).getString(KEY_LIST, null);
        // Returns a new empty list when nothing is stored. saveUris overwrites the whole list.
        if (TextUtils.isEmpty(jsonString)) {
            return resultList;
        }
        return gson.fromJson(jsonString, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void saveUris(Context context, List<String> uriList) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(uriList);
        // apply() writes to disk asynchronously, but getUris sees the new list at once.
        getPrefs(context).edit().putString(KEY_LIST, jsonString).apply();
    }
}
