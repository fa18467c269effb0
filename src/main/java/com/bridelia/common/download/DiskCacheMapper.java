package com.bridelia.common.download;

import com.bridelia.common.download.downloadinfo.DownloadInfo;

import okhttp3.ResponseBody;
import rx.functions.Func1;

/**
 * Writes a downloaded body to the download's disk cache and gives the download.
 */
class DiskCacheMapper implements Func1<ResponseBody, DownloadInfo> {
    private final DownloadManager manager;
    private final DownloadInfo downloadInfo;

    DiskCacheMapper(DownloadManager manager, DownloadInfo downloadInfo) {
        this.manager = manager;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public DownloadInfo call(ResponseBody body) {
        return manager.write2DiskCache(body, downloadInfo);
    }
}
