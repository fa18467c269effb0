/*
 * Finds a display name and byte size for a uri, querying the content resolver for content uris and
 * falling back to the last path segment for the name.
 */
package com.app.sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * Name and size of the file behind a content or file uri.
 */
public final class UriFileHelper {

    public static final class FileInfo {
        private final String fileName;
        private final long size;

        FileInfo(String fileName, long size) {
            this.fileName = fileName;
            this.size = size;
        }

        public String getFileName() {
            return fileName;
        }

        public long getSize() {
            return size;
        }
    }

    private UriFileHelper() {
    }

    public static FileInfo getFileInfo(Context context, Uri uri) {
        String name = null;
        // -1 means unknown and stays so for non-content uris or when no SIZE column exists.
        long size = -1;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndex gives -1 for a missing column, hence the checks below.
                    int n = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int s = cursor.getColumnIndex(OpenableColumns.SIZE);
                    name = n >= 0 ? cursor.getString(n) : null;
                    size = s >= 0 ? cursor.getLong(s) : -1;
                }
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
            // Decoded segments can hold '/', as in primary:Download/a.pdf, which becomes a.pdf.
            if (name != null && name.contains("/")) {
                name = name.substring(name.lastIndexOf('/') + 1);
            }
        }
        return new FileInfo(name, size);
    }
}
