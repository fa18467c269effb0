/*
 * Fetches the backend's hot-resource list, downloads each resource not yet on the phone, and
 * reports the results on the main thread. All network and file work runs in order on one worker
 * thread, and every listener call is posted through mainHandler. start fetches the list, saves it
 * as JSON under KEY_ALL, then for each valid resource either reuses the path recorded in the
 * hotupdate_files preferences or downloads it and records the new path there. When a run ends,
 * finish or failAll empties the waiting LoadCallbacks, so each registered callback is answered
 * once.
 */
package com.app.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bridelia.httpclient.response.HttpStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solneria.hotsources.bean.HotSourceVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the hot resources the backend offers (GET dynamic/hotUpdate on the API client's host),
 * downloads the new ones under {@link HotSourcePathResolver}'s folders (unpacking .zip archives) and reports progress and
 * results on the main thread: to its listeners, to the update listener, and to the load callbacks
 * of each category once a run is over.
 */
public class HotUpdateClient {
    /**
     * Public so that code reading the stored list uses the same file and key that start writes.
     */
    public static final String PREFS = "hotupdate";
    public static final String KEY_ALL = "all";
    /**
     * Maps each resource URL to the local path recorded after its download; isCached and
     * getLocalPath read it.
     */
    private static final String PREFS_FILES = "hotupdate_files";
    private static HotUpdateClient shared;

    private final Context context;
    /**
     * Every listener and callback call goes through this handler, so it runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread: a second start, fetchHotSources or refreshSource waits until the task
     * before it has finished.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Guarded by this object's lock through load and takeCallbacks; keyed by category, and the
     * empty string stands for a wait on every category.
     */
    private final Map<String, List<LoadCallback>> callbacks = new HashMap<>();
    /**
     * Copy-on-write, so the main thread can iterate it while another thread adds or removes
     * listeners.
     */
    private final List<HotSourceEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The posted runnables that call it check it for null when they run, because release may have
     * cleared it after they were posted.
     */
    private HotUpdateListener updateListener;

    public HotUpdateClient(Context context) {
        // Keeping the application context lets the client outlive the Context that was passed in.
        this.context = context.getApplicationContext();
    }

    /** The client shared by the screens that don't run their own. */
    public static synchronized HotUpdateClient get(Context context) {
        // Only the first caller's context is used; later calls return the same client whatever
        // context they pass.
        if (shared == null) {
            shared = new HotUpdateClient(context);
        }
        return shared;
    }

    public ApiClient getApi() {
        return ApiClient.getInstance();
    }

    public void addListener(HotSourceEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(HotSourceEventListener listener) {
        listeners.remove(listener);
    }

    public void setUpdateListener(HotUpdateListener listener) {
        updateListener = listener;
    }

    /** Calls back once the next run has finished with the category. */
    public synchronized void load(String category, LoadCallback callback) {
        // Callbacks pile up per category until the next finish or failAll takes all of them,
        // including those waiting on other categories.
        List<LoadCallback> list = callbacks.get(category);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(category, list);
        }
        list.add(callback);
    }

    public void addCallback(String category, LoadCallback callback) {
        load(category, callback);
    }

    /**
     * Fetches the category's resources (all of them for an empty category) and downloads those not
     * on the phone yet, trying the fetch up to {@code attempts} times.
     */
    public void start(final String category, final int attempts) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<HotSourceVO> sources = null;
                String error = null;
                // Math.max makes at least one attempt even when attempts is zero or negative. The
                // loop stops at the first non-null list: with attempts 3, a failure followed by a
                // success makes two requests. A reply whose getData() is null counts as a failure
                // and is tried again.
                for (int i = 0; i < Math.max(1, attempts) && sources == null; i++) {
                    try {
                        sources = fetch(category).getData();
                    } catch (Exception e) {
                        // Only the last attempt's message is kept; String.valueOf turns a null
                        // message into the text "null".
                        error = String.valueOf(e.getMessage());
                    }
                }
                // If every attempt returned a null list without throwing, error is still null and
                // is passed on as null.
                if (sources == null) {
                    failAll(category, error);
                    return;
                }
                // Saved before any download, so the stored list matches the backend even if every
                // download then fails.
                HotSourceRepository.putString(context, PREFS, KEY_ALL, new Gson().toJson(sources));
                final List<HotSourceVO> loaded = sources;
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (HotSourceEventListener listener : listeners) {
                            listener.onHotSourcesLoaded(loaded);
                        }
                    }
                });
                // One path per category: when several resources share a category, the last one
                // that succeeds overwrites the others.
                Map<String, String> done = new HashMap<>();
                for (HotSourceVO source : sources) {
                    if (!isDownloadable(source)) {
                        continue;
                    }
                    // A cached resource keeps its recorded path and fires no download or progress
                    // events.
                    String path = isCachedSource(source) ? getLocalPath(source) : download(source);
                    if (path != null) {
                        done.put(source.getCategory(), path);
                    }
                }
                // Runs even when every download failed; the waiting callbacks then hear false.
                finish(category, done);
            }
        });
    }

    /** Fetches the list on this thread's behalf and hands it to the callback on the main thread. */
    public void fetchHotSources(final String category, final String appKey, final HotSourceCallback callback) {
        // Queued on the same worker as start, so it waits behind any run already in progress.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpStatus<List<HotSourceVO>> status = fetch(category);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(status);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception, including a malformed JSON body or an invalid code, reaches
                    // onError on the main thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    private HttpStatus<List<HotSourceVO>> fetch(String category) throws IOException {
        // The base URL must end with a slash for the path to join on; a malformed URL makes
        // HttpUrl.get throw IllegalArgumentException, which start's loop catches like any other
        // failure.
        HttpUrl.Builder url = HttpUrl.get(getApi().getBaseUrl() + "dynamic/hotUpdate").newBuilder();
        // A null or empty category leaves the parameter out of the query.
        if (category != null && !category.isEmpty()) {
            url.addQueryParameter("category", category);
        }
        // try-with-resources closes the response and its body on every path, including the throws
        // below.
        try (Response response = getApi().getHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // The TypeToken keeps the generic type, so Gson builds HotSourceVO objects rather than
            // plain maps.
            HttpStatus<List<HotSourceVO>> status = new Gson().fromJson(body.string(),
                    new TypeToken<HttpStatus<List<HotSourceVO>>>() {
                    }.getType());
            // A null reply, or one whose isCodeInvalid() is true, becomes an IOException carrying
            // the backend's message when there is one, so start counts it as a failed attempt.
            if (status == null || status.isCodeInvalid()) {
                throw new IOException(status == null || status.getMessageBean() == null ? "no answer" : status.getMessageBean().getMessage());
            }
            return status;
        }
    }

    /** Downloads one resource, reporting progress; the path of the file, or null on failure. */
    private String download(final HotSourceVO source) {
        final String category = source.getCategory();
        // The download is written to a file of the same name under the temp folder and only
        // renamed to the target once complete, so a half-written file never sits at the target
        // path.
        File target = new File(HotSourcePathResolver.getFilePath(context, source));
        File temp = new File(HotSourcePathResolver.getTempPath(context), target.getName());
        post(new Runnable() {
            @Override
            public void run() {
                for (HotSourceEventListener listener : listeners) {
                    listener.onUpdateStarted(category, "", source);
                }
            }
        });
        try (Response response = getApi().getHttpClient().newCall(new Request.Builder().url(source.getUrl()).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            temp.getParentFile().mkdirs();
            // contentLength is -1 when the length is unknown; progress then stays at 0 until the
            // final 100.
            long total = body.contentLength();
            long read = 0;
            int reported = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    // Scaled to 99 so that 100 is only sent after the move and unpack succeed: 512
                    // of 1024 bytes gives 49. The product is computed in long, so large files
                    // don't overflow.
                    int progress = total > 0 ? (int) (read * 99 / total) : 0;
                    // Only changed values are posted, so there is at most one progress message per
                    // percent.
                    if (progress != reported) {
                        reported = progress;
                        progress(category, progress);
                    }
                }
            }
            target.getParentFile().mkdirs();
            // A failed rename becomes an IOException and takes the same failure path as a network
            // error.
            if (!temp.renameTo(target)) {
                throw new IOException("can't move " + temp);
            }
            // An archive is unpacked into files/hotsource/CATEGORY/MD5/ and that folder, not the
            // .zip, becomes the recorded path; the .zip itself stays in the root folder.
            if (source.getUrl().toLowerCase().endsWith(".zip")) {
                target = unzip(target, new File(HotSourcePathResolver.getDirPath(context, source)));
            }
        } catch (IOException e) {
            // Only the temp file is removed; a target already moved into place before an unpack
            // error stays where it is.
            temp.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    for (HotSourceEventListener listener : listeners) {
                        listener.onUpdateFailed(category, "", source);
                    }
                }
            });
            return null;
        }
        // target is the unpacked folder for archives and the moved file otherwise; it is recorded
        // before any listener hears of it, so isCached already sees it.
        final String path = target.getPath();
        handleDownloaded(source, path);
        progress(category, 100);
        post(new Runnable() {
            @Override
            public void run() {
                for (HotSourceEventListener listener : listeners) {
                    listener.onHotSourceDownloaded(source, path);
                }
                if (updateListener != null) {
                    updateListener.onDownloaded(source, path);
                }
            }
        });
        return path;
    }

    /** Unpacks the archive into the folder and returns the folder. */
    private static File unzip(File archive, File dir) throws IOException {
        dir.mkdirs();
        // Canonical paths resolve "..". The trailing separator makes a sibling folder fail the
        // check: with dir /a/abc, an entry ../abcd/x resolves to /a/abcd/x, which does not start
        // with "/a/abc/".
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                // An entry that would land outside dir ends the unpack with IOException; entries
                // written before it stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are also created for file entries, because an archive need not
                // list its folders as entries.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // zip.read returns only the current entry's bytes and reports the end at that
                    // entry's end.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
        return dir;
    }

    private void progress(final String category, final int progress) {
        post(new Runnable() {
            @Override
            public void run() {
                for (HotSourceEventListener listener : listeners) {
                    listener.onProgress(category, progress);
                }
                if (updateListener != null) {
                    updateListener.onProgress(category, progress);
                }
            }
        });
    }

    /** Each waiting category hears whether the run brought it a resource, and where. */
    private void finish(final String category, final Map<String, String> done) {
        post(new Runnable() {
            @Override
            public void run() {
                // takeCallbacks empties the map before any callback runs, so a callback that calls
                // load waits for the next run rather than this one.
                for (Map.Entry<String, List<LoadCallback>> entry : takeCallbacks().entrySet()) {
                    String path = done.get(entry.getKey());
                    // A callback waiting on the empty category gets the path of whichever finished
                    // category HashMap order gives first; if done holds only a→p1, it gets p1.
                    if (path == null && entry.getKey().isEmpty() && !done.isEmpty()) {
                        path = done.values().iterator().next();
                    }
                    for (LoadCallback callback : entry.getValue()) {
                        // When no resource of the category was done in this run, the callback
                        // hears false with an empty path.
                        callback.onLoaded(path != null, path == null ? "" : path);
                    }
                }
            }
        });
    }

    private void failAll(final String category, final String error) {
        post(new Runnable() {
            @Override
            public void run() {
                for (HotSourceEventListener listener : listeners) {
                    listener.onFailure(category, error);
                }
                if (updateListener != null) {
                    updateListener.onFailure(category, error);
                }
                // Every waiting callback, whatever its category, hears the failure.
                for (List<LoadCallback> list : takeCallbacks().values()) {
                    for (LoadCallback callback : list) {
                        callback.onLoaded(false, "");
                    }
                }
            }
        });
    }

    private synchronized Map<String, List<LoadCallback>> takeCallbacks() {
        // The copy is handed back and iterated after the lock is released.
        Map<String, List<LoadCallback>> taken = new HashMap<>(callbacks);
        callbacks.clear();
        return taken;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** A resource can be fetched when it names a category and an address. */
    public boolean isValid(HotSourceVO source) {
        // An empty category passes this check; a null one, or a null or empty URL, does not.
        return source != null && source.getCategory() != null && source.getUrl() != null && !source.getUrl().isEmpty();
    }

    public boolean isDownloadable(HotSourceVO source) {
        return isValid(source);
    }

    /** Whether the resource at this address has been downloaded and is still on the phone. */
    public boolean isCached(String url) {
        // Keyed by URL, so a resource that moves to a new address counts as not cached.
        String path = HotSourceRepository.getString(context, PREFS_FILES, url, "");
        return !path.isEmpty() && new File(path).exists();
    }

    /** Cached, and still the content the resource's MD5 names. */
    public boolean isCachedSource(HotSourceVO source) {
        if (!isCached(source.getUrl())) {
            return false;
        }
        // With no MD5 to compare against, the recorded file being present is enough.
        if (source.getMd5() == null || source.getMd5().isEmpty()) {
            return true;
        }
        File local = new File(getLocalPath(source));
        // An unpacked archive is judged by its folder name, which getDirPath sets to the MD5,
        // rather than by hashing its contents. A single file is hashed instead; an unreadable file
        // gives an empty digest, which never matches the non-empty MD5 here.
        return local.isDirectory() ? local.getName().equals(source.getMd5())
                : HotSourceCompareTask.md5(local).equalsIgnoreCase(source.getMd5());
    }

    /** A resource whose address or MD5 changed needs downloading again. */
    public boolean isUpdateNeeded(HotSourceVO source) {
        return !isCachedSource(source);
    }

    /**
     * Compares by URL only; when source's URL is null, nothing matches and the result is true.
     */
    public boolean isNotDuplicate(HotSourceVO source, List<HotSourceVO> sources) {
        for (HotSourceVO other : sources) {
            if (other.getUrl() != null && other.getUrl().equals(source.getUrl())) {
                return false;
            }
        }
        return true;
    }

    public String getLocalPath(HotSourceVO source) {
        String path = HotSourceRepository.getString(context, PREFS_FILES, source.getUrl(), "");
        // Falls back to where download would place the file, whether or not anything is there.
        return path.isEmpty() ? HotSourcePathResolver.getFilePath(context, source) : path;
    }

    /** Records where a downloaded resource lies. */
    public void handleDownloaded(HotSourceVO source, String path) {
        // Overwrites any path recorded earlier for the same URL.
        HotSourceRepository.putString(context, PREFS_FILES, source.getUrl(), path);
    }

    public void onSourceDownloaded(HotSourceVO source, String path) {
        handleDownloaded(source, path);
    }

    /**
     * Also tells the update listener, on the calling thread rather than through mainHandler.
     */
    public void onSourceUpdated(HotSourceVO source, String path) {
        handleDownloaded(source, path);
        if (updateListener != null) {
            updateListener.onUpdated(source.getCategory(), path, source);
        }
    }

    /** Downloads the resource again when it isn't on the phone, or always when forced. */
    public void refreshSource(final HotSourceVO source, final boolean force) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // force only skips the cache check; an invalid resource is never downloaded. A
                // failed download gives no onUpdated, only onUpdateFailed; when nothing is
                // downloaded at all, the listener still hears onUpdated with the recorded or
                // expected path.
                if ((force || isUpdateNeeded(source)) && isDownloadable(source)) {
                    String path = download(source);
                    if (path != null && updateListener != null) {
                        final String updated = path;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because release may have cleared the listener
                                // between posting and running.
                                if (updateListener != null) {
                                    updateListener.onUpdated(source.getCategory(), updated, source);
                                }
                            }
                        });
                    }
                } else if (updateListener != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (updateListener != null) {
                                // getLocalPath runs here on the main thread, so the preference
                                // read happens there.
                                updateListener.onUpdated(source.getCategory(), getLocalPath(source), source);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Queued tasks still run after shutdown and still answer waiting LoadCallbacks, which this
     * does not clear; a later start or refreshSource is rejected by the executor with
     * RejectedExecutionException.
     */
    public void release() {
        listeners.clear();
        updateListener = null;
        executor.shutdown();
    }
}
