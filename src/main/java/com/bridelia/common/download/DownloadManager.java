/*
 * Runs URL downloads through Retrofit and RxJava and stores each body in a DiskLruCache entry.
 * startDownloadMin keeps one BaseDownloadSubscriber per URL, builds or reuses a DownloadService
 * stored on the DownloadInfo, and sends the response through diskCacheTransformer and
 * DiskCacheMapper into that subscriber. Start, pause, stop and remove share the subscribers map
 * and the downInfos set, and init must run first because it creates both.
 */
package com.bridelia.common.download;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;
import com.bridelia.common.download.downloadinfo.DownState;
import com.bridelia.common.download.downloadinfo.DownloadInfo;
import com.bridelia.common.download.http.ProgressInterceptor;
import com.bridelia.common.download.subscribers.BaseDownloadSubscriber;
import com.bridelia.common.download.utils.Utils;
import com.bridelia.utils.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class DownloadManager {
  /**
   * Infos that already have a service built; DownloadInfo defines no equals or hashCode, so
   * membership is by object identity, not by URL.
   */
  private Set<DownloadInfo> downInfos;
  /**
   * One live subscriber per URL; an entry here makes a second start call only rebind the info
   * instead of sending a new request.
   */
  private HashMap<String, BaseDownloadSubscriber> subscribers;

  private final Observable.Transformer<ResponseBody, ResponseBody> diskCacheTransformer;

  private DownloadManager() {
    diskCacheTransformer = new DiskCacheTransformer(this);
  }

  public static DownloadManager sharedInstance() {
    return SingletonHolder.instance;
  }

  private static class SingletonHolder {
    static final DownloadManager instance = new DownloadManager();
  }

  public DownloadManager init(Context mContext) {
    this.downInfos = new HashSet<>();
    this.subscribers = new HashMap<>();
    return this;
  }

  /**
   * 将下载的文件存入磁盘缓存
   */
  final DownloadInfo write2DiskCache(final ResponseBody body, DownloadInfo downloadInfo) {
    try {
        // The name follows DiskLruCache's key.index file form for index 0, the same index written
        // below; the path is set even when no editor is obtained.
        downloadInfo.setSavePath(downloadInfo.getDiskLruCacheHelper().getDirectory() + File.separator
                + MD5Utils.getMD5String(downloadInfo.getUrl())+".0");
        DiskLruCache.Editor editor = downloadInfo.getDiskLruCacheHelper().getEditor(downloadInfo.getUrl());
        // On a null editor nothing is written, yet the flush still runs and the info is returned.
        if (editor != null) {
          boolean isWrite = Utils.saveToStream(body, editor.newOutputStream(0));
          if (isWrite) {
            editor.commit();
          } else {
            editor.abort();
            throw new IOException("download not saved: " + downloadInfo.getUrl());
          }
        }
        downloadInfo.getDiskLruCacheHelper().flush();
      } catch (Exception e) {
      // Any failure, including the IOException above, leaves as an unchecked exception, so the
      // method needs no throws clause.
      throw new RuntimeException(e);
    }
    return downloadInfo;
  }

  /**
   * 开始下载
   */
  public void startDownloadMin(DownloadInfo downloadInfo) {
    BaseDownloadSubscriber subscriber = subscribers.get(downloadInfo.getUrl());
    if (downloadInfo != null && subscriber == null) {
      subscriber = new BaseDownloadSubscriber<>(downloadInfo);
      subscribers.put(downloadInfo.getUrl(), subscriber);
      // The body passes the disk cache transformer first and DiskCacheMapper second before
      // reaching the subscriber; subscribe is what starts the request.
      getHttpDownService(downloadInfo, subscriber)
              .download(downloadInfo.getUrl())
              .compose(diskCacheTransformer)
              .map(new DiskCacheMapper(this, downloadInfo))
              .subscribe(subscriber);
    }else {
      // A download for this URL is already running, so only the subscriber's info and listener are
      // swapped and no new request is made.
      subscriber.setDownInfo(downloadInfo);
    }
  }

  /**
   * 获取retrofit 和okHttp
   */
  private DownloadService getHttpDownService(DownloadInfo downloadInfo, BaseDownloadSubscriber subscriber) {
    DownloadService downloadService;
    if(downInfos.contains(downloadInfo)) {
      downloadService = downloadInfo.getService();
    } else {
      ProgressInterceptor interceptor = new ProgressInterceptor(subscriber);

      OkHttpClient client = new OkHttpClient.Builder()
              .connectTimeout(downloadInfo.getConnectionTime(), TimeUnit.SECONDS)
              .addInterceptor(interceptor).build();

      Retrofit retrofit = new Retrofit.Builder()
              .client(client)
              .addConverterFactory(GsonConverterFactory.create())
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .baseUrl(Utils.getBaseUrl(downloadInfo.getUrl()))
              .build();
      downloadService = retrofit.create(DownloadService.class);
      downloadInfo.setService(downloadService);
      downloadInfo.setState(DownState.START);
      downInfos.add(downloadInfo);
    }

    return downloadService;
  }

  /**
   * 停止下载
   */
  public void stopDownload(DownloadInfo downloadInfo) {
    if (downloadInfo != null){
      downloadInfo.getListener().onStop();
        downloadInfo.setState(DownState.STOP);
        if (subscribers.containsKey(downloadInfo.getUrl())){
          subscribers.get(downloadInfo.getUrl()).unsubscribe();
          subscribers.remove(downloadInfo.getUrl());
        }
    }
  }

  /**
   * 暂停下载
   */
  public void pauseDownload(DownloadInfo downloadInfo) {
    if (downloadInfo != null){
      downloadInfo.setState(DownState.PAUSE);
      downloadInfo.getListener().onPause();
      if (subscribers.containsKey(downloadInfo.getUrl())){
        subscribers.get(downloadInfo.getUrl()).unsubscribe();
        subscribers.remove(downloadInfo.getUrl());
      }
    }
  }

  public void stopAllDownload(){
    // stopDownload changes only subscribers, so iterating downInfos here is not disturbed; both
    // collections are cleared after the loop.
    for (DownloadInfo info:downInfos){
      stopDownload(info);
    }
    subscribers.clear();
    downInfos.clear();
  }

  public void pauseAllDownload(){
    for (DownloadInfo info:downInfos){
      pauseDownload(info);
    }
    subscribers.clear();
    downInfos.clear();
  }

  public Set<DownloadInfo> getDownInfos() {
    return downInfos;
  }

  /**
   * Called by the subscriber on completion or error, so a later start for the same info builds a
   * fresh service.
   */
  public void remove(DownloadInfo downloadInfo){
    subscribers.remove(downloadInfo.getUrl());
    downInfos.remove(downloadInfo);
  }
}
