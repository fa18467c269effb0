/*
 * Downloads one URL to a local file with resume support and reports through a DownloadListener.
 * Callers set url, filePath and optionally listener, then call download(). It first asks
 * getFileSize for the Content-Length, skips the transfer if the file already has that length, and
 * otherwise requests the remaining byte range and appends it. Progress is reported at most every
 * two seconds, and the volatile cancelled flag stops the loop from another thread. On failure
 * readErrorStream stores the HTTP code and error body for getErrorInfo.
 */
package com.ralreno.oncon.app.organization;

import android.content.Context;
import android.os.Build;

import com.ralreno.core.util.DeviceUtils;
import com.ralreno.core.util.LocaleHelper;
import com.ralreno.core.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

public class FileDownloader {

	private Context context;
	// 为true时中止下载
	public volatile boolean cancelled = false;
	// 下载的URL
	public String url;
	// 文件存储路径
	public String filePath;
	public int bufferSize = 1024;
	// 下载的监听
	public DownloadListener listener;
	/**
	 * Bytes on disk so far, including any resumed prefix; totalBytes is the Content-Length from
	 * getFileSize.
	 */
	public long downloadedBytes = 0;
	public long totalBytes = 0;

	/**
	 * Set by readErrorStream; stays -1 if no error response was read.
	 */
	public int responseCode = -1;
	public String errorMessage = "";

	public long lastProgressTime;

	public FileDownloader(Context context) {
		this.context = context;
	}

