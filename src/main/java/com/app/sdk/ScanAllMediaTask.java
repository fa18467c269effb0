/*
 * Runnable that queries the external media store for files matching a selection, newest first. It
 * skips rows whose file is gone and groups the rest by parent directory. The callback gets one
 * folder holding every item, then one folder per directory in the order each directory first
 * appears. Subclasses change only the selection. run makes its query and calls back on the calling
 * thread.
 */
package com.app.sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.im.library.model.LocalMedia;
import com.im.library.model.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images and videos from the media store, newest first, and hands the callback
 * one folder with all of them followed by one folder per directory.
 */
public class ScanAllMediaTask implements Runnable {

    /**
     * The array order fixes the cursor indexes used in run: 0 path, 1 mime type, 2 date added, 3
     * duration.
     */
    private static final String[] COLUMNS = {
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.DURATION,
    };

    private final Context context;
    private final ScanCallback callback;
    private final String selection;

    /**
     * The default selection matches both images and videos by MEDIA_TYPE.
     */
    public ScanAllMediaTask(Context context, ScanCallback callback) {
        this(context, callback, MediaStore.Files.FileColumns.MEDIA_TYPE + " IN ("
                + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + ","
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")");
    }

    /**
     * selection is a SQL WHERE clause passed to the query with no arguments.
     */
    protected ScanAllMediaTask(Context context, ScanCallback callback, String selection) {
        // Only the application context is kept, so the task holds no activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.selection = selection;
    }

    @Override
    public void run() {
        LocalMediaFolder all = new LocalMediaFolder();
        // LinkedHashMap keeps directories in the order their newest item was read.
        Map<String, LocalMediaFolder> byDir = new LinkedHashMap<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(uri, COLUMNS, selection, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once, leaving only an empty all folder.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path, or whose file no longer exists on disk, are skipped.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                LocalMedia media = new LocalMedia(path, cursor.getLong(2), cursor.getLong(3));
                media.setMime(cursor.getString(1));
                File dir = new File(path).getParentFile();
                // A file with no parent directory is grouped under the key "".
                String dirPath = dir == null ? "" : dir.getAbsolutePath();
                LocalMediaFolder folder = byDir.get(dirPath);
                // Rows come newest first, so a directory's first item becomes its cover.
                if (folder == null) {
                    folder = new LocalMediaFolder();
                    folder.setPath(dirPath);
                    folder.setName(dir == null ? "" : dir.getName());
                    folder.setFolderName(folder.getName());
                    folder.setFirstImagePath(path);
                    folder.setFolderCover(path);
                    byDir.put(dirPath, folder);
                }
                media.setFolderName(folder.getName());
                folder.getImages().add(media);
                // The same media object goes into both its directory folder and the all folder.
                all.getImages().add(media);
            }
        }
        // The all folder's cover is the newest item; with no items its cover stays unset.
        if (!all.getImages().isEmpty()) {
            all.setFirstImagePath(all.getImages().get(0).getPath());
            all.setFolderCover(all.getImages().get(0).getPath());
        }
        List<LocalMediaFolder> folders = new ArrayList<>();
        folders.add(all);
        folders.addAll(byDir.values());
        // The list always starts with the all folder, even when it is empty.
        callback.onScanFinished(folders);
    }
}
