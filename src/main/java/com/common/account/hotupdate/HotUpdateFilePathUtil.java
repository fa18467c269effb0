/*
 * Builds local cache paths for hot-update resources inside the app's "hotupdate" cache directory,
 * with each file named by its MD5.
 */
package com.common.account.hotupdate;

import com.bridelia.utils.PackageUtils;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.model.data.HotSourceVO;

import java.io.File;

public class HotUpdateFilePathUtil {

    /**
     * Appends the URL's last path segment to the MD5, e.g. md5 "ab12" and url ".../intro.mp4" give
     * hotupdate/ab12intro.mp4.
     */
    public static String getMp4FilePath(HotSourceVO vo) {
        //缓存目录下hotupdate/md5+文件名
        return PackageUtils.getCacheDir(MyApplicationContext.context, "hotupdate") + File.separator + vo.getMd5() + vo.getUrl().substring(vo.getUrl().lastIndexOf(File.separator) + 1, vo.getUrl().length());
    }

    public static String getZipFilePath(HotSourceVO vo) {
        return PackageUtils.getCacheDir(MyApplicationContext.context, "hotupdate") + File.separator + vo.getMd5();
    }

}
