/*
 * Bridges React Native to a media picker, image previews, video cover extraction and saving videos
 * to the shared gallery. selectPhoto and selectVideo go through selectMedia, which resets and
 * reads the config into instance fields, requests storage permissions, launches the selector and
 * stores the promise in promiseTable. The activity-result listener registered in the constructor
 * later turns each picked LocalMedia into a map via getPhotoData, using the stored needCover and
 * quality, and resolves that promise. saveVideoToPhotoLibrary chooses a direct file copy below
 * Android Q or a MediaStore insert on Q and later, and reports the outcome as a code in the
 * resolved map.
 */
package com.im.library;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.im.library.model.LocalMedia;
import com.im.library.view.ImagePreviewActivity2;
import com.im.library.view.ImagePreviewActivity3;
import com.im.library.view.ImageSelectorActivity;
import com.bridelia.utils.DiskFileUtil;
import com.solneria.util.permission.OnBasePermissionGrantedListener;
import com.solneria.util.permission.PermissionManager;
import com.bridelia.utils.GsonUtil;
import com.app.sdk.ImageUtils;
import com.app.sdk.MetaDataUtils;
import com.app.sdk.ReadableMapUtils;
import com.app.sdk.StringUtils;
import com.bridelia.android_log_sdk.LogCategory;
import com.bridelia.android_log_sdk.LogCollectorManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMPhotoModule extends ReactContextBaseJavaModule {
    /**
     * Returned by getName; it is the name JavaScript uses to reach this module.
     */
    public final String MODULE_NAME = "IMPhotoModule";
    public static final String LOG_TYPE = "IM_Photo";

    private static final int PROMISE_TAKE_PHOTO = 1;
    private static final int PROMISE_TAKE_VIDEO = 2;

    /**
     * Only the PROMISE_TAKE_PHOTO key is put and removed in this class, so at most one selection
     * promise is held at a time, and a new put replaces an older unresolved one.
     */
    private HashMap<Integer, Promise> promiseTable = new HashMap();
    private ReactApplicationContext mContext;
    /**
     * Set per call in selectMedia and read only when the picker result arrives: needCover 1 asks
     * for a video cover frame, and a quality of 100 skips recompression.
     */
    private int needCover = 0;
    private int quality = 100;

    /**
     * Reset to 1 at the start of each selectMedia call; maxSelectNum is also passed to the
     * multi-image preview, so that preview sees whatever the last selection used.
     */
    public int maxSelectNum = 1;
    public int minSelectNum = 1;

    public IMPhotoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        // One listener per module instance receives results for every activity, so the request
        // code is what ties a result to the selector.
        reactContext.addActivityEventListener(new ActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // result of the image selector
                if (resultCode == Activity.RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_CODE_PICK) {
                    // On a successful pick the selector's list is read back from the intent; each
                    // item becomes one map in the resolved array.
                    ArrayList<LocalMedia> outputList = (ArrayList<LocalMedia>) data.getSerializableExtra("outputList");
                    WritableArray originalData = Arguments.createArray();
                    for (int i = 0; i < outputList.size(); i++) {
                        LocalMedia media = outputList.get(i);
                        WritableMap photoData = getPhotoData(activity, media, needCover);
                        originalData.pushMap(photoData);
                    }

                    // The promise is resolved first and the slot is then cleared, so the next
                    // selection starts with an empty slot.
                    Promise promise = promiseTable.get(PROMISE_TAKE_PHOTO);
                    promise.resolve(originalData);
                    promiseTable.remove(PROMISE_TAKE_PHOTO);
                } else if (requestCode == ImageSelectorActivity.REQUEST_CODE_PICK) {
                    Promise promise = promiseTable.remove(PROMISE_TAKE_PHOTO);
                    if (promise != null) {
                        promise.resolve(Arguments.createArray());
                    }
                }
            }

            @Override
            public void onNewIntent(Intent intent) {

            }
        });
    }

    /**
     * From Android N on, a content URI is built through FileProvider with the application id plus
     * a fixed suffix as the authority, which has to equal the authority of a declared provider;
     * older versions use a plain file URI.
     */
    public static Uri getUriFromFile(Activity activity, String imagePath) {
        File image_file = new File(imagePath);
        Uri picture_uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = MetaDataUtils.getApplicationId(activity) + ".im.ImageSelectFileProvider";
            picture_uri = FileProvider.getUriForFile(activity, authority, image_file);
        } else {
            picture_uri = Uri.fromFile(image_file);
        }
        return picture_uri;
    }

    /**
     * 保存视频文件到相册
     */
    private boolean saveVideoToAlbumAfterQ(ReactApplicationContext context, String videoPath) {
        // Returns true once the MediaStore row exists (and on Q and later has its bytes and is
        // unpended) and the scan broadcast is sent; any exception along the way is logged and
        // yields false.
        try {
            ContentResolver contentResolver = context.getContentResolver();
            File videoFile = new File(videoPath);
            // A missing source file shows a toast and returns before anything is inserted into
            // MediaStore.
            if (!videoFile.exists()) {
                Toast.makeText(context, "未读取到文件", Toast.LENGTH_SHORT).show();

                return false;
            }
            //准备插入视频文件的ConentValues
            ContentValues values = getVideoContentValues(context, videoFile, System.currentTimeMillis());
            //将视频文件插入到系统媒体库，返回媒体文件的uri
            Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            //将视频文件copy到系统媒体库，这样所有的APP都可以看到分享出去的文件，类似相册的机制
            // 如果没有这一步，那么只是媒体库插入了一条记录而已，文件还需要我们去写进去
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later the row was inserted with IS_PENDING 1, so the bytes are written
                // through the resolver; if the copy fails the empty row is deleted and the error
                // is rethrown to the outer catch, giving false.
                try (OutputStream outputStream = contentResolver.openOutputStream(uri)) {
                    Files.copy(videoFile.toPath(), outputStream);
                } catch (IOException e) {
                    contentResolver.delete(uri, null, null);
                    throw e;
                }
                // Setting IS_PENDING back to 0 publishes the item so the gallery and other apps
                // can see it.
                values.clear();
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                context.getContentResolver().update(uri, values, null, null);
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Copies the video into a folder named after the package under the public Pictures directory,
     * keeping the source file name, then asks the media scanner to index the copy.
     */
    private boolean saveVideoToAlbumBeforeQ(ReactApplicationContext context, String videoPath) {
        File parentFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File inputFile = new File(videoPath);
        File outFile = new File(parentFile, context.getPackageName() + File.separator + inputFile.getName());
        if (!outFile.getParentFile().exists()) {
            outFile.getParentFile().mkdirs();
        }

        try {
            // An existing file with the same name is deleted first, so saving the same video twice
            // overwrites it; a failure here is only logged and the copy is still attempted.
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
            int len;
            // The copy runs in 1024-byte chunks until read returns no more bytes.
            byte[] buf = new byte[1024];
            BufferedOutputStream outputStream = null;
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(inputFile);

            outputStream = new BufferedOutputStream(new FileOutputStream(outFile));
            while ((len = (inputStream.read(buf))) > 0) {
                outputStream.write(buf, 0, len);
            }
                // The scan callback is empty, and the method returns true without waiting for the
                // scan to finish.
                MediaScannerConnection.scanFile(context, new String[]{
                    outFile.getAbsolutePath()}, new String[]{"video/*"}, (s, uri) -> {

            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The streams are closed in finally; because a return in finally overrides the try's
            // return, a close failure makes the method return false even after a complete copy.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    @ReactMethod
    public void getCoverUri(ReadableMap params, final Promise promise) {
        WritableMap resMap = Arguments.createMap();
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        String videoPath = params.getString("uri");
        if (StringUtils.isNotEmpty(videoPath)) {
            try {
                media.setDataSource(videoPath);
                Bitmap bitmap = media.getFrameAtTime(0);
                // For "/a/b/clip.mp4", type is ".mp4", fileName is "clip.mp4" and the cover
                // becomes "<cache>/videocover/clip.jpeg"; a path with no dot makes substring
                // throw, which rejects the promise.
                String type = videoPath.substring(videoPath.lastIndexOf("."));
                String fileName = videoPath.substring(videoPath.lastIndexOf("/")).replace("/", "");
                String coverPath = DiskFileUtil.getAppCacheDir(getCurrentActivity(), "videocover").getAbsolutePath() + File.separator + fileName.replace(type, ".jpeg");
                ImageUtils.saveBitmap(bitmap, 2048, coverPath);
                File imgF = new File(coverPath);
                if (imgF.exists()) {
                    resMap.putString("coverUri", coverPath);
                }
                promise.resolve(resMap);
            } catch (Exception e) {
                e.printStackTrace();
                promise.reject(e);
            }

        } else {
            promise.reject("-1", "uri is empty");
        }
        // The retriever is released on every branch, including the empty-uri rejection.
        try {
            media.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the map for one picked item: path, fileName, type (the extension including its dot)
     * and fileSize as a byte count in a string, plus duration and, when asked, coverUri for
     * videos; an empty path gives an empty map.
     */
    public WritableMap getPhotoData(Activity activity, LocalMedia media, int needCover) {
        String path = media.getPath();
        WritableMap originalMap = Arguments.createMap();
        if (StringUtils.isNotEmpty(path)) {
            // Any quality other than 100 re-encodes the image into the external DCIM cache, and
            // the returned path replaces the original, so fileName, type and fileSize then
            // describe the compressed file.
            if (quality != 100) {
                path = ImageUtils.compressImage(path, DiskFileUtil.getExternalCacheDir(activity, Environment.DIRECTORY_DCIM).getAbsolutePath(), quality, 5000, 5000);
            }
            String type = path.substring(path.lastIndexOf("."));
            originalMap.putString("path", path);
            String fileName = path.substring(path.lastIndexOf("/")).replace("/", "");
            originalMap.putString("fileName", fileName);
            originalMap.putString("type", type);

            // Video fields are added only when the MIME type starts with "video"; images get just
            // the common fields.
            if (media.getMime().startsWith("video")) {
                originalMap.putDouble("duration", media.getDuration() / 1000);
                if (needCover == 1) {
                    MediaMetadataRetriever coverRetriever = new MediaMetadataRetriever();
                    try {
                        // The cover frame is read from the original media path, while its file
                        // name comes from the path that may have been replaced by compression; any
                        // failure is logged and simply leaves coverUri out.
                        coverRetriever.setDataSource(media.getPath());
                        Bitmap bitmap = coverRetriever.getFrameAtTime(0);
                        String coverPath = DiskFileUtil.getAppCacheDir(activity, "videocover").getAbsolutePath() + File.separator + fileName.replace(type, ".jpeg");
                        ImageUtils.saveBitmap(bitmap, 2048, coverPath);
                        File imgF = new File(coverPath);
                        if (imgF.exists()) {
                            originalMap.putString("coverUri", coverPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        coverRetriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            File file = new File(path);
            String length = Long.toString(file.length());
            originalMap.putString("fileSize", length);
        }

        return originalMap;
    }

    /**
     * On Q and later the row is placed under DCIM by relative path and starts pending; before Q
     * its DATA column points at the given file itself. DATE_ADDED is stored in seconds (timestamp
     * / 1000), while DATE_TAKEN and DATE_MODIFIED get the raw millisecond timestamp.
     */
    public ContentValues getVideoContentValues(ReactApplicationContext reactApplicationContext, File videoFile, long timestamp) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            values.put(MediaStore.Video.VideoColumns.IS_PENDING, 1);
        } else {
            values.put(MediaStore.Video.VideoColumns.DATA, videoFile.getAbsolutePath());
        }
        // 声明视频文件名
        values.put(MediaStore.Video.VideoColumns.TITLE, videoFile.getName());
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, videoFile.getName());
        // 声明了文件的类型
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
        // 声明文件添加的时间
        values.put(MediaStore.Video.VideoColumns.DATE_ADDED, timestamp / 1000);
        // 声明文件拍摄的时间
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, timestamp);
        // 声明文件修改的时间
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, timestamp);
        // 声明文件大小
        values.put(MediaStore.Video.VideoColumns.SIZE, videoFile.length());
        return values;
    }

    @ReactMethod
    public void preViewImage(ReadableMap params) {
        Intent intent = new Intent(getCurrentActivity(), ImagePreviewActivity2.class);
        intent.putExtra("path", params.getString("path"));
        getCurrentActivity().startActivity(intent);
    }


    @ReactMethod
    public void preViewMultiImage(ReadableArray images, ReadableMap config) {
        List<LocalMedia> previewList = new ArrayList<LocalMedia>();
        for (int i = 0; i < images.size(); i++) {
            ReadableMap image = images.getMap(i);
            LocalMedia media = new LocalMedia();
            media.setPath(image.getString("url"));
            previewList.add(media);
        }
        int position = 0;
        if (config.hasKey("index")) {
            position = config.getInt("index");
        }
        ImagePreviewActivity3.start(getCurrentActivity(), previewList, maxSelectNum, position);
    }

    @ReactMethod
    public void saveVideoToPhotoLibrary(ReadableMap params, final Promise promise) {
        WritableMap resMap = Arguments.createMap();
        String videoPath = params.getString("uri");
        PermissionManager.getInstance(mContext.getCurrentActivity()).requestPermission(new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        }, new OnBasePermissionGrantedListener(mContext.getCurrentActivity()) {
            @Override
            public void onGranted() {
                boolean saved;
                // Below Q the file is copied straight into public storage; on Q and later it goes
                // through MediaStore.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                    saved = saveVideoToAlbumBeforeQ(mContext, videoPath);
                } else {
                    saved = saveVideoToAlbumAfterQ(mContext, videoPath);
                }
                // Code "0" is sent when the save step returned true, and "-1" otherwise.
                WritableMap resMap = Arguments.createMap();
                resMap.putString("code", saved ? "0" : "-1");
                promise.resolve(resMap);
            }

            @Override
            public void onFail(List<String> failPermissions) {
                WritableMap resMap = Arguments.createMap();
                resMap.putString("code", "-1");
                WritableArray failPerArr = Arguments.createArray();
                for (int i = 0; i < failPermissions.size(); i++) {
                    String item = failPermissions.get(i);
                    failPerArr.pushString(item);
                }
                resMap.putArray("failPermissions", failPerArr);
                promise.resolve(resMap);
            }

            @Override
            public void onRefuse(List<String> failPermissions) {
                // The base listener's own refusal handling runs before the same failure map is
                // sent back to JavaScript.
                super.onRefuse(failPermissions);
                WritableMap resMap = Arguments.createMap();
                resMap.putString("code", "-1");
                WritableArray failPerArr = Arguments.createArray();
                for (int i = 0; i < failPermissions.size(); i++) {
                    String item = failPermissions.get(i);
                    failPerArr.pushString(item);
                }
                resMap.putArray("failPermissions", failPerArr);
                promise.resolve(resMap);
            }
        });
    }


    /**
     * Shared entry for selectPhoto and selectVideo: logs the call, resets and reads the options,
     * then opens the selector once storage permission is granted. With no current activity, only a
     * warning is logged and the method returns.
     */
    public void selectMedia(ReadableMap config, final Promise promise, int mediaType) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "openPhoto");
        params.put("communication_type", "rn-call-native");
        params.put("in_params", GsonUtil.toJson(ReadableMapUtils.toMap(config)));

        final Map<String, String> apiEventInfo = new HashMap<>();
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            apiEventInfo.put("desc", "activity 上下文为空");
            params.put("api_env", GsonUtil.toJson(apiEventInfo));
            LogCollectorManager.sharedInstance().recordWarn(LogCategory.API, LOG_TYPE, params);
            return;
        }
        // Defaults are restored before reading config so options from an earlier call do not carry
        // over.
        maxSelectNum = 1;
        minSelectNum = 1;
        needCover = 0;
        quality = 100;
        String doneText = null;
        if (config != null) {
            if (config.hasKey("maxSelectNum")) {
                maxSelectNum = config.getInt("maxSelectNum");
            }
            if (config.hasKey("minSelectNum")) {
                minSelectNum = config.getInt("minSelectNum");
            }
            if (config.hasKey("doneBtnTitle")) {
                doneText = config.getString("doneBtnTitle");
            }
            if (config.hasKey("needCover")) {
                needCover = config.getInt("needCover");
            }
            if (config.hasKey("quality")) {
                // quality arrives as a fraction and is truncated to an int: 0.8 becomes 80, which
                // makes getPhotoData compress, while 1.0 gives 100 and leaves files untouched.
                quality = (int) (config.getDouble("quality") * 100);
            }
        }
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.API, LOG_TYPE, params);

        final String doneButtonTitle = doneText;
        PermissionManager.getInstance(currentActivity).requestPermission(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, new OnBasePermissionGrantedListener(currentActivity) {
            @Override
            public void onGranted() {
                // Launches the selector in single-select mode with the current limits, the given
                // media type and the optional done-button title.
                ImageSelectorActivity.startForResultWithDoneText(currentActivity, maxSelectNum, minSelectNum, ImageSelectorActivity.SELECT_MODE_SINGLE, true, true, false, mediaType, doneButtonTitle);

                // The promise is stored only here, after a grant; the constructor's listener
                // resolves and removes it when the selector returns.
                promiseTable.put(PROMISE_TAKE_PHOTO, promise);
            }
        });
    }

    /**
     * 打开图片选择器
     */
    @ReactMethod
    public void selectPhoto(ReadableMap config, final Promise promise) {
        // Opens the selector limited to images.
        selectMedia(config, promise, ImageSelectorActivity.SELECT_TYPE_IMAGE);
    }

    @ReactMethod
    public void selectVideo(ReadableMap config, final Promise promise) {
        // Opens the selector limited to videos.
        selectMedia(config, promise, ImageSelectorActivity.SELECT_TYPE_VIDEO);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
