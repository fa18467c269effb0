package com.im.library.view;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import uk.co.senab.photoview.PhotoViewAttacher;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.im.library.R;
import com.app.sdk.MetaDataUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览
 */
public class ImagePreviewActivity2 extends BaseNativeActivity {
    /**
     * The path extra must be present; a null path throws at startsWith in loadImage.
     */
    public static final String KEY_PATH = "path";
    private PhotoView previewImage;
    private View closeLayout;

    private void enterFullScreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
    }

    private void initView() {
        previewImage = findViewById(R.id.preview_image);
        closeLayout = findViewById(R.id.ll_close);
    }

    private void loadImage() {
        String path = getIntent().getStringExtra(KEY_PATH);
        // The "http" prefix also matches "https" addresses.
        if (path.startsWith("http")) {
            Glide.with(this)
                    .asBitmap()
                    .load(path)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            previewImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            if (path.startsWith("file://")) {
                path = path.replace("file://", "");
            }
            File imgFile = new File(path);
            // The authority is the app id plus ".im.ImageSelectFileProvider" and must match a
            // FileProvider declared in the manifest, or getUriForFile throws
            // IllegalArgumentException.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProvider.getUriForFile(this, MetaDataUtils.getAppId(this) + ".im.ImageSelectFileProvider", imgFile) :
                    Uri.fromFile(imgFile);
            previewImage.setImageURI(uri);
        }
        // A tap anywhere on the image closes the screen.
        previewImage.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is requested before setContentView so the layout is inflated into a window
        // without the status bar.
        enterFullScreen();
        setContentView(R.layout.activity_im_image_preview2);
        initView();
        loadImage();
    }
}
