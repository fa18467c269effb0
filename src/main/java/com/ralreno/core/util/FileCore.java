/*
 * Static helpers that copy, create and name files on local storage for the app's other utilities.
 * Copies come from app assets, from other paths or from content uris. Each copy reads through a
 * fixed-size buffer into a FileOutputStream and closes its streams in finally blocks. Bitmaps,
 * including a frame grabbed from a video, are PNG-encoded in memory and passed to
 * writeBytesToFile, which relies on createFile to make parent folders. Most methods log errors and
 * return false, an empty string or null instead of throwing; copyAssetToFile is the one that
 * passes IOException to its caller.
 */
package com.ralreno.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.app.sdk.UriFileHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCore {
    /**
     * 根据index的递归，获取在本地文件系统中合法的文件路径
     * 
     * @param savePath
     *            文件路径
     * @param index
     *            递归的当前下标
     * @return
     */
    public static String RecursionGetValidFilePath(String savePath, int index) {
        // Index 0 tests savePath unchanged, and each higher index inserts "(index)" before the
        // extension. For /sdcard/a.txt, with a.txt and a(1).txt already present, the calls try
        // a.txt, then a(1).txt, then return /sdcard/a(2).txt.
        String filePath = savePath;
        if (index != 0) {
            int dotPosition = savePath.lastIndexOf('.');

            // A dot that comes before the last separator belongs to a folder name, so the suffix
            // goes at the end instead: /x.y/file becomes /x.y/file(1).
            if (dotPosition < 0 || dotPosition < savePath.lastIndexOf(File.separatorChar)) {
                filePath = savePath + "(" + index + ")";
            } else {
                filePath = savePath.substring(0, dotPosition) + "(" + index + ")" + savePath.substring(dotPosition);
            }
        }

        File fileTmp = new File(filePath);
        if (fileTmp.exists()) {
            // Recursion passes the original savePath, not filePath, so suffixes never stack as
            // a(1)(2). The depth grows by one for each name already taken.
            return RecursionGetValidFilePath(savePath, index + 1);
        }

        return filePath;
    }

    /**
     * 从asset文件copy到指定路径
     * @param assetFileName asset文件名称
     * @param dirPath  如：/data/data/androidFW/files/
     * @param fileName 本地文件名如:defaultTheme.apk
     * @throws IOException
     */
    public static void copyAssetToFile(Context context, String assetFileName, String dirPath, String fileName) throws IOException
    {
       // dirPath is joined to fileName by plain concatenation, so it must end with a separator, as
       // in the documented example.
       File tempFile = new File(dirPath);
       if (!tempFile.exists())
       {
          tempFile.mkdirs();
       }
       tempFile = new File(dirPath + fileName);
       if (tempFile.exists())
       {
          // An existing target is deleted first; opening the FileOutputStream would truncate it
          // anyway.
          tempFile.delete();
       }
       // The output stream is opened before the try, so a failure here leaves nothing to close.
       // Once it is open, the finally below closes it even when opening or reading the asset
       // throws.
       OutputStream fos = new FileOutputStream(dirPath + fileName);
       InputStream in = null;
       try
       {
          in = context.getAssets().open(assetFileName);
          int size = 0;
          byte[] tempByte = new byte[1024];
          // The loop copies 1024 bytes at a time and stops on a read that returns zero or -1.
          while ((size = in.read(tempByte)) > 0)
          {
             fos.write(tempByte, 0, size);
          }
          fos.flush();
       }
       finally
       {
          // The nested finally makes fos.close run even if closing the asset stream throws.
          try
          {
             if (in != null)
             {
                in.close();
             }
          }
          finally
          {
             fos.close();
          }
       }
    }

    /**
     * desc: 复制文件
     * @param srcPath
     * @param destPath
     * @param create
     *            目标文件已存在时,是否先删除
     * @param isRemove
     *            是否删除源文件
     * @return
     */
    public static boolean copyFile(String srcPath, String destPath, boolean create, boolean isRemove) {
        // Returns false without touching anything when the source is missing or is a folder.
        File fileSrc = new File(srcPath);
        if (!fileSrc.exists()) {
            return false;
        }
        if (!fileSrc.isFile()) {
            return false;
        }
        File fileDest = new File(destPath);
        // With create false, an existing target is not deleted, but FileOutputStream still
        // truncates it before writing, so it is overwritten either way.
        if (fileDest.exists()) {
            if (create) {
                new File(destPath).delete();
            }
        } else if (!fileDest.getParentFile().exists()) {
            // Missing parent folders are created; if that fails, the copy is abandoned and false
            // is returned.
            if (!fileDest.getParentFile().mkdirs()) {
                return false;
            }
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(fileSrc);
            try {
                out = new FileOutputStream(fileDest);
                try {
                    byte buffer[] = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    // The source is deleted after all bytes are written but before the streams
                    // close in finally. A failed delete is ignored and the method still returns
                    // true.
                    if (isRemove) {
                        fileSrc.delete();
                    }
                    // Returning here still runs the outer finally, which closes both streams.
                    return true;
                } catch (FileNotFoundException excep) {
                } catch (IOException excep) {
                }
            } catch (FileNotFoundException excep) {
            } catch (IOException excep) {
            }
        } catch (FileNotFoundException excep) {
        } catch (IOException excep) {
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException excep) {
                excep.printStackTrace();
            }
        }
        // Reached only after an exception was caught by one of the empty catch blocks above.
        return false;
    }

    /**
     * Uses the file name that UriFileHelper reports for the uri as the target name. Any Throwable,
     * including one from that lookup, is logged and gives an empty string.
     */
    public static String copyFileFromUri(Context context, Uri uri, String dirPath) {
        try {
            return copyFileFromUri(context, uri, dirPath, UriFileHelper.getFileInfo(context, uri).getFileName());
        } catch (Throwable e) {
            Log.e(e);
        }
        return "";
    }

    /**
     * 将在uri中的文件拷贝到本地
     * 
     * @param context
     * @param uri
     *            源文件的uri
     * @return the copy file path,if return "",copy was failed
     */
    public static String copyFileFromUri(Context context, Uri uri, String dirPath, String destFileName) {

        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // The uri is opened read-only through the ContentResolver, so any uri the resolver can
            // open is readable here without a file path.
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            inputStream = new FileInputStream(fileDescriptor);
            
            
            // Each call writes into a new folder named by the current time in milliseconds, so
            // calls made in different milliseconds never overwrite each other. For example,
            // dirPath /data/x/ gives /data/x/<millis>/. dirPath must end with a separator.
            String newFilePath = dirPath + System.currentTimeMillis()+File.separator;
            createDir(newFilePath);
            // getFilename drops any folder part of destFileName, so a/b.jpg is saved as b.jpg
            // inside that folder.
            String savePath = newFilePath + getFilename(destFileName);
            outputStream = new FileOutputStream(savePath);
            byte[] buffer = new byte[1444];  
            int byteCount =0;   
            while((byteCount = inputStream.read(buffer)) != -1){
                outputStream.write(buffer, 0, byteCount);   
            }
            return savePath;
        } catch (FileNotFoundException e) {
            Log.e(e);
        } catch (IOException e) {
            Log.e(e);
        } finally {
            // All three are closed on every path, and the descriptor is closed last, after the
            // stream built on it.
            IOUtil.closeStream(inputStream);
            IOUtil.closeStream(outputStream);
            IOUtil.closeStream(parcelFileDescriptor);
        }
        
        // An empty string means the copy failed; the timestamp folder may already have been
        // created by then.
        return "";
    }

    /**
     * 创建目录
     * @param dirPath
     * @return
     */
    public static boolean createDir(String dirPath) {
        // Returns true only when the folder was absent and mkdirs was called, whatever mkdirs
        // returned. An empty path or an existing folder gives false.
        if (!TextUtils.isEmpty(dirPath)) {
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 创建文件
     * 
     * @param filePath
     * @return
     */
    public static File createFile(String filePath) {
        File file = null;
        if (!TextUtils.isEmpty(filePath)) {
            file = new File(filePath);

            File parentFile = file.getParentFile();
            // A bare name such as a.txt has no parent, so null is returned and nothing is created.
            if (parentFile == null) {
                return null;
            }
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            // An existing file is left as it is. If createNewFile throws, the error is logged and
            // the File is still returned.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    Log.e(e);
                }
            }
        }

        // Null when filePath is empty.
        return file;
    }

    /**
     * desc: 创建视频缩率图
     * @param filePath
     *            视频路径
     * @param thumbPath
     *            缩率图存放路径
     */
    public static void createThumbnail4Video(String filePath, String thumbPath) {
        // The retriever is released in finally on every path, and an error from release itself is
        // only printed.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 得到视频文件的地址
            retriever.setDataSource(filePath);
            // 得到视频的图片
            Bitmap bitmap = retriever.getFrameAtTime();
            // A null frame makes saveBitmapToFile return without writing, so no thumbnail is
            // produced and no error is logged.
            FileCore.saveBitmapToFile(thumbPath, bitmap);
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

    public static String getFilename(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // For example, /a/b.txt gives b.txt. A path with no separator is returned whole, and null
        // or empty gives an empty string.
        int flag = filePath.lastIndexOf(File.separator);
        return flag > -1 ? filePath.substring(flag + 1) : filePath;
    }

    /**
     * desc: 获取文件扩展名
     * @param path
     * @return
     */
    public static String getSuffix(String path) {
        // path must not be null. For example, /a/b.tar.gz gives gz and a trailing dot gives an
        // empty suffix. /a.b/c also gives an empty suffix, because that dot sits in a folder name.
        int dotPosition = path.lastIndexOf('.');

        if (dotPosition < 0 || dotPosition < path.lastIndexOf(File.separatorChar)) {
            return "";
        }
        return path.substring(dotPosition + 1);
    }

     public static boolean isExists(String path) {
        boolean isExists = false;
        // A null path counts as absent.
        if (null!=path) {
                File file = new File(path);
                isExists = file.exists();
        }
        return isExists;
    }
    /**
     * desc: 保存bitmap的为文件
     * @param bitmap
     *            要保存的图片
     */
    public static void saveBitmapToFile(String destFilePath, Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
        // destFilePath needs a parent folder component; that folder is created if it is missing.
        File fileTemp = new File(destFilePath);
        File parentFile = fileTemp.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The whole PNG is built in memory first. PNG is lossless, so the quality value 100 has no
        // effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

        // false means the target is overwritten, not appended to.
        writeBytesToFile(bos.toByteArray(), destFilePath, false);
    }

    /**
     * desc: 将byte数据写文件
     * @param bytes
     * @param path
     * @param isAppend
     *            true：追加数据到文件末尾，false：重新创建文件并写数据
     * @return
     */
    public static boolean writeBytesToFile(byte[] bytes, String path, boolean isAppend) {
        boolean status = false;
        if (null != path) {
            FileOutputStream out = null;
            ByteArrayInputStream bais = null;
            try {
                // createFile makes any missing parent folders and an empty file before the stream
                // opens; isAppend then chooses between appending and truncating.
                File file = createFile(path);
                out = new FileOutputStream(file, isAppend);
                bais = new ByteArrayInputStream(bytes);
                byte[] buf = new byte[1024];
                int i = 0;
                // Each 1024-byte chunk is flushed as soon as it is written.
                while ((i = bais.read(buf)) != -1) {
                    out.write(buf, 0, i);
                    out.flush();
                }
                // status becomes true only after every chunk is written and both streams are
                // closed. The finally closes them again for the error paths, which has no effect
                // on streams already closed.
                out.close();
                bais.close();
                status = true;
            } catch (FileNotFoundException e) {
                Log.e(e);
            } catch (IOException e) {
                Log.e(e);
            } finally {
                try {
                    if (null != out) {
                        out.close();
                    }
                    if (null != bais) {
                        bais.close();
                    }
                } catch (IOException e) {
                    Log.e(e);
                }
            }
        }
        return status;
    }

    /**
     * desc: 将byte数据写文件
     * @param bytes
     * @param path
     * @param isAppend
     *            true：追加数据到文件末尾，false：重新创建文件并写数据
     * @return
     */
    public static boolean writeBytes(byte[] bytes, String path, boolean isAppend) {
        boolean status = false;
        if (null != path) {
            FileOutputStream out = null;
            ByteArrayInputStream bais = null;
            try {
                // Same steps and results as writeBytesToFile; ImageThumbUtil writes through this
                // one.
                File file = createFile(path);
                out = new FileOutputStream(file, isAppend);
                bais = new ByteArrayInputStream(bytes);
                byte[] buf = new byte[1024];
                int i = 0;
                while ((i = bais.read(buf)) != -1) {
                    out.write(buf, 0, i);
                    out.flush();
                }
                out.close();
                bais.close();
                status = true;
            } catch (FileNotFoundException e) {
                Log.e(e);
            } catch (IOException e) {
                Log.e(e);
            } finally {
                try {
                    if (null != out) {
                        out.close();
                    }
                    if (null != bais) {
                        bais.close();
                    }
                } catch (IOException e) {
                    Log.e(e);
                }
            }
        }
        return status;
    }
}
