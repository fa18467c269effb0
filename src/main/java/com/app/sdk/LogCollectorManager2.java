/*
 * Keeps one shared log collector that filters, stores and uploads log records. recordLog drops a
 * record unless a store is set, the tag is non-empty, the permission check passes, checkReady
 * finds a context, a store and a valid server URL, and the record's level meets the configured
 * level. Error records are saved on the calling thread under this object's lock and trigger an
 * upload at once. Other records are saved on a shared thread pool, after which scheduleUpload
 * decides whether to queue uploadLogs. uploadLogs submits each upload to one single-thread
 * executor, so only one upload runs at a time. The setters for context, store and URL must be
 * called before recording has any effect.
 */
package com.app.sdk;

import android.content.Context;

import com.bridelia.android_log_sdk.LogCategory;
import com.bridelia.android_log_sdk.LogLevel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class LogCollectorManager2 {

    public static String TAG = "LogCollectorManager";

    /**
     * Batch threshold: recordLog forces a flush when the stored count is at least this, and
     * scheduleUpload uploads when the count is strictly above it.
     */
    private final static int DEFAULT_UPLOAD_LIMIT = 30;
    /**
     * Measured in seconds by the pool below: idle threads beyond the core size end after one
     * second.
     */
    private final static long KEEP_ALIVE_TIME = 1;

    /**
     * Numbers threads across the whole pool in creation order, giving names such as "LogRecord #1"
     * and then "LogRecord #2".
     */
    private final static ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "LogRecord #" + counter.getAndIncrement());
        }
    };

    // 线程池
    private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the core size is 5 and the maximum is 9.
     */
    private final static int CORE_POOL_SIZE = CPU_COUNT + 1;
    private final static int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Bounded to 128 tasks, so threads beyond the core size are created only once the queue is
     * full.
     */
    private final static BlockingQueue<Runnable> POOL_QUEUE = new LinkedBlockingQueue<>(128);
    /**
     * When the queue is full and all threads are busy, CallerRunsPolicy runs the task on the
     * submitting thread. From recordLog, that thread still holds this manager's lock.
     */
    private final static Executor EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME,
            TimeUnit.SECONDS, POOL_QUEUE, THREAD_FACTORY, new ThreadPoolExecutor.CallerRunsPolicy());

    //上下文
    private Context context;
    //存储器
    private CollectorStore collectorStore;
    //服务URL
    private String serverURL;
    //公共参数
    private Map<String, String> commonParams = new HashMap<String, String>();
    //公共扩展参数
    private Map<String, String> commonExtendsParams = new HashMap<String, String>();

    //脱敏规则（默认）
    private Map<String, MaskRule> dsMap = new HashMap<String, MaskRule>();

    //本地时间与服务器时间的差值，用于矫正上报时间
    private long timeDiff = 0L;

    //Debug标记
    private boolean debugMode;
    //一次性上报最大值，默认30条
    private int uploadMaxLimit = DEFAULT_UPLOAD_LIMIT;

    //特殊日志（error级别）观察者
    private LogObserver logObserver;
    // 后台任务单例管理
    private ExecutorService singleExecutor;
    // 后台上传任务引用
    private Future<?> uploadFuture;

    /**
     * The JVM creates INSTANCE once, when this holder class is first initialized, which is
     * normally on the first getInstance call.
     */
    public static class InstanceHolder {
        public final static LogCollectorManager2 INSTANCE = new LogCollectorManager2();

        private InstanceHolder() {
        }
    }

    private LogCollectorManager2() {
    }

    public static LogCollectorManager2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    //获取特殊日志（error级别）观察者
    public LogObserver getLogObserver() {
        return logObserver;
    }


    //添加脱敏规则
    public void addDesensitizationRules(Map<String, MaskRule> desensitizationRules) {
        dsMap.putAll(desensitizationRules);
    }

    //获取脱敏规则
    public Map<String, MaskRule> getDesensitizationRules() {
        return dsMap;
    }

    //获取按照服务器时间矫正的本地时间
    public long getTime() {
        // For example, a timeDiff of 5000 and a clock reading of 1,000,000 give 1,005,000.
        return timeDiff + System.currentTimeMillis();
    }

    //读取键值
    public synchronized String getPreference(String key) {
        // Returns "0" when the key is absent. A store must already be set.
        return collectorStore.getPreferences().getString(key, "0");
    }

    //获取日志级别
    public LogLevel getLogLevel() {
        return LogConfig2.getInstance().getLevel();
    }

    //是否初始化
    public synchronized boolean isInitialized() {
        // Only the store is checked here. The context and the URL are checked later by checkReady.
        return collectorStore != null;
    }

    //是否Debug模式
    public synchronized boolean isDebugMode() {
        return debugMode;
    }

    //URL是否合法
    public boolean isValidUrl(final String urlStr) {
        // Returns true only for a non-null, non-empty string that java.net.URL accepts. Both ""
        // and a string with no scheme give false.
        boolean res = false;
        if (null != urlStr && urlStr.length() > 0) {
            try {
                new URL(urlStr);
                res = true;
            } catch (MalformedURLException e) {
                res = false;
            }
        }
        return res;
    }

    /**
     * Requires all three of context, store and a valid server URL, because saving and uploading
     * use each of them.
     */
    private boolean checkReady() {
        if (null == context) {
            isDebugMode();
            return false;
        }

        if (null == collectorStore) {
            isDebugMode();
            return false;
        }

        if (null == serverURL || !isValidUrl(serverURL)) {
            isDebugMode();
            return false;
        }

        return true;
    }

    /**
     * 记录日志内容
     *
     * @param category            日志类别
     * @param tag                 日志类型
     * @param time                日志dateTimeMillis
     * @param duration            界面显示时间
     * @param flag                是否立即上报
     * @param level               日志等级
     * @param extraFields         用户指定的采集字段
     * @param desensitizationRule 脱敏规则
     */
    public synchronized void recordLog(final LogCategory category, final String tag, final long time, final long duration,
                                       final boolean flag, final LogLevel level, Map<String, String> extraFields,
                                       final Map<String, MaskRule> desensitizationRule) {
        if (!isInitialized()) {
            isDebugMode();
            return;
        }

        if (null == tag || tag.length() == 0) {
            isDebugMode();
            return;
        }

        if (!PermissionChecker.checkPermission(context))
            return;

        // The caller's map is copied, so merging does not change it and later edits by the caller
        // do not reach a queued record. Common extension values win on clashing keys: extra
        // {"a":"1"} with common {"a":"2"} gives "2".
        Map<String, String> arguments = extraFields == null ? null : new HashMap<String, String>(extraFields);
        if (arguments == null) {
            arguments = new HashMap<String, String>();
        }
        //合并公共扩展字段
        arguments.putAll(commonExtendsParams);

        if (!checkReady())
            return;

        // 日志级别控制
        LogLevel ll = getLogLevel();
        // A record is kept when its level is at or above the configured one. With a configured 3
        // and a record at 2, the record is dropped.
        if (ll.getLevel() > level.getLevel())
            return;

        // 如果是Error级别，特殊逻辑处理
        if (level.equals(LogLevel.error)) {
            // Error records are saved synchronously with the live commonParams map while the lock
            // is held. The observer is notified and uploadLogs runs only when saveLog reports
            // success.
            if (collectorStore.saveLog(category, tag, time, duration, commonParams, level, arguments, desensitizationRule)) {
                // 通知上层
                if (null != logObserver)
                    logObserver.report();
                // 并触发上传操作
                uploadLogs();
            }
        } else {
            final Map<String, String> finalArguments = arguments;
            // The task runs later on a pool thread without this lock, so it takes a snapshot of
            // commonParams that addCommonParams cannot change.
            final Map<String, String> finalCommonParams = new HashMap<String, String>(commonParams);
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // After saving, an upload is flushed when flag is set, when the store marks
                    // the level as immediate, or when the count has reached the limit (a limit of
                    // 30 with a count of 30 flushes).
                    collectorStore.saveLog(category, tag, time, duration, finalCommonParams, level, finalArguments, desensitizationRule);

                    // 后台处理
                    if (flag || collectorStore.isImmediateLevel(level) || collectorStore.getCount() >= uploadMaxLimit) {
                        scheduleUpload(true, true);
                    } else {
                        // Even without a flush, scheduleUpload still uploads once the count
                        // exceeds the limit.
                        scheduleUpload(false, false);
                    }
                }
            };

            EXECUTOR.execute(task);
        }
    }

    public void setCollectorStore(CollectorStore collectorStore) {
        this.collectorStore = collectorStore;
    }

    /**
     * The observer is notified only when both flags are true. An upload is queued when flush is
     * true or the count exceeds uploadMaxLimit: with a limit of 30, 31 records queue one, but 30
     * do not.
     */
    public void scheduleUpload(boolean flush, boolean triggerAgent) {
        // 立即上报时通知观察者
        if (flush && triggerAgent) {
            if (null != logObserver) {
                logObserver.report();
            }
        }

        if (this.collectorStore.getCount() > uploadMaxLimit || flush) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    uploadLogs();
                }
            };

            EXECUTOR.execute(task);
        }
    }

    /**
     * Only uploadLogs calls this, and uploadLogs is synchronized, so the executor is created once
     * and then reused.
     */
    private void ensureExecutor() {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Does nothing when the store is empty or an earlier upload has not finished. The upload file
     * name is read before markUploaded is called, and then an UploadTask carrying that name is
     * submitted.
     */
    private synchronized void uploadLogs() {
        if (this.collectorStore.getCount() > 0) {
            if (uploadFuture == null || uploadFuture.isDone()) {
                String uploadBody = this.collectorStore.getUploadFileName();

                isDebugMode();
                this.collectorStore.markUploaded();

                isDebugMode();

                ensureExecutor();
                Future<?> f = singleExecutor.submit(new UploadTask(context, this.collectorStore, this.serverURL, uploadBody));
                uploadFuture = f;
            }
        }
    }

    public synchronized void addExtendsParams(Map<String, String> extendsParams) {
        commonExtendsParams.putAll(extendsParams);
    }

    public void setLogObserver(LogObserver logObserver) {
        this.logObserver = logObserver;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized void addCommonParams(Map<String, String> commonParams) {
        this.commonParams.putAll(commonParams);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setTimeDiff(long diff) {
        timeDiff = diff;
    }

    public synchronized void savePreference(String key, String value) {
        // commit writes the preference synchronously on the calling thread. A store must already
        // be set.
        this.collectorStore.getPreferences().edit().putString(key, value).commit();
    }

    public void setServerUrl(String url) {
        this.serverURL = url;
    }

    /**
     * Used by both recordLog and scheduleUpload as the threshold for uploading.
     */
    public void setUploadMaxLimit(int uploadMaxLimit) {
        this.uploadMaxLimit = uploadMaxLimit;
    }
}
