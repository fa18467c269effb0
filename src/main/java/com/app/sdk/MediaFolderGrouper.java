/*
 * Groups image and video items into album folders for a media picker. The result follows
 * LinkedHashMap insertion order. An all-media folder comes first when there is any item, then an
 * all-videos folder when there are videos, then one folder per image folder id in the order each
 * id first appears. Videos go only into the two summary folders.
 */
package com.app.sdk;

import android.content.Context;

import com.im.library.R;
import com.im.library.model.LocalMedia;
import com.im.library.model.LocalMediaFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaFolderGrouper {
    public static final int ALL_MEDIA_FOLDER_ID = -1;
    public static final int ALL_VIDEO_FOLDER_ID = -2;

    public static List<LocalMediaFolder> getImageFolders(Context c, ArrayList<LocalMedia> imageFileList) {
        return groupFolders(c, imageFileList, null);
    }

    public static List<LocalMediaFolder> getVideoFolders(Context c, ArrayList<LocalMedia> videoFileList) {
        return groupFolders(c, null, videoFileList);
    }

    public static List<LocalMediaFolder> groupFolders(Context c,
            ArrayList<LocalMedia> imageFileList,
            ArrayList<LocalMedia> videoFileList) {
        // Insertion order decides folder order in the result, and putting an existing key again
        // does not move it.
        Map<Integer, LocalMediaFolder> folders = new LinkedHashMap<>();

        ArrayList<LocalMedia> allMedia = new ArrayList<>();
        if (imageFileList != null) {
            allMedia.addAll(imageFileList);
        }
        if (videoFileList != null) {
            allMedia.addAll(videoFileList);
        }

        // The cover is the first item's path, so when images are present the cover is the first
        // image.
        if (!allMedia.isEmpty()) {
            // 最近所有:放到相册的第一个
            LocalMediaFolder allMediaFolder = new LocalMediaFolder(ALL_MEDIA_FOLDER_ID,
                    c.getString(R.string.all_media),
                    allMedia.get(0).getPath(),
                    allMedia);
            folders.put(ALL_MEDIA_FOLDER_ID, allMediaFolder);
        }

        if (videoFileList != null && !videoFileList.isEmpty()) {
            // 全部视频:放到相册的第一个或者第二个
            LocalMediaFolder allVideoFolder = new LocalMediaFolder(ALL_VIDEO_FOLDER_ID,
                    c.getString(R.string.all_video),
                    videoFileList.get(0).getPath(),
                    videoFileList);
            folders.put(ALL_VIDEO_FOLDER_ID, allVideoFolder);
        }

        if (imageFileList != null && !imageFileList.isEmpty()) {
            for (int i = 0, lth = imageFileList.size(); i < lth; i++) {
                LocalMedia imageFile = imageFileList.get(i);
                // Folder ids share the key space with the two summary ids, so an image carrying id
                // -1 or -2 goes into that summary folder.
                int folderId = imageFile.getFolderId();

                LocalMediaFolder folder = folders.get(folderId);
                // A new folder takes its name and cover from the first image seen with its id;
                // later images with that id are only appended.
                if (folder == null) {
                    folder = new LocalMediaFolder(folderId,
                            imageFile.getFolderName(),
                            imageFile.getPath(),
                            new ArrayList<LocalMedia>());
                }

                folder.getImages().add(imageFile);
                // The put stores new folders; for a folder that already exists it rewrites the
                // same entry.
                folders.put(folderId, folder);
            }
        }

        // Empty or null inputs give an empty list.
        List<LocalMediaFolder> result = new ArrayList<>();
        for (Integer key : folders.keySet()) {
            result.add(folders.get(key));
        }

        return result;
    }
}
