/*
 * Shows one local media file full screen: a zoomable image, or, when the mime type is "video/mp4",
 * a thumbnail with a play button that starts inline playback. newInstance packs the path and mime
 * type into the arguments, and onCreateView reads them back to choose the branch. The first tap on
 * the play button creates the player helper, and later taps reuse it until the view is torn down.
 * The player's end event brings the play button back. A tap on the image asks the host activity to
 * toggle its bars.
 */
package com.im.library.view;

import com.bumptech.glide.Glide;
import uk.co.senab.photoview.PhotoViewAttacher;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.im.library.R;
import com.im.library.manager.SimpleExoPlayerHelper;
import com.bridelia.utils.PackageUtils;
import com.bridelia.android_log_sdk.LogCategory;
import com.bridelia.android_log_sdk.LogCollectorManager;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewFragment extends Fragment implements Player.EventListener {

    public static final String KEY_PATH = "path";
    public static final String KEY_MIME = "mine";
    private SimpleExoPlayerHelper playerHelper;

    private ImageView playButton;
    private PlayerView playerView;

    /**
     * Path and mime travel in the arguments Bundle so they survive fragment recreation; a null
     * mime falls through to the image branch.
     */
    public static ImagePreviewFragment newInstance(String path, String mime) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle b = new Bundle();
        b.putString(KEY_PATH, path);
        b.putString(KEY_MIME, mime);
        fragment.setArguments(b);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_image_preview, container, false);
        PhotoView photoView = view.findViewById(R.id.preview_image);
        playButton = view.findViewById(R.id.img_play);
        playerView = view.findViewById(R.id.player_view);
        String mime = getArguments().getString(KEY_MIME);
        String path = getArguments().getString(KEY_PATH);
        // Only the exact string "video/mp4" shows the play button; any other value, including null
        // or empty, is treated as an image.
        if (!TextUtils.isEmpty(mime) && mime.equals("video/mp4")) {
            playButton.setVisibility(View.VISIBLE);
            // Glide decodes a still frame from the video file, with a half-size thumbnail request
            // shown first.
            Glide.with(getContext())
                    .load(new File(path))
                    .thumbnail(0.5f)
                    .into(photoView);
        } else {
            playButton.setVisibility(View.GONE);
            File file = new File(path);
            // From API 24 (N) a content URI comes from FileProvider, whose authority is the
            // package name plus ".im.ImageSelectFileProvider" and must match a declared provider;
            // older versions use a plain file URI.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProvider.getUriForFile(getContext(),
                            PackageUtils.getPackageName(getContext())+".im.ImageSelectFileProvider",
                            file) :
                    Uri.fromFile(file);
            photoView.setImageURI(uri);
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButton.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                // The helper is bound to this view's player view and created once per view, then
                // reused on later taps, each of which calls prepareFile again with the same path.
                if(playerHelper == null) {
                    playerHelper = SimpleExoPlayerHelper.createInstance(getContext(), playerView);
                }
                playerHelper.prepareFile(path);
                playerView.setUseController(false);
                // Registering this fragment lets onPlayerStateChanged bring the play button back
                // when playback ends.
                playerHelper.setEventListener(ImagePreviewFragment.this);
                playerHelper.play();

            }
        });
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, "ImagePreviewFragment:onCreateView");
        // The cast requires the host to be ImagePreviewActivity; any other host throws
        // ClassCastException on tap.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ((ImagePreviewActivity) getActivity()).toggleBars();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerHelper != null) {
            playerHelper.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper is bound to this view's player view, so a new view creates a new helper.
        if (playerHelper != null) {
            playerHelper.release();
            playerHelper = null;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.i("testlog", "playbackState = " + playbackState);
        // Only the ended state is handled: the button reappears while the player view stays
        // visible, so another tap prepares and plays the file again.
        if (playbackState == Player.STATE_ENDED) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

}
