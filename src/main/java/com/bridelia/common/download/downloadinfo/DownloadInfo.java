/*
 * Holds the mutable state of one download: URL, connect timeout, byte lengths, a numeric state,
 * and the service and disk cache helper the manager attaches to it. The manager and subscriber
 * write progress and state here, and listeners read them back.
 */
package com.bridelia.common.download.downloadinfo;

import com.bridelia.common.cachetask.DiskLruCacheHelper;
import com.bridelia.common.download.DownloadService;
import com.bridelia.common.download.listener.DownloadListener;

/**
 * 下载信息
 */
public class DownloadInfo {
    //下载
    private DownloadService service;
    //磁盘缓存
    private DiskLruCacheHelper diskLruCacheHelper;
    //下载进度监听
    private DownloadListener listener;
    //连接超时
    private int connectionTime = 60;
    //Id
    private long id;
    //储存路径
    private String savePath;
    //下载文件的总长度
    private long countLength;
    //下载进度
    private long readLength;
    //当前下载状态
    private int stateInt;
    //url
    private String url;

    public DownloadInfo(){

    }

    /**
     * Restores a download from saved values; service, disk cache helper and listener stay null,
     * yet write2DiskCache needs the helper and stop and pause call the listener.
     */
    public DownloadInfo(long id, long countLength, long readLength,
                        int stateInt, String url, int connectionTime) {
        this.id = id;
        this.countLength = countLength;
        this.readLength = readLength;
        this.stateInt = stateInt;
        this.url = url;
        this.connectionTime = connectionTime;
    }

    /**
     * Leaves the listener null, so subscriber callbacks to it are skipped.
     */
    public DownloadInfo(String url) {
       this.url = url;
    }

    public DownloadInfo(String url, DownloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public DownloadService getService() {
        return service;
    }

    public void setService(DownloadService service) {
        this.service = service;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    /**
     * Decodes stateInt with a fixed table: 0 START, 1 DOWN, 2 PAUSE, 3 STOP, 4 ERROR, and any
     * other value, such as 5 or -1, FINISH. A new info has stateInt 0, so it reads as START.
     */
    public DownState getState() {
        DownState stateChange;
        switch (getStateInt()){
            case 0:
                stateChange = DownState.START;
                break;
            case 1:
                stateChange = DownState.DOWN;
                break;
            case 2:
                stateChange = DownState.PAUSE;
                break;
            case 3:
                stateChange = DownState.STOP;
                break;
            case 4:
                stateChange = DownState.ERROR;
                break;
            default:
                stateChange = DownState.FINISH;
                break;


        }
        return stateChange;
    }

    public void setState(DownState state) {
        // Stores the enum's own number, so getState returns the same state only when DownState
        // numbers match the table in getState.
        setStateInt(state.getState());
    }

    public int getStateInt() {
        return stateInt;
    }

    public void setStateInt(int stateInt) {
        this.stateInt = stateInt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Read by the manager as seconds for the OkHttp connect timeout; defaults to 60.
     */
    public int getConnectionTime() {
        return connectionTime;
    }

    public void setConnectionTime(int connectionTime) {
        this.connectionTime = connectionTime;
    }

    public DiskLruCacheHelper getDiskLruCacheHelper() {
        return diskLruCacheHelper;
    }

    public void setDiskLruCacheHelper(DiskLruCacheHelper diskLruCacheHelper) {
        this.diskLruCacheHelper = diskLruCacheHelper;
    }

    public String getSavePath() {
        return savePath;
    }

    /**
     * Set by write2DiskCache to the cache file path for this URL.
     */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
