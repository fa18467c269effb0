/*
 * Gives Fastdfs its HTTP behaviour. Deletion calls the file proxy directly through
 * HttpURLConnection, while each upload and download is passed to a new NetIF built from the SDK
 * context. The base class's thread helpers call these overrides, so its asynchronous delete,
 * download and upload all run through this code. Integer results keep the base convention of 0 for
 * success and -1 for failure. copyfile and getJsonObjectBystr are standalone helpers that use no
 * fields of this class.
 */
package com.ralreno.oncon.net.fastdfs;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 通过fastdfs server上传/下载文件.
 */
@SuppressWarnings("UnusedDeclaration")
public class FastdfsHttp extends Fastdfs {

    /**
     * 删除文件url.
     */
    public static final String DELETE_URL = "https://files.example:9091/plugins/fileproxy/fileproxy?type=delete&fileNameOrId=";

    /**
     * The UPLOAD_URL.
     */
    public static String UPLOAD_URL = "http://files.example:9090/plugins/fileproxy/fileproxy?type=upload&fileNameOrId=";

    /**
     * The DOWNLOAD_URL.
     */
    public static String DOWNLOAD_URL = "http://files.example:8090/";

    /**
     * 删除指定fileid的文件.
     *
     * @param fileId       文件编号
     * @return 成功:返回0 失败:返回-1
     */
    @Override
    public int deleteFile(final String fileId) {
        // A null id returns failure without any network call.
        if (fileId == null) {
            return -1;
        }

        InputStream instream = null;
        String response;
        try {
            // The id is appended directly after fileNameOrId=, so the server receives it exactly
            // as passed in.
            URL url = new URL(DELETE_URL+fileId);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //设置连接超时为10秒
            conn.setConnectTimeout(10000);
            // The connection gets up to 10 s to connect and 30 s per read; a timeout throws and
            // ends in the -1 at the bottom.
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            instream = conn.getInputStream();
            // A single read takes at most 1024 bytes, which is enough for a short reply such as
            // "0".
            byte[] buffer = new byte[1024];
            instream.read(buffer);
            
            response = new String(buffer);
            if (response.trim().equals("0")) {
            	return 0;
			} else {
				return -1;
			}
			
        } catch (Exception e) {
            // Any failure is logged and falls through to the final -1. This includes an error
            // status, which makes getInputStream throw.
            Log.e(e);
        } finally {
            // The stream is closed on every path, including both early returns inside the try.
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    Log.e(e);
                }
            }
        }
        return -1;
    }

    /**
     * Copyfile.
     *
     * @param sourceFile the source file
     * @param targetFile the target file
     * @param isCover    the overwrite
     * @return true, if success
     */
    public boolean copyfile(File sourceFile, File targetFile, Boolean isCover) {
        // The source must exist, be a regular file and be readable; if any check fails, false is
        // returned before the target is touched.
        if (!sourceFile.exists()) {
            return false;
        }

        if (!sourceFile.isFile()) {
            return false;
        }

        if (!sourceFile.canRead()) {
            return false;
        }

        // Missing parent directories of the target are created first so the output stream can
        // open.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }

        // An existing target is deleted when isCover is true; otherwise it is left alone and false
        // is returned.
        if (targetFile.exists()) {
            if (isCover) {
                targetFile.delete();
            } else {
                return false;
            }
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(targetFile);
            byte[] temp = new byte[1024];
            int temp1 = 0;
            // The copy runs in 1 KB chunks until read returns -1 at end of file; a 2500-byte file
            // is written as 1024, 1024 and 452 bytes.
            while ((temp1 = fis.read(temp)) > 0) {
                fos.write(temp, 0, temp1);
            }
            fis.close();
            fos.close();
        } catch (Exception e) {
            // An I/O error returns false, and the target may then hold a partial copy.
            Log.e(e);
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e(e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(e);
                }
            }
        }

        return true;
    }

    /**
     * 下载指定fileid的文件.
     *
     * @param fileId          文件编号
     * @param dstFilePath     下载文件的储存路径
     * @return 成功:返回0 失败:返回-1
     */
    @Override
    public int downloadFile(String fileId, String dstFilePath) {
        // Both the id and the path are required, or -1 is returned without creating a NetIF;
        // otherwise NetIF's own result code is returned.
        if (fileId != null && dstFilePath != null) {
            NetIF netif = new NetIF(OnconSDK.getContext());
            return netif.downloadFile(fileId, dstFilePath);
        }
        return -1;
    }

    /**
     * Upload file.
     *
     * @param filePath 本地文件路径
     * @param uuid        用户的onconuuid
     * @param biztype   业务类型
     * @return 返回NetInterfaceStatusDataStruct
     */
    @Override
    public NetInterfaceStatusDataStruct uploadFile(String filePath, String uuid, String biztype) {
        // Arguments go to a new NetIF as given, and its status struct is returned unchanged; the
        // base UploadThread reads its obj, status and message.
        NetIF netif = new NetIF(OnconSDK.getContext());
        return netif.uploadFile(filePath, uuid, biztype);
    }

    /**
     * 下载文件.
     *
     * @param fileId          文件编号
     * @param dstFilePath     下载文件的储存路径
     * @param downloadLisener 下载文件是监听器，下载进度在downloadlistener监听器中
     */
    @Override
    public void downloadFile(String fileId, String dstFilePath, NetIF.OnUpLoadDownloadLisener downloadLisener) {
        // NetIF reports progress and completion through downloadLisener, so this method returns no
        // result of its own.
        NetIF netif = new NetIF(OnconSDK.getContext());
        netif.downloadFile(fileId, dstFilePath, downloadLisener);
    }

    /**
     * 上传文件.
     *
     * @param filePath       本地文件路径
     * @param uuid          用户的onconuuid
     * @param uploadLisener 上传进度监听
     */
    @Override
    public void uploadFile(String filePath, String uuid, String biztype, NetIF.OnUpLoadDownloadLisener uploadLisener) {
        // The base upload(filePath, biztype, lisener) reaches this method and passes the
        // instance's onconUUID as uuid.
        NetIF netif = new NetIF(OnconSDK.getContext());
        netif.uploadFile(filePath, uuid, biztype, uploadLisener);
    }

    /**
     * 下载文件.
     *
     * @param fileId                  文件编号
     * @param tempDstFilePath         下载文件的临时储存路径
     * @param dstFilePath             下载完毕后文件的储存路径
     * @param downloadLisener         下载进度监听
     */
    @Override
    public void downloadFile(String fileId, String tempDstFilePath,
                             String dstFilePath, NetIF.OnUpLoadDownloadLisener downloadLisener) {
        // DownloadThread picks this overload when its temp path is non-null and the no-temp
        // overload otherwise.
        NetIF netif = new NetIF(OnconSDK.getContext());
        netif.downloadFile(fileId, tempDstFilePath, dstFilePath,
                downloadLisener);
    }


    /**
     * Gets the jsonObject by str.
     *
     * @param jsonString the JSON string
     * @return the jsonObject by str
     */
    public static JSONObject getJsonObjectBystr(String jsonString) {
        // Null, empty or malformed input all yield null, so callers must check the result: "{}"
        // gives an empty object, while "abc" gives null.
        JSONObject jb = null;
        try {
            if (jsonString != null && !"".equals(jsonString)) {
                jb = new JSONObject(jsonString);
            }
        } catch (Exception e) {
            jb = null;
        }
        return jb;
    }
}