	// 真正执行下载的方法
	public boolean download() {
		boolean bFlag = false;
		HttpURLConnection conn = null;
		RandomAccessFile ran = null;
		InputStream inStream = null;
		URL fileUrl = null;
		File file = new File(filePath);
		try {
			//第一次链接得到文件的总大小
			fileUrl = new URL(url);
			// Zero or negative means failure: -1 when the request failed or no Content-Length was
			// found, -2 for a status of 400 or above, and 0 for an empty file.
			totalBytes = getFileSize(url);
			if (totalBytes <= 0) {
				//下载失败
				if(listener != null){
					listener.onFailure();
				}
				return bFlag;
			}

			conn = (HttpURLConnection) fileUrl.openConnection();
			// The file is created here only when its parent directory was also missing; otherwise
			// RandomAccessFile creates it below.
			if(!file.getParentFile().exists()){
			    file.getParentFile().mkdirs();
			    if(!file.exists()){
			        file.createNewFile();
			    }
            }
            // E.g. a finished 2048-byte file with a Content-Length of 2048 completes without
            // reading the body.
            if(file.exists() && file.length() == totalBytes){
                //文件已存在，直接当下载成功处理
                if(listener != null){
                    listener.onComplete();
                }
                return true;
            }
			ran = new RandomAccessFile(filePath, "rw");
			// 确定上次已经下载完的文件大小
			long currentPosition = file.length();

			//下载长度
			downloadedBytes = currentPosition;
			ran.seek(currentPosition);
			conn.setRequestProperty("Accept-Language", getLanguage(context).replace("_", "-"));
			// 设置获取实体数据的范围
			conn.setRequestProperty("RANGE", "bytes=" + currentPosition + "-");

			// 获取文件的下载流
			inStream = conn.getInputStream();
			// A server that ignores the range replies with the whole file, so the partial data is
			// discarded; e.g. 500 bytes on disk and a 200 reply truncate the file to 0 and
			// restart.
			if (currentPosition > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				ran.setLength(0);
				ran.seek(0);
				downloadedBytes = 0;
			}
			byte[] buffer = new byte[bufferSize];
			// Zero forces a progress callback on the first pass.
			lastProgressTime = 0;

			// Stays true unless cancelled; a cancelled download returns false without calling
			// onComplete or onFailure.
			boolean isDone = true;
			int hasRead = 0;
			while (true) {
				if (cancelled) {
					isDone = false;
					break;
				}
				if(System.currentTimeMillis() - lastProgressTime >= 2000) { //每2秒显示一次进度
					if(listener != null) {
						listener.onProgress(totalBytes, downloadedBytes);
					}
					lastProgressTime = System.currentTimeMillis();
				}
				hasRead = inStream.read(buffer);
				if (hasRead < 0) {
					if(listener != null){
						//下载成功
						listener.onComplete();
					}
					break;
				}
				try {
					ran.write(buffer, 0, hasRead);
				} catch (Exception e){
					Log.e(e);
					// Rethrown so the outer catch reports onFailure.
					throw e;
				}
				//记录已下载的文件长度
				downloadedBytes += hasRead;
			}

			bFlag = isDone;
			return bFlag;
		} catch (FileNotFoundException | ConnectException | UnknownHostException e) {
			Log.i(e.getMessage());
			readErrorStream(conn);
			if(listener != null){
				//下载失败
				listener.onFailure();
			}
		} catch (Exception ex) {
			Log.e(ex);
			readErrorStream(conn);
			if(listener != null){
				//下载失败
				listener.onFailure();
			}
		}finally {
			if(ran != null){
				try {
					ran.close();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			if(conn != null){
				// The input stream is closed only together with a live connection.
				if(inStream != null){
					try {
						inStream.close();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				try {
					conn.disconnect();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		return bFlag;
	}

	/**
	 * E.g. "404;" followed by the error body, or "-1;" when no error response was read.
	 */
	public String getErrorInfo(){
		return responseCode + ";" + errorMessage;
	}
	/*
	 * 判断某个url是否存在 @param strUrl 远程url @return:-1，异常；-2：响应码错误；0：下载文件，大小为0；大于0：下载的文件的实际大小
	 */
	private long getFileSize(String strUrl) {
		// Remains -1 when no Content-Length header is found or the request throws.
		int nFileLength = -1;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(strUrl).openConnection();
			conn.setRequestProperty("User-Agent", "Internet Explorer");

			int responseCode = conn.getResponseCode();
			if(responseCode >= 400) {
				Log.e("HttpDownload.getFileSize.url: " + strUrl + "; Error Code: " + responseCode);
				//连接错误
				return -2;
			}

			// Walks header keys from index 1 until the first null key, matching Content-Length
			// case-insensitively.
			for (int i = 1;; i++) {
				// 遍历Header
				String header = conn.getHeaderFieldKey(i);
				if (header != null) {
					if (header.equalsIgnoreCase("Content-Length")) { // field names are case-insensitive
						nFileLength = Integer.parseInt(conn.getHeaderField(header));
						break;
					}
				} else {
					break;
				}
			}
		} catch (UnknownHostException e) {
			// A host lookup failure has no response, so only the message is kept.
			Log.i("HttpDownload.getFileSize:" + e.getMessage());
			errorMessage = e.getMessage();
		}catch (FileNotFoundException | ConnectException e) {
			Log.i("HttpDownload.getFileSize:" + e.getMessage());
			readErrorStream(conn);
		} catch (IOException e) {
			e.printStackTrace();
			readErrorStream(conn);
		} catch (Exception ex) {
			ex.printStackTrace();
			readErrorStream(conn);
		}finally {
			if (conn != null) {
				try {
					conn.disconnect();
				}catch (Throwable e){
					e.printStackTrace();
				}
			}
		}
		return nFileLength;
	}

	/**
	 * 获取失败时返回消息
	 * @param conn
	 */
	private void readErrorStream(HttpURLConnection conn){
		InputStream inStream = null;
		ByteArrayOutputStream outStream = null;
		if(conn != null) {
			try {
				responseCode = conn.getResponseCode();
				// When there is no error body the read fails and is logged, leaving errorMessage
				// unchanged.
				inStream = conn.getErrorStream();
				byte[] buffter = new byte[1024];
				int len = 0;
				//ByteArrayOutputStream在内存中开辟具有缓冲批次输出流
				outStream = new ByteArrayOutputStream();
				//从错误流中读取数据，存放在ByteArrayOutputStream中
				while ((len = inStream.read(buffter)) > 0) {
					outStream.write(buffter, 0, len);
				}
				errorMessage = outStream.toString();
			} catch (Throwable e){
				e.printStackTrace();
			} finally {
				try {
					if (outStream != null) {
						outStream.close();
					}
					if (inStream != null) {
						inStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	//获取语言类型
	public static String getLanguage(Context context){
		String ret = "";
		// Below Android N the language comes from DeviceUtils, otherwise from LocaleHelper;
		// download() turns "_" into "-" for Accept-Language.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			ret = DeviceUtils.getSystemLanguage(context);
		}
		else{
			ret = LocaleHelper.getLanguage(context);
		}
		return ret;
	}

	// 下载进度回调接口
	public interface DownloadListener{
        /**
         * Receives the total size first, then the bytes written so far.
         */
        void onProgress(long fileSize, long downloadedSize);
        void onComplete();
        void onFailure();
	}




}
