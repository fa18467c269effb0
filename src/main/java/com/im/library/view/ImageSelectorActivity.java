/*
 * Lets the user pick images or videos from a grid, either by tapping one item to return it at once
 * or by collecting several and sending them, and returns the chosen LocalMedia list to the caller
 * under KEY_OUTPUT_LIST. onCreate reads limits and modes from the launching intent, builds the
 * grid and adapter in initView, wires the adapter and button callbacks in setListeners, then
 * starts a background scan with a FolderCallback that pushes the first folder's items into the
 * adapter on the UI thread. That order matters because setListeners and FolderCallback both reach
 * the adapter, which exists only after initView. Results from the preview screen and the camera
 * come back through onActivityResult, and cameraPath is kept in saved state so a photo can still
 * be returned after the activity is recreated. Page lifecycle events are logged with one shared
 * parameter map.
 */
package com.im.library.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.im.library.R;
import com.im.library.model.LocalMedia;
import com.im.library.model.LocalMediaFolder;
import com.bridelia.utils.GsonUtil;
import com.app.sdk.ThreadManager;
import com.app.sdk.GridSpacingItemDecoration;
import com.app.sdk.ScanAllMediaTask;
import com.app.sdk.ScanVideosTask;
import com.app.sdk.ScanImagesTask;
import com.app.sdk.ImageSelectorAdapter;
import com.app.sdk.CameraFileHelper;
import com.app.sdk.ScanCallback;
import com.app.sdk.DensityUtil;
import com.app.sdk.StringUtils;
import com.app.sdk.MetaDataUtils;
import com.bridelia.android_log_sdk.LogCategory;
import com.bridelia.android_log_sdk.LogCollectorManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageSelectorActivity extends BaseNativeActivity {

    /**
     * Intent extra keys. KEY_CAMERA_PATH doubles as the saved-state key, and KEY_OUTPUT_LIST names
     * the result list sent to the caller and also read from the preview screen's result.
     */
    public static final String KEY_MAX_SELECT_NUM = "MaxSelectNum";
    public static final String KEY_MIN_SELECT_NUM = "MinSelectNum";
    public static final String KEY_SELECT_MODE = "SelectMode";
    public static final String KEY_SHOW_CAMERA = "ShowCamera";
    public static final String KEY_ENABLE_PREVIEW = "EnablePreview";
    public static final String KEY_CAMERA_PATH = "CameraPath";
    public static final String KEY_OUTPUT_LIST = "outputList";
    public static final String KEY_DONE_TXT = "DoneTxt";
    public static final String KEY_SELECT_TYPE = "SelectType";

    /**
     * Values for KEY_SELECT_MODE; for any mode other than single, onCreate turns preview off.
     */
    public static final int SELECT_MODE_SINGLE = 1;
    public static final int SELECT_MODE_MULTI = 2;

    /**
     * Values for KEY_SELECT_TYPE; loadImages scans images for 1, videos for 2 and all media for
     * any other value.
     */
    public static final int SELECT_TYPE_IMAGE = 1;
    public static final int SELECT_TYPE_VIDEO = 2;

    /**
     * The start helpers launch with REQUEST_CODE_PICK, so callers match that code in their own
     * onActivityResult; REQUEST_CODE_CAMERA tags the camera launch so its result can be told apart
     * from the preview screen's.
     */
    public static final int REQUEST_CODE_PICK = 70;
    public static final int REQUEST_CODE_CAMERA = 71;
    public static final int REQUEST_CODE_ALT = 72;

    public static final int DEFAULT_MIN_SELECT_NUM = 3;

    public static String sDoneTextDefault;
    public static String sDoneTextAlt;

    // 最大可选择图片数量
    private int maxSelectNum = 10;
    // 最 小可选择图片数量
    private int minSelectNum = 0;
    // 图片选择模式
    private int selectMode = SELECT_MODE_SINGLE;
    // 是否显示拍照
    private boolean showCamera = true;
    // 是否可预览图片
    private boolean enablePreview = true;
    // 网格列数
    private int spanCount = 4;
    // 选择的媒体类型
    private int selectType = SELECT_TYPE_IMAGE;
    // 完成按钮文字
    private String doneText;
    // 拍照路径
    private String cameraPath;
    // 拍照URI
    private Uri cameraUri;
    // 适配器
    private ImageSelectorAdapter adapter;

    /**
     * Holds the page name, description and launch settings as JSON, built once in onCreate and
     * sent with every page event, so the in, show, hide and out records carry the same fields.
     */
    private HashMap<String, String> pageParams = new HashMap<>();

    /**
     * Launches with every option, including the media type and a custom send-button label.
     */
    public static void startForResultWithDoneText(Activity activity, int maxSelectNum,
                                                  int minSelectNum, int mode, boolean isShow, boolean isPreview,
                                                  boolean showCamera, int selectType, String doneBtnTitle) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.KEY_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(ImageSelectorActivity.KEY_MIN_SELECT_NUM, minSelectNum);
        intent.putExtra(ImageSelectorActivity.KEY_SELECT_MODE, mode);
        intent.putExtra(ImageSelectorActivity.KEY_SHOW_CAMERA, isShow);
        intent.putExtra(ImageSelectorActivity.KEY_SHOW_CAMERA, showCamera);
        intent.putExtra(ImageSelectorActivity.KEY_ENABLE_PREVIEW, isPreview);
        intent.putExtra(ImageSelectorActivity.KEY_SELECT_TYPE, selectType);
        intent.putExtra(ImageSelectorActivity.KEY_DONE_TXT, doneBtnTitle);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    /**
     * Leaves out media type and label, so onCreate falls back to images and the layout's own send
     * text.
     */
    public static void startForResult(Activity activity, int maxSelectNum, int minSelectNum, int mode,
                                      boolean isShow, boolean isPreview, boolean showCamera) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.KEY_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(ImageSelectorActivity.KEY_MIN_SELECT_NUM, minSelectNum);
        intent.putExtra(ImageSelectorActivity.KEY_SELECT_MODE, mode);
        intent.putExtra(ImageSelectorActivity.KEY_SHOW_CAMERA, isShow);
        intent.putExtra(ImageSelectorActivity.KEY_SHOW_CAMERA, showCamera);
        intent.putExtra(ImageSelectorActivity.KEY_ENABLE_PREVIEW, isPreview);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    /**
     * Also leaves out the minimum, so onCreate uses 0.
     */
    public static void startForResultSimple(Activity activity, int maxSelectNum, int mode,
                                            boolean isShow, boolean isPreview) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.KEY_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(ImageSelectorActivity.KEY_SELECT_MODE, mode);
        intent.putExtra(ImageSelectorActivity.KEY_SHOW_CAMERA, isShow);
        intent.putExtra(ImageSelectorActivity.KEY_ENABLE_PREVIEW, isPreview);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    private TextView previewText;

    private RecyclerView folderList;

    private TextView sendButton;

    private TextView cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_imageselector);

        // Defaults match the field initialisers, so a bare intent gives a single pick of up to 10
        // images with camera and preview on.
        maxSelectNum = getIntent().getIntExtra(KEY_MAX_SELECT_NUM, 10);
        minSelectNum = getIntent().getIntExtra(KEY_MIN_SELECT_NUM, 0);
        selectMode = getIntent().getIntExtra(KEY_SELECT_MODE, SELECT_MODE_SINGLE);
        showCamera = getIntent().getBooleanExtra(KEY_SHOW_CAMERA, true);
        enablePreview = getIntent().getBooleanExtra(KEY_ENABLE_PREVIEW, true);
        selectType = getIntent().getIntExtra(KEY_SELECT_TYPE, SELECT_TYPE_IMAGE);
        doneText = getIntent().getStringExtra(KEY_DONE_TXT);

        pageParams.put("name", getClass().getSimpleName());
        pageParams.put("desc", "图片选择页面");
        HashMap<String, String> inParams = new HashMap<>();
        inParams.put("maxSelectNum", maxSelectNum + "");
        inParams.put("minSelectNum", minSelectNum + "");
        inParams.put("selectMode", selectMode + "");
        inParams.put("showCamera", showCamera + "");
        inParams.put("enablePreview", enablePreview + "");
        pageParams.put("in_params", GsonUtil.toJson(inParams));

        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, "page_in", pageParams);

        // This runs after in_params is built, so the log shows the requested preview flag while
        // the adapter created in initView gets false for any mode other than single.
        if (selectMode != SELECT_MODE_SINGLE) {
            enablePreview = false;
        }
        // Restores the camera file path so that a camera result arriving after recreation still
        // knows which file was written.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(KEY_CAMERA_PATH);
        }
        // initView must come first: setListeners and the scan callback both dereference adapter,
        // which initView creates.
        initView();
        setListeners();
        loadImages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reuses the map sent with page_in so that entry and exit records can be matched.
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, "page_out", true, pageParams);
    }

    /**
     * Both overloads store cameraPath under the key that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CAMERA_PATH, cameraPath);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString(KEY_CAMERA_PATH, cameraPath);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, "page_show", pageParams);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, "page_hide", pageParams);
    }

    private void onCancelClick(View view) {
        finish();
    }

    /**
     * Receives the scan result and posts to the UI thread before touching the adapter. It reads
     * folders.get(0), so it expects at least one folder and shows only the first one's items.
     */
    public class FolderCallback implements ScanCallback {
        @Override
        public void onScanFinished(final List<LocalMediaFolder> folders) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<LocalMedia> images = folders.get(0).getImages();
                    getAdapter(ImageSelectorActivity.this).updateImages(images);
                }
            });
        }
    }

    /**
     * selectType 1 picks the image scan, 2 the video scan and any other value the all-media scan,
     * so selectType 3 scans all media. The task runs through ThreadManager rather than on the UI
     * thread.
     */
    private void loadImages() {
        Runnable loader = selectType == SELECT_TYPE_IMAGE
                ? new ScanImagesTask(this, new FolderCallback())
                : (selectType == SELECT_TYPE_VIDEO
                ? new ScanVideosTask(this, new FolderCallback())
                : new ScanAllMediaTask(this, new FolderCallback()));
        ThreadManager.getInstance().execute(loader);
    }

    /**
     * Does nothing if no app handles image capture. Otherwise it creates the target file, records
     * its path for onActivityResult and passes a URI for it as EXTRA_OUTPUT so the camera writes
     * the photo there.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File image = CameraFileHelper.createImageFile(this);
            cameraPath = image.getAbsolutePath();
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = MetaDataUtils.getAppId(this) + ".im.ImageSelectFileProvider";
                imageUri = FileProvider.getUriForFile(ImageSelectorActivity.this, authority, image);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(image);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Wraps one item in a list so that single picks and camera photos reach the caller in the same
     * shape as a multi-select result.
     */
    public void returnSingleMedia(LocalMedia media) {
        ArrayList<LocalMedia> imagePaths = new ArrayList<>();
        imagePaths.add(media);
        finishWithResult(imagePaths);
    }

    /**
     * The list goes into the intent as a Serializable extra through the ArrayList cast, and the
     * caller reads it back with getSerializableExtra(KEY_OUTPUT_LIST).
     */
    public void finishWithResult(List<LocalMedia> images) {
        Intent resultIntent = new Intent().putExtra(KEY_OUTPUT_LIST, (ArrayList<LocalMedia>) images);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    public void finishWithMedias(List<LocalMedia> medias) {
        finishWithResult(medias);
    }

    /**
     * These static accessors let the anonymous listeners in setListeners read the activity's
     * private state.
     */
    public static ImageSelectorAdapter getAdapter(ImageSelectorActivity activity) {
        return activity.adapter;
    }

    public static TextView getPreviewText(ImageSelectorActivity activity) {
        return activity.previewText;
    }

    public static TextView getSendButton(ImageSelectorActivity activity) {
        return activity.sendButton;
    }

    public static String getDoneText(ImageSelectorActivity activity) {
        return activity.doneText;
    }

    public static int getMaxSelectNum(ImageSelectorActivity activity) {
        return activity.maxSelectNum;
    }

    public static boolean isEnablePreview(ImageSelectorActivity activity) {
        return activity.enablePreview;
    }

    public static void startCamera(ImageSelectorActivity activity) {
        activity.openCamera();
    }

    /**
     * Must run after initView, since it uses cancelButton, adapter, previewText and sendButton.
     */
    public void setListeners() {
        cancelButton.setOnClickListener(view -> onCancelClick(view));

        adapter.setOnItemSelectListener(new ImageSelectorAdapter.OnItemSelectListener() {
            @Override
            public void onCameraClick() {
                startCamera(ImageSelectorActivity.this);
            }

            @Override
            public void onSelectionChanged(List<LocalMedia> selectImages) {
                // Send and preview are enabled only while something is selected. The label is the
                // done text, or 发送 when that is empty, followed by count/max. For example, with no
                // done text, 3 selected and a max of 10, the label reads 发送3/10.
                boolean isEnable = selectImages.size() != 0;
                getSendButton(ImageSelectorActivity.this).setEnabled(isEnable);
                getPreviewText(ImageSelectorActivity.this).setEnabled(isEnable);
                if (isEnable) {
                    getSendButton(ImageSelectorActivity.this).setText((StringUtils.isNotEmpty(getDoneText(ImageSelectorActivity.this))
                            ? getDoneText(ImageSelectorActivity.this) : "发送") + selectImages.size() + "/" + getMaxSelectNum(ImageSelectorActivity.this));
                } else {
                    getSendButton(ImageSelectorActivity.this).setText(StringUtils.isNotEmpty(getDoneText(ImageSelectorActivity.this))
                            ? getDoneText(ImageSelectorActivity.this) : "发送");
                }
            }

            @Override
            public void onItemClick(LocalMedia media, int position) {
                // With preview on, a tap opens the whole grid in preview at that position, unless
                // the grid holds more than 1000 items, in which case the tap is ignored. With
                // preview off, the tapped item is returned at once.
                if (isEnablePreview(ImageSelectorActivity.this)) {
                    //预览大图
                    if (getAdapter(ImageSelectorActivity.this).getImages().size() > 1000) {
                        return;
                    }
                    openPreview(getAdapter(ImageSelectorActivity.this).getImages(), position, false);
                } else {
                    // 返回所点项，结束activity
                    returnSingleMedia(media);
                }
            }
        });
        // Previews only the selected items, starting at the first one.
        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreview(getAdapter(ImageSelectorActivity.this).getSelectedImages(), 0, true);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 完成，返回数据，结束activity
                finishWithMedias(getAdapter(ImageSelectorActivity.this).getSelectedImages());
            }
        });
    }

    /**
     * For a selected-only preview, each selected item is first stamped with its index in the
     * selection (the third selected item gets 2), so the preview screen can map its pages to
     * selection slots. The current selection, the limit and the done text are passed on every call
     * so the preview can add or remove picks.
     */
    public void openPreview(List<LocalMedia> previewImages, int position, boolean isSelect) {
        if (isSelect) {
            List<LocalMedia> selectImages = adapter.getSelectedImages();
            for (int index = 0; index < selectImages.size(); index++) {
                LocalMedia media = selectImages.get(index);
                media.setPreviewToSelectPosition(index);
            }
        }
        ImagePreviewActivity.start(this, isSelect, previewImages, adapter.getSelectedImages(),
                maxSelectNum, position, doneText);
    }

    /**
     * Builds a grid of spanCount columns with 1dp spacing. The adapter receives the limits and
     * flags after onCreate has settled enablePreview.
     */
    public void initView() {
        previewText = findViewById(R.id.preview_text);
        cancelButton = findViewById(R.id.cancel_button);
        sendButton = findViewById(R.id.send);
        // Replaces the layout's label only when the caller supplied one.
        if (!TextUtils.isEmpty(doneText)) {
            sendButton.setText(doneText);
        }
        folderList = findViewById(R.id.folder_list);
        folderList.setHasFixedSize(true);
        folderList.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                DensityUtil.dp2px(this, 1.0F), false));
        folderList.setLayoutManager(new GridLayoutManager(this, spanCount));
        adapter = new ImageSelectorAdapter(this, maxSelectNum, selectMode, showCamera, enablePreview);
        folderList.setAdapter(adapter);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera or preview return leaves the grid and the
     * selection unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                // 来自预览页面的返回
                if (requestCode == ImagePreviewActivity.REQUEST_CODE_PREVIEW) {
                    boolean finish = data.getBooleanExtra("isDone", false);
                    List<LocalMedia> images = (List<LocalMedia>) data.getSerializableExtra(KEY_OUTPUT_LIST);
                    if (finish) {
                        finishWithMedias(images);
                    }
                    adapter.setImages(images);
                } else if (requestCode == REQUEST_CODE_CAMERA) {
                    // 来自相机的返回: the photo written to cameraPath is sent back as the pick
                    LocalMedia photo = new LocalMedia(cameraPath);
                    photo.setMime("image/jpeg");
                    returnSingleMedia(photo);
                }
                break;
        }
    }
}
