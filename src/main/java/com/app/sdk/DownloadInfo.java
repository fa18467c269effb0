/*
 * Plain state holder for one download: its URL, total and read byte counts, an integer state code,
 * connection wait time, save path, and references to its listener, service and disk cache helper.
 * The state is stored only as an int; setState writes a DownState's code, and getDownState maps
 * the codes 0 to 4 back to START, DOWN, PAUSE, STOP and ERROR. The six-argument constructor
 * rebuilds a record from stored values without any listener, service or cache helper.
 */
package com.app.sdk;

import com.bridelia.common.download.downloadinfo.DownState;

public class DownloadInfo {

    private long id;
    private long countLength;//下载总长度
    private long readLength;//下载多少长度
    private int stateInt;//下载状态
    /**连接等待的时间*/
    private int connectionTime = 60;
    private String url;//下载链接
    private DownloadListener listener;
    private DownloadService service;
    private DiskCacheHelper cacheHelper;
    /**
     * 下载完成保存路径
     **/
    private String savePath;

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    public long getCountLength() {
        return countLength;
    }

    public long getReadLength() {
        return readLength;
    }


    public DownloadInfo() {
    }

    public int getConnectionTime() {
        return connectionTime;
    }

    public void setConnectionTime(int connectionTime) {
        this.connectionTime = connectionTime;
    }

    public DiskCacheHelper getCacheHelper() {
        return cacheHelper;
    }

    public void setCacheHelper(DiskCacheHelper diskLruCacheHelper) {
        this.cacheHelper = diskLruCacheHelper;
    }

    public void setService(DownloadService service) {
        this.service = service;
    }

    public DownloadService getService() {
        return service;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public int getStateInt() {
        return stateInt;
    }

    public String getUrl() {
        return url;
    }

    public DownloadListener getListener() {
        return listener;
    }

    /**
     * Only the enum's integer code is kept, through setStateInt; getDownState rebuilds the enum
     * from that code.
     */
    public void setState(DownState state) {
        setStateInt(state.getState());
    }

    public void setStateInt(int stateInt) {
        this.stateInt = stateInt;
    }

    /**
     * Restores persisted fields; listener, service, cacheHelper and savePath are left null and
     * must be set before they are used.
     */
    public DownloadInfo(long id, long countLength, long readLength, int stateInt, String url, int connectionTime) {
        this.id = id;
        this.countLength = countLength;
        this.readLength = readLength;
        this.stateInt = stateInt;
        this.url = url;
        this.connectionTime = connectionTime;
    }

    /**
     * countLength, readLength and stateInt start at 0 here, and getDownState reads a stateInt of 0
     * as START.
     */
    public DownloadInfo(String url, DownloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public DownloadInfo(String url) {
        this.url = url;
    }

    public DownState getDownState(){
        switch (getStateInt()){
            case 0:
                return DownState.START;
            case 1:
                return DownState.DOWN;
            case 2:
                return DownState.PAUSE;
            case 3:
                return DownState.STOP;
            case 4:
                return DownState.ERROR;
            // Any code outside 0 to 4, e.g. 5 or -1, is reported as FINISH rather than failing.
            default:
                return DownState.FINISH;
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
