/*
 * Checks run on the main looper: sendMessage queues a message on a Handler bound to it, and
 * handleMessage calls check. Handlers are matched to a category by equal strings, so several can
 * listen to one category. Shared state is the "hotupdate" preferences file, which holds each
 * category's last delivered HotSourceVO as JSON, and the handler list. Downloaded bytes are posted
 * back to the main looper before handlers get them.
 */
package com.common.account.hotupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bridelia.common.cachetask.DiskLruCacheHelper;
import com.bridelia.common.download.DownloadManager;
import com.bridelia.common.download.downloadinfo.DownloadInfo;
import com.bridelia.common.download.listener.DownloadListener;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.GsonUtil;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.HotSourceVO;
import com.lorravex.zl.model.service.HotUpdateService;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscriber;

/**
 * 热更新任务分发: sendMessage(category, MSG_CHECK) hands the kept version of category to its
 * handlers, asks the backend (dynamic/hotUpdate) for the current one and, when its md5 differs,
 * fetches its content (the file at its url, or its textInfo) and hands it on; the new version is
 * then kept.
 */
public class HotUpdateTaskDispatch {
    public static final int MSG_CHECK = 1;
    private static HotUpdateTaskDispatch instance;

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Copy-on-write, so a handler added during a callback doesn't disturb a loop in progress; that
     * loop keeps iterating its snapshot.
     */
    private final List<HotUpdateHandler> handlers = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored.
            if (msg.what == MSG_CHECK) {
                check((String) msg.obj);
            }
        }
    };

    private HotUpdateTaskDispatch(Context context) {
        // Keeps the application context, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("hotupdate", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static synchronized HotUpdateTaskDispatch getInstance(Context context) {
        if (instance == null) {
            instance = new HotUpdateTaskDispatch(context);
        }
        return instance;
    }

    /**
     * There is no removal, and a handler added twice gets every callback twice.
     */
    public void addCacheTaskHandler(HotUpdateHandler handler) {
        handlers.add(handler);
    }

    public void sendMessage(String category, int what) {
        handler.sendMessage(handler.obtainMessage(what, category));
    }

    private void check(final String category) {
        // With nothing stored, the JSON is null and Gson returns null, so kept is null and
        // handlers get onDefaultInit instead of the kept version.
        final HotSourceVO kept = GsonUtil.jsonToBean(preferences.getString(category, null), HotSourceVO.class);
        for (HotUpdateHandler h : handlers) {
            if (category.equals(h.getCategory())) {
                if (kept != null) {
                    h.onCacheVOSuccess(category, kept);
                } else {
                    h.onDefaultInit(category);
                }
            }
        }
        // The backend is asked on every check, even when a kept version exists.
        RetrofitHelper.sharedInstance().createHttpService(HotUpdateService.class).getHotupdateData(category)
                .subscribe(new Subscriber<HttpStatus<List<HotSourceVO>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        failure(category, e.getMessage());
                    }

                    @Override
                    public void onNext(HttpStatus<List<HotSourceVO>> status) {
                        HotSourceVO current = null;
                        // Null data counts as an empty list. When several entries share the
                        // category, the last one wins.
                        for (HotSourceVO vo : status.getData() == null ? java.util.Collections.<HotSourceVO>emptyList() : status.getData()) {
                            if (category.equals(vo.getCategory())) {
                                current = vo;
                            }
                        }
                        // Fetches only when the md5 changed or nothing is kept; an equal md5 ends
                        // the check with no further callback. String.valueOf makes a null md5
                        // compare as the text "null", which never equals a kept null md5.
                        if (current != null && (kept == null || !String.valueOf(current.getMd5()).equals(kept.getMd5()))) {
                            fetch(category, current);
                        }
                    }
                });
    }

    private void fetch(final String category, final HotSourceVO vo) {
        // Without a url, textInfo is the content, delivered at once on the current thread; a null
        // textInfo gives an empty array.
        if (vo.getUrl() == null || vo.getUrl().isEmpty()) {
            String text = vo.getTextInfo() == null ? "" : vo.getTextInfo();
            success(category, vo, text.getBytes(StandardCharsets.UTF_8));
            return;
        }
        final DownloadInfo info = new DownloadInfo(vo.getUrl(), new DownloadListener<DownloadInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                failure(category, throwable.getMessage());
            }

            @Override
            public void onNext(final DownloadInfo downloadInfo) {
                // Reads the downloaded content from the store by its url, then posts delivery to
                // the main looper.
                final byte[] bytes = downloadInfo.getDiskLruCacheHelper().getBytes(vo.getUrl());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        success(category, vo, bytes);
                    }
                });
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                // Example: 512 of 2048 bytes gives 25. Multiplying first in long keeps the
                // precision, and an unknown length of 0 or less gives 0. Handlers are called on
                // whatever thread reports progress.
                int progress = countLength > 0 ? (int) (readLength * 100 / countLength) : 0;
                for (HotUpdateHandler h : handlers) {
                    if (category.equals(h.getCategory())) {
                        h.onUpdateProgress(progress);
                    }
                }
            }
        });
        info.setDiskLruCacheHelper(new DiskLruCacheHelper(context, "hotupdate"));
        DownloadManager.sharedInstance().startDownloadMin(info);
    }

    private void success(String category, HotSourceVO vo, byte[] bytes) {
        // The new version is stored before handlers run, so the next check compares against it. A
        // failure stores nothing, so the next check retries.
        preferences.edit().putString(category, GsonUtil.toJson(vo)).apply();
        for (HotUpdateHandler h : handlers) {
            if (category.equals(h.getCategory())) {
                h.onSuccess(vo, bytes);
            }
        }
    }

    private void failure(String category, String msg) {
        for (HotUpdateHandler h : handlers) {
            if (category.equals(h.getCategory())) {
                h.onFailure(category, msg);
            }
        }
    }
}
