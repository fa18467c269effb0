/*
 * Coordinates the dynamic-post features of the SDK. It checks arguments, runs each server request
 * on a new background thread, keeps a local cache of posts and notification records, and passes
 * results on to registered listeners. Three helpers are created lazily on first use under one
 * shared lock: DynamicInfoHelper for cached posts, DynamicNotiHelper for notification records and
 * DynamicNetIf for server calls. Picture and video publishing first compresses and uploads files
 * through Fastdfs, then calls releaseDynamic with the uploaded file ids and an optional top end
 * time. Deletions and page-1 queries change the local cache only after the server reports success,
 * and dealDynamicMsg routes incoming notification messages by their optType.
 */
package com.ralreno.oncon.app.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.core.util.ContantsPath;
import com.ralreno.core.util.ImageUtil;
import com.ralreno.core.util.ThumbnailUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.RequestCallback;
import com.ralreno.oncon.controller.BaseController;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;
import com.ralreno.oncon.net.fastdfs.Fastdfs;
import com.ralreno.oncon.net.fastdfs.FastdfsFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class DynamicController extends BaseController {
    /**
     * A static lock, so all three lazy getters and every DynamicController instance share the same
     * monitor.
     */
    private static final Object obj = new Object();
    /**
     * Cache of posts, created on first use by getHelper with the current UUID. It is volatile so
     * the double-checked locking in the getter publishes a fully built object to other threads.
     */
    public volatile DynamicInfoHelper helper;
    public volatile DynamicNetIf netif;
    /**
     * CopyOnWriteArrayList lets listeners be added or removed from any thread while a notify
     * method is iterating. Duplicates and null entries are accepted, and the notify methods skip
     * nulls.
     */
    private List<DynamicListener> dynamicListeners = new CopyOnWriteArrayList<DynamicListener>();
    public volatile DynamicNotiHelper notifyHelper;

    // 最大视频大小
    private final static long MAXVIDEOSIZE = 262144000L;

    /**
     * The context is handed to BaseController, and the inherited context field is later read by
     * getNetif and by video compression.
     */
    public DynamicController(Context context) {
        super(context);
    }

    
    /**
     *  计算置顶结束时间
     * @param topDays 置顶天数
     * @return 置顶结束时间，无置顶时为null
     */
    private String calculateTopEndTime(int topDays) {
        String topEndTime = null;
        // A topDays of zero means no pinning, so the method returns null and releaseDynamic gets a
        // null end time.
        if (topDays != 0) {// 有置顶时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            // Calendar is lenient by default, so a SECOND value past 59 rolls over into minutes,
            // hours and days. For example, topDays = 1 adds 86400 seconds, giving the same
            // wall-clock time one day later, formatted in local time as yyyy-MM-dd HH:mm:ss.
            c.set(Calendar.SECOND, c.get(Calendar.SECOND) + topDays * 24 * 60 * 60);
            topEndTime = sdf.format(c.getTime());
        }
        
        // 封装置顶结束时间
        return topEndTime;
    }
    
    
    /**
     * Nothing is set up here; the stores are built lazily by getHelper and getNotiHelper when
     * first needed.
     */
    @Override
    public void initDatabase() {
    }


    /**
     * Nothing is released here; listeners and the lazily built helpers stay in place.
     */
    @Override
    public void onDestroy() {
    }


    /**
     * Double-checked locking: the unsynchronized read skips the lock once the helper exists, and
     * the lock makes sure only one instance is built when threads race.
     */
    private DynamicInfoHelper getHelper() {
        if (helper == null) {
            synchronized (obj) {
                // Checked again inside the lock because another thread may have created the helper
                // while this one waited.
                if (helper == null) {
                    helper = new DynamicInfoHelper(OnconSDK.getCurrentUUID());
                }
            }
        }
        return helper;
    }

    /**
     * Unlike the other two helpers, this one is built from the context rather than from the
     * current UUID.
     */
    private DynamicNetIf getNetif() {
        if (netif == null) {
            synchronized (obj) {
                if (netif == null) {
                    netif = new DynamicNetIf(context);
                }
            }
        }
        return netif;
    }

    /**
     * Same lazy pattern as getHelper, for the store of notification records keyed by the current
     * UUID.
     */
    private DynamicNotiHelper getNotiHelper() {
        if (notifyHelper == null) {
            synchronized (obj) {
                if (notifyHelper == null) {
                    notifyHelper = new DynamicNotiHelper(OnconSDK.getCurrentUUID());
                }
            }
        }
        return notifyHelper;
    }

    /**
     * 添加动态监听
     */
    public void addDynamicListener(DynamicListener listener) {
        // Adding the same listener twice makes it receive every event twice.
        dynamicListeners.add(listener);
    }

    /**
     * 取消置顶
     * @param operatorTag 操作者标签（支持多标签）
     * @param dynamicId 动态ID
     * @param callback 取消置顶回调
     */
    public void cancelTop(final List<String> operatorTag, final String dynamicId, final RequestCallback<String> callback) {
        // An empty dynamicId is only logged; the method returns without starting a thread and
        // without calling the callback.
        String msg = "";
        if (TextUtils.isEmpty(dynamicId)) {
            msg = "dynamicId is empty";
        }
        if (!TextUtils.isEmpty(msg)) {
            OnconSDK.logE(msg);
            return;
        }
        // The request and the callback both run on this new thread, so callers must switch threads
        // themselves before touching UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The UUID is read again on the worker thread; if it is empty here the task ends
                // without calling back.
                if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
                    return;
                }
                // Cancelling reuses the topDynamic request with a null end time. The local post
                // cache is not changed; only listeners and the callback learn of the result.
                NetInterfaceStatusDataStruct netdata = getNetif().topDynamic(OnconSDK.getCurrentUUID(), operatorTag, dynamicId, "2", null);
                // On success listeners are told first, then the callback receives the dynamicId.
                // On failure it receives null data with the server's status and message.
                if (netdata.isSuccess()) {
                    notifyDynamicCancelTop(dynamicId);
                    if (callback != null) {
                        callback.onResult(netdata.getStatus(), netdata.getMessage(), dynamicId, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(netdata.getStatus(), netdata.getMessage(), null, null);
                    }
                }
            }
        }).start();

    }

    /**
     * 清空未读动态
     */
    public void clearUnreadDynamic() {
        // Only notification records are marked read; cached posts are untouched.
        getNotiHelper().markAllRead();
    }

    /**
     * 处理动态通知消息
     */
    public void dealDynamicMsg(DynamicNotiData notiData) {
        //处理发布动态通知消息
        if (DynamicNotiData.OptType.release.value.equals(notiData.optType.value)) {
            // The record is saved before listeners are told, so a listener that queries
            // getLatestReleaseDynamic can already see it.
            getNotiHelper().saveNoti(notiData);
            notifyDynamicReleaseNoti(notiData);
        }
        //处理删除动态通知消息
        else if (DynamicNotiData.OptType.delete.value.equals(notiData.optType.value)) {
            // The cached post is removed only if present, then matching notification records are
            // deleted, and only after that are listeners notified.
            if (getHelper().findById(notiData.dynamicId) != null) {
                getHelper().deleteById(notiData.dynamicId);
            }
            getNotiHelper().deleteById(notiData.dynamicId);
            notifyDynamicDeleteNoti(notiData);
        }
        //处理取消置顶消息
        else if (DynamicNotiData.OptType.removeTop.value.equals(notiData.optType.value)) {
            // Only listeners are told of a removed top. Any optType other than these three values
            // is ignored without logging.
            notifyDynamicCancelTopNoti(notiData);
        }
    }

    /**
     * 删除缓存动态
     */
    public void deleteCache() {
        // 清空动态
        getHelper().clearAll();

        // 清空动态通知信息
        getNotiHelper().clearAll();
    }

    /**
     * 删除动态
     * @param operatorTag 操作者标签（支持多标签）
     * @param dynamicId 动态ID
     * @param callback 删除回调
     */
    public void deleteDynamic(final List<String> operatorTag, final String dynamicId, final RequestCallback<String> callback) {
        // Same rule as cancelTop: an empty id is logged and nothing else happens.
        String msg = "";
        if (TextUtils.isEmpty(dynamicId)) {
            msg = "dynamicId is empty";
        }
        if (!TextUtils.isEmpty(msg)) {
            OnconSDK.logE(msg);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
                    return;
                }
                // The server delete comes first, and the local cache is changed only when it
                // succeeds, so a failed request leaves the cached post in place.
                NetInterfaceStatusDataStruct netdata = getNetif().deleteDynamic(OnconSDK.getCurrentUUID(), operatorTag, dynamicId);
                if (netdata.isSuccess()) {
                    // The lookup guards deleteById, so a post that was never cached is skipped
                    // while listeners are still notified.
                    if (getHelper().findById(dynamicId) != null) {
                        getHelper().deleteById(dynamicId);
                    }
                    notifyDynamicDel(dynamicId);
                    if (callback != null) {
                        callback.onResult(netdata.getStatus(), netdata.getMessage(), dynamicId, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(netdata.getStatus(), netdata.getMessage(), null, null);
                    }
                }
            }
        }).start();
    }

    /**
     * 获取最新发布动态
     */
    public DynamicNotiData getLatestReleaseDynamic() {
        return getNotiHelper().findLatestRelease();
    }

    /**
     * 从本地批量查询动态
     */
    public ArrayList<DynamicData> queryDynamicsFromLocal() {
        return getHelper().queryAll();
    }

    /**
     * 从服务端分页查询动态列表
     * @param operatorTagList 操作者标签（支持多标签）
     * @param pageNo 分页查询开始页
     * @param pageSize 分页查询页码靠前数据条数
     * @param callback 批量查询动态回调
     */
    public void queryDynamicsFromServer(final List<String> operatorTagList, final int pageNo, final int pageSize, final RequestCallback<DynamicPageRes> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike searchDynamics, the checks run on the worker thread, and invalid input is
                // only logged with no callback.
                if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
                    return;
                }
                String errMsg = "";
                // Each failing check overwrites errMsg, so when several fail only the last message
                // is logged.
                if (pageNo < 1) {
                    errMsg = "pageNo must >= 1";
                }
                if (pageSize < 1) {
                    errMsg = "pageSize must >= 1";
                }
                if (!TextUtils.isEmpty(errMsg)) {
                    OnconSDK.logE(errMsg);
                    return;
                }
                NetInterfaceStatusDataStruct netdata = getNetif().queryDynamicList(OnconSDK.getCurrentUUID(), operatorTagList, pageNo, pageSize);
                if (netdata.isSuccess()) {
                    ArrayList<DynamicData> list = new ArrayList<DynamicData>();
                    ArrayList<DynamicData> topList = (ArrayList<DynamicData>) netdata.getExtension();
                    ArrayList<DynamicData> othersList = (ArrayList<DynamicData>) netdata.getExtension2();
                    // Pinned posts are prepended only on the first page, so later pages hold only
                    // regular posts.
                    if (pageNo == 1) {
                        list.addAll(topList);
                    }
                    list.addAll(othersList);
                    //保存动态信息
                    if (pageNo == 1) {
                        // The first page replaces the whole local cache with the regular posts;
                        // pinned posts are returned but not cached.
                        getHelper().clearAll();
                        if (othersList != null && othersList.size() > 0) {
                            getHelper().saveDynamics(othersList);
                        }
                    }
                    int total = 0;
                    if (netdata.getObj() instanceof JSONObject) {
                        // The total is the server's data.total plus the pinned count; for example,
                        // data.total = 40 with 3 pinned posts gives 43. If getObj is not a
                        // JSONObject the total stays 0.
                        total = ((JSONObject) netdata.getObj()).optJSONObject("data").optInt("total") + topList.size();
                    }
                    DynamicPageRes page = new DynamicPageRes();
                    page.total = total;
                    page.list = list;
                    if (callback != null) {
                        callback.onResult(netdata.getStatus(), netdata.getMessage(), page, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(netdata.getStatus(), netdata.getMessage(), null, null);
                    }
                }
            }
        }).start();

    }

    /**
     * 发布一条图片动态
     * @param content 主内容
     * @param subContent 副内容
     * @param picPath 图片持久化文件绝对地址
     * @param isOrigi 是否上传原图（否则先压缩）
     * @param publisherTag 发布者标签
     * @param topDays 置顶天数
     * @param dynamicTag 动态标签（可查看者）
     * @param callback 发布图片动态回调
     */
    public void releasePicDynamic(final String content, final List<String> subContent, final List<String> picPath, boolean isOrigi, final String publisherTag, final int topDays, final List<String> dynamicTag, final RequestCallback<String> callback) {
        // With no current user the call returns before any checks and without a callback.
        if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
            return;
        }
        // Later checks overwrite msg, so the last failing check wins, and any failure ends the
        // call after logging, without a callback.
        String msg = "";
        if (TextUtils.isEmpty(publisherTag)) {
            msg = "\u53d1\u5e03\u8005\u4e3a\u7a7a";
        }
        if (dynamicTag == null) {
            msg = "\u52a8\u6001\u6807\u7b7e\uff08\u53ef\u67e5\u770b\u8005\uff09\u4e3a\u7a7a";
        }

        if (picPath == null || picPath.size() < 1) {
            msg = "\u56fe\u7247\u4e3a\u7a7a";
        }

        if (!TextUtils.isEmpty(msg)) {
            OnconSDK.logE(msg);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
                    return;
                }
                // Collects one DynamicFile per successfully uploaded image, in the order their
                // onSuccess calls arrive.
                final List<DynamicFile> fileList = new ArrayList<DynamicFile>();
                if (picPath != null && picPath.size() > 0) {
                    //错误标识
                    final boolean[] isError = new boolean[1];
                    isError[0] = false;
                    // The index is declared outside the loop so the failure message below can name
                    // the picture at which the loop stopped.
                    int i = 0;
                    for (; i < picPath.size(); i++) {
                        final DynamicFile fileInfo = new DynamicFile();
                        fileInfo.fileType = "1";
                        String path = picPath.get(i);
                        final File file = new File(path);
                        // A missing source file stops the loop with the error flag set, and no
                        // later images are uploaded.
                        if (!file.exists()) {
                            isError[0] = true;
                            break;
                        }
                        // 不是原图上传
                        if (!isOrigi) {
                            // The cache name is the source path flattened into one file name. For
                            // example, /sdcard/a.jpg becomes the image cache dir plus
                            // mini_@@@sdcard@@@a.jpg, so each source path maps to its own
                            // compressed copy.
                            path = ContantsPath.getFcImageCacheDirPath() + "mini_" + path.replace("/", "@@@");
                            File outfile = new File(path);
                            // An existing compressed copy is reused rather than compressed again;
                            // only a missing one is created.
                            if (!outfile.exists()) {
                                boolean ret = ThumbnailUtils.createCompress(file, outfile);
                                if (!ret) {
                                    OnconSDK.logE("\u538b\u7f29\u5931\u8d25");
                                    // A compression failure is logged and reported to the callback.
                                    if (callback != null) {
                                        callback.onResult("1", "\u538b\u7f29\u5931\u8d25", null, null);
                                    }
                                    return;
                                }
                            }
                        }
                        //创建文件句柄
                        Fastdfs fastdfs = FastdfsFactory.create(FastdfsFactory.NetworkType.HTTP);
                        //调用上传接口
                        fastdfs.uploadFile(path, OnconSDK.getCurrentUUID(), "2", new NetIF.OnUpLoadDownloadLisener() {
                            @Override
                            public void onError(String err) {
                                isError[0] = true;
                            }

                            @Override
                            public void onProgress(long total, long current) {
                            }

                            @Override
                            public void onSuccess(NetInterfaceStatusDataStruct netdata) {
                                // File id and URL come from the upload result, and the entry is
                                // added to fileList only here, so failed uploads never reach
                                // releaseDynamic.
                                fileInfo.fileId = (String) netdata.getObj();
                                fileInfo.fileUrl = (String) netdata.getExtension();
                                fileList.add(fileInfo);
                            }
                        });
                        //判断是否出错
                        if (isError[0]) {
                            break;
                        }
                    }
                    //添加图片失败
                    if (isError[0]) {
                        if (callback != null) {
                            callback.onResult("1", "\u4e0a\u4f20\u56fe\u7247\u5931\u8d25:" + picPath.get(i), null, null);
                        }
                        return;
                    }

                }
                // 封装置顶结束时间
                String topEndTime = calculateTopEndTime(topDays);
                // The sub-content list is sent as one comma-joined string, or null when it is
                // empty.
                NetInterfaceStatusDataStruct netdata = getNetif().releaseDynamic(OnconSDK.getCurrentUUID(), publisherTag, content, subContentToString(subContent), fileList, topEndTime, dynamicTag);
                if (netdata.isSuccess()) {
                    // On success the new post's id is read from the result's extension and is
                    // passed to listeners before the callback.
                    String dynamicId = (String) netdata.getExtension();
                    notifyDynamicRelease(dynamicId);
                    if (callback != null) {
                        callback.onResult(netdata.getStatus(), netdata.getMessage(), dynamicId, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(netdata.getStatus(), netdata.getMessage(), null, null);
                    }
                }
            }
        }).start();

    }

    /**
     * 发布一条文本动态
     * @param content 主内容（不能为空）
     * @param publisherTag 发布者标签
     * @param topDays 置顶天数
     * @param dynamicTag 动态标签（可查看者）
     * @param callback 发布文本动态回调
     */
    public void releaseTextDynamic(final String content, final String publisherTag, final int topDays, final List<String> dynamicTag, final RequestCallback<String> callback) {
        if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
            return;
        }
        String msg = "";
        // Text posts require content, which the picture and video variants do not check.
        if (TextUtils.isEmpty(content)) {
            msg = "\u4e3b\u5185\u5bb9\u4e3a\u7a7a";
        }
        if (TextUtils.isEmpty(publisherTag)) {
            msg = "\u53d1\u5e03\u8005\u4e3a\u7a7a";
        }
        if (dynamicTag == null) {
            msg = "\u52a8\u6001\u6807\u7b7e\uff08\u53ef\u67e5\u770b\u8005\uff09\u4e3a\u7a7a";
        }
        if (!TextUtils.isEmpty(msg)) {
            OnconSDK.logE(msg);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
                    return;
                }
                // 封装置顶结束时间
                String topEndTime = calculateTopEndTime(topDays);

                // A text post sends no sub-content and no files, only the content, publisher, top
                // end time and viewer tags.
                NetInterfaceStatusDataStruct netdata = getNetif().releaseDynamic(OnconSDK.getCurrentUUID(), publisherTag, content, null, null, topEndTime, dynamicTag);
                if (netdata.isSuccess()) {
                    String dynamicId = (String) netdata.getExtension();
                    notifyDynamicRelease(dynamicId);
                    if (callback != null) {
                        callback.onResult(netdata.getStatus(), netdata.getMessage(), dynamicId, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(netdata.getStatus(), netdata.getMessage(), null, null);
                    }
                }
            }
        }).start();

    }

    /**
     * 发布一条视频动态
     * @param content 主内容
     * @param subContent 副内容
     * @param videoPath 视频持久化文件绝对地址
     * @param publisherTag 发布者标签
     * @param topDays 置顶天数
     * @param dynamicTag 动态标签（可查看者）
     * @param callback 发布视频动态回调
     */
    public void releaseVideoDynamic(final String content, final List<String> subContent, final String videoPath, final String publisherTag, final int topDays, final List<String> dynamicTag, final RequestCallback<String> callback) {
        if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
            return;
        }
        String msg = "";

        if (TextUtils.isEmpty(publisherTag)) {
            msg = "\u53d1\u5e03\u8005\u4e3a\u7a7a";
        }
        if (dynamicTag == null) {
            msg = "\u52a8\u6001\u6807\u7b7e\uff08\u53ef\u67e5\u770b\u8005\uff09\u4e3a\u7a7a";
        }

        if (TextUtils.isEmpty(videoPath)) {
            msg = "\u89c6\u9891\u4e3a\u7a7a";
        }

        if (!TextUtils.isEmpty(msg)) {
            OnconSDK.logE(msg);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
                    return;
                }
                final List<DynamicFile> fileList = new ArrayList<DynamicFile>();

                // Unlike the other early checks, a missing file is reported to the callback with
                // status 1 instead of only being logged.
                File oldfile = new File(videoPath);
                if (!oldfile.exists()) {
                    if (callback != null) {
                        callback.onResult("1", "\u53d1\u5e03\u5931\u8d25\uff0c\u89c6\u9891\u6587\u4ef6\u4e0d\u5b58\u5728", null, null);
                    }
                    return;
                }

                // The extension is everything after the first dot of the file name, or empty when
                // there is none.
                String exeName = "";
                if (oldfile.getName().indexOf(".") != -1) {
                    exeName = oldfile.getName().substring(oldfile.getName().indexOf(".") + 1);
                }
                //缩略图目录
                final String cutloadImgPath = ContantsPath.getFcImageCacheDirPath();
                // The thumbnail name swaps the extension text for jpg, so clip.mp4 becomes
                // clip.jpg inside the image cache directory.
                String thumbnailPath = cutloadImgPath + oldfile.getName().replace(exeName, "jpg");
                File thumbnailParent = new File(thumbnailPath).getParentFile();
                // The cache directory is created if missing, before the thumbnail and the
                // compressed video are written into it.
                if (!thumbnailParent.exists()) {
                    thumbnailParent.mkdirs();
                }

                // 视频超过最大大小
                if (oldfile.length() > MAXVIDEOSIZE) {
                    if (callback != null) {
                        callback.onResult("-4", "\u53d1\u5e03\u5931\u8d25\uff0c\u89c6\u9891\u592a\u5927", null, null);
                    }
                    return;
                }

                //生成视频缩略图
                ImageUtil.createThumbnail4Video(videoPath, thumbnailPath);

                //压缩视频
                String newFilePath = ThumbnailUtils.createCompressVideo(context, videoPath, ContantsPath.getFcImageCacheDirPath());
                // Compression is judged to have failed when no file exists at the returned path,
                // and the publish stops with status 1.
                File compressFile = new File(newFilePath);
                if (!compressFile.exists()) {
                    if (callback != null) {
                        callback.onResult("1", "\u53d1\u5e03\u5931\u8d25\uff0c\u538b\u7f29\u89c6\u9891\u5931\u8d25", null, null);
                    }
                    return;
                }

                //创建文件句柄
                final DynamicFile fileInfo = new DynamicFile();
                // A single DynamicFile carries both the video ids and the thumbnail ids, and is
                // sent as the only entry in fileList.
                fileInfo.fileType = "2";
                Fastdfs fastdfs = FastdfsFactory.create(FastdfsFactory.NetworkType.HTTP);
                //错误标识
                final boolean[] isError = new boolean[1];
                //调用上传接口--视频
                fastdfs.uploadFile(newFilePath, OnconSDK.getCurrentUUID(), "2", new NetIF.OnUpLoadDownloadLisener() {
                    @Override
                    public void onError(String err) {
                        // The error is reported to the callback right here, so the outer code only
                        // needs to return when it sees the flag.
                        isError[0] = true;
                        if (callback != null) {
                            callback.onResult("1", "\u53d1\u5e03\u5931\u8d25\uff1a" + err, null, null);
                        }
                    }

                    @Override
                    public void onProgress(long total, long current) {
                    }

                    @Override
                    public void onSuccess(NetInterfaceStatusDataStruct netdata) {
                        // The video ids are stored, but the entry is added to fileList only after
                        // the thumbnail upload succeeds.
                        fileInfo.fileId = (String) netdata.getObj();
                        fileInfo.fileUrl = (String) netdata.getExtension();
                    }
                });
                // If the video upload has already failed, the thumbnail is not uploaded.
                if (isError[0]) {
                    return;
                }

                //调用上传接口--缩略图
                fastdfs.uploadFile(thumbnailPath, OnconSDK.getCurrentUUID(), "2", new NetIF.OnUpLoadDownloadLisener() {
                    @Override
                    public void onError(String err) {
                        isError[0] = true;
                        if (callback != null) {
                            callback.onResult("1", "\u53d1\u5e03\u5931\u8d25\uff1a" + err, null, null);
                        }
                    }

                    @Override
                    public void onProgress(long total, long current) {
                    }

                    @Override
                    public void onSuccess(NetInterfaceStatusDataStruct netdata) {
                        // Adding the entry here means fileList holds the video only when the
                        // thumbnail upload has also succeeded.
                        fileInfo.faceImageId = (String) netdata.getObj();
                        fileInfo.faceImageUrl = (String) netdata.getExtension();
                        fileList.add(fileInfo);
                    }
                });

                // 封装置顶结束时间
                String topEndTime = calculateTopEndTime(topDays);

                // A thumbnail failure has already been reported inside onError, so the method
                // returns without calling releaseDynamic.
                if (isError[0]) {
                    return;
                }
                // Called with the same arguments as the picture path, except that fileList holds
                // the one combined video entry.
                NetInterfaceStatusDataStruct netdata = getNetif().releaseDynamic(OnconSDK.getCurrentUUID(), publisherTag, content, subContentToString(subContent), fileList, topEndTime, dynamicTag);
                if (netdata.isSuccess()) {
                    String dynamicId = (String) netdata.getExtension();
                    notifyDynamicRelease(dynamicId);
                    if (callback != null) {
                        callback.onResult(netdata.getStatus(), netdata.getMessage(), dynamicId, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(netdata.getStatus(), netdata.getMessage(), null, null);
                    }
                }
            }
        }).start();

    }

    /**
     * 删除动态监听
     */
    public void removeDynamicListener(DynamicListener listener) {
        // remove drops only the first occurrence of a listener that was added more than once.
        dynamicListeners.remove(listener);
    }

    /**
     * 从服务端搜索动态列表
     * @param operatorTagList 操作者标签（支持多标签）
     * @param searchWord 搜索关键字
     * @param pageNo 分页查询开始页
     * @param pageSize 分页查询页码靠前数据条数
     * @param callback 批量查询动态回调
     */
    public void searchDynamics(final List<String> operatorTagList, final String searchWord, final int pageNo, final int pageSize, final RequestCallback<DynamicPageRes> callback) {
        String errMsg = "";
        // Checks run before any thread starts; later failures overwrite errMsg, and only the last
        // message is logged.
        if (TextUtils.isEmpty(searchWord)) {
            errMsg = "SearchDynamics.searchWord is empty";
        }
        if (pageNo < 1) {
            errMsg = "SearchDynamics.pageNo must >= 1";
        }
        if (pageSize < 1) {
            errMsg = "SearchDynamics.pageSize must >= 1";
        }
        // A callback is required here, since a search with no way to return its results does
        // nothing else.
        if (callback == null) {
            errMsg = "SearchDynamics.callback is null";
        }

        if (!TextUtils.isEmpty(errMsg)) {
            OnconSDK.logE(errMsg);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
                    return;
                }
                NetInterfaceStatusDataStruct netdata = getNetif().searchDynamicList(OnconSDK.getCurrentUUID(), operatorTagList, searchWord, pageNo, pageSize);
                if (netdata.isSuccess()) {
                    // Search results are not cached locally; the list and total come straight from
                    // the result's two extension slots.
                    ArrayList<DynamicData> list = (ArrayList<DynamicData>) netdata.getExtension();
                    // The total is unboxed from an Integer in the second extension slot.
                    int total = (Integer) netdata.getExtension2();
                    DynamicPageRes page = new DynamicPageRes();
                    page.total = total;
                    page.list = list;
                    if (callback != null) {
                        callback.onResult(netdata.getStatus(), netdata.getMessage(), page, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(netdata.getStatus(), netdata.getMessage(), null, null);
                    }
                }
            }
        }).start();

    }

    /**
     * 取消置顶通知
     * @param dynamicId 动态ID
     */
    private void notifyDynamicCancelTop(String dynamicId) {
        // The outer catch covers copying the list, so a failure there only skips notification.
        try {
            // Listeners are copied into a snapshot, so one added or removed during dispatch does
            // not change this round.
            List<DynamicListener> listeners = new ArrayList<DynamicListener>();
            listeners.addAll(dynamicListeners);
            for (DynamicListener listener : listeners) {
                if (listener != null) {
                    // Each listener gets its own catch, so one that throws does not stop the rest
                    // from being called.
                    try {
                        listener.onDynamicCancelTop(dynamicId);
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }

    }

    /**
     * 取消置顶通知
     */
    private void notifyDynamicCancelTopNoti(DynamicNotiData notiData) {
        // Same snapshot and per-listener catch pattern as notifyDynamicCancelTop, driven by a
        // server notification rather than by a local request.
        try {
            List<DynamicListener> listeners = new ArrayList<DynamicListener>();
            listeners.addAll(dynamicListeners);
            for (DynamicListener listener : listeners) {
                if (listener != null) {
                    try {
                        listener.onDynamicCancelTopNoti(notiData);
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 移除动态
     */
    private void notifyDynamicDel(String dynamicId) {
        // Called after a successful server delete and after any cached copy has been removed.
        try {
            List<DynamicListener> listeners = new ArrayList<DynamicListener>();
            listeners.addAll(dynamicListeners);
            for (DynamicListener listener : listeners) {
                if (listener != null) {
                    try {
                        listener.onDynamicDel(dynamicId);
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 删除动态通知
     */
    private void notifyDynamicDeleteNoti(DynamicNotiData notiData) {
        // Called from dealDynamicMsg after the cached post and notification records for the id are
        // gone.
        try {
            List<DynamicListener> listeners = new ArrayList<DynamicListener>();
            listeners.addAll(dynamicListeners);
            for (DynamicListener listener : listeners) {
                if (listener != null) {
                    try {
                        listener.onDynamicDeleteNoti(notiData);
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 下载动态失败
     */
    private void notifyDynamicDownloadFail() {
        // Same dispatch pattern, with no argument passed to listeners.
        try {
            List<DynamicListener> listeners = new ArrayList<DynamicListener>();
            listeners.addAll(dynamicListeners);
            for (DynamicListener listener : listeners) {
                if (listener != null) {
                    try {
                        listener.onDynamicDownloadFail();
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 下载动态成功
     */
    private void notifyDynamicDownloadSuccess(ArrayList<String> notiDynamicIdList) {
        // The id list is passed to every listener as the same object.
        try {
            List<DynamicListener> listeners = new ArrayList<DynamicListener>();
            listeners.addAll(dynamicListeners);
            for (DynamicListener listener : listeners) {
                if (listener != null) {
                    try {
                        listener.onDynamicDownloadSuccess(notiDynamicIdList);
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 发布动态通知
     * @param dynamicId 动态ID
     */
    private void notifyDynamicRelease(String dynamicId) {
        // Called by all three publish methods after releaseDynamic succeeds, before the callback
        // runs.
        try {
            List<DynamicListener> listeners = new ArrayList<DynamicListener>();
            listeners.addAll(dynamicListeners);
            for (DynamicListener listener : listeners) {
                if (listener != null) {
                    try {
                        listener.onDynamicRelease(dynamicId);
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 发布动态通知消息
     */
    private void notifyDynamicReleaseNoti(DynamicNotiData notiData) {
        // Called after the release notification has been saved by getNotiHelper.
        try {
            List<DynamicListener> listeners = new ArrayList<DynamicListener>();
            listeners.addAll(dynamicListeners);
            for (DynamicListener listener : listeners) {
                if (listener != null) {
                    try {
                        // The listener method is named onDynamicReveiveNoti.
                        listener.onDynamicReveiveNoti(notiData);
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 将副内容以逗号拼接为字符串
     * @param subContent 副内容
     * @return 拼接结果，副内容为空时为null
     */
    private String subContentToString(List<String> subContent) {
        // Null or empty input gives null, which releaseDynamic receives as no sub-content.
        if (subContent == null || subContent.size() <= 0) {
            return null;
        }
        StringBuilder subContentToString = new StringBuilder();
        // A single item is returned as it is, with no separator.
        if (subContent.size() == 1) {
            subContentToString.append(subContent.get(0));
            return subContentToString.toString();
        }
        for (int i = 0; i < subContent.size(); i++) {
            subContentToString.append(subContent.get(i));
            // A comma is appended after every item but the last, so a, b and c join to a,b,c.
            if (i < (subContent.size() - 1)) {
                subContentToString.append(',');
            }
        }
        return subContentToString.toString();
    }

}
