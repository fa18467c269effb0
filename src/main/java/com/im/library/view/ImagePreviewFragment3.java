package com.im.library.view;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import uk.co.senab.photoview.PhotoViewAttacher;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.im.library.R;
import com.bridelia.utils.PackageUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewFragment3 extends Fragment implements Player.EventListener {

    public static final String KEY_PATH = "path";
    private ProgressBar progressBar;

    public static ImagePreviewFragment3 newInstance(String path) {
        ImagePreviewFragment3 fragment = new ImagePreviewFragment3();
        Bundle b = new Bundle();
        b.putString(KEY_PATH, path);
        fragment.setArguments(b);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_image_preview3, container, false);
        PhotoView photoView = view.findViewById(R.id.preview_image);
        progressBar = view.findViewById(R.id.progressBar);
        String path = getArguments().getString(KEY_PATH);

        // Any path beginning with "http" takes this branch, which covers both http and https URLs;
        // the path must be non-null.
        if (path.startsWith("http")) {
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .asBitmap()
                    .load(path)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            progressBar.setVisibility(View.GONE);
                            photoView.setImageBitmap(resource);
                        }
                    });
        } else {
            {
                if (path.startsWith("file://")) {
                    path = path.replace("file://", "");
                }
                File file = new File(path);
                // The authority must match the declared FileProvider; below API 24 a plain file
                // URI is used.
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        FileProvider.getUriForFile(getContext(),
                                PackageUtils.getPackageName(getContext()) + ".im.ImageSelectFileProvider",
                                file) :
                        Uri.fromFile(file);

                photoView.setImageURI(uri);
            }

        }

        // The cast requires the host to be ImagePreviewActivity3; a tap anywhere on the image
        // closes that activity.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ((ImagePreviewActivity3) getActivity()).finish();
            }
        });

        return view;
    }

    /**
     * Only calls super, because this fragment holds no player or other resource that needs
     * releasing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
