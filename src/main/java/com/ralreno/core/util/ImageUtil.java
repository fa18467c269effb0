/*
 * Saves a bitmap to a path, creating its parent folder first, and makes a video thumbnail by
 * grabbing one frame and saving it the same way. The encoding and writing happen in ImageThumbUtil
 * and FileCore.
 */
package com.ralreno.core.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

public class ImageUtil {

    /**
     * 保存指定bitmap到本地文件
     * 
     * @param path
     * @param bm
     */
    public static void savePicToLocal(String path, Bitmap bm) {

        File targetDirFile = new File(path);

        File parent = targetDirFile.getParentFile();
        // path must have a parent folder component, or getParentFile returns null here.
        if (!parent.exists())
            parent.mkdirs();
        try {

            ImageThumbUtil.getInstance().writeImageToLocal(path, bm);
        } catch (IOException e) {
            Log.e(e);
        }
    }

    public static void createThumbnail4Video(String videoFile, String targetFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 得到视频文件的地址
            retriever.setDataSource(videoFile);
            // 得到视频的图片
            Bitmap bitmap = retriever.getFrameAtTime();
            // A null frame writes nothing, because writeImageToLocal returns early for a null
            // bitmap.
            ImageUtil.savePicToLocal(targetFile, bitmap);
        } catch (Exception ex) {
            Log.e(ex);
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
