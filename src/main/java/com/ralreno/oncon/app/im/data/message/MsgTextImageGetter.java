/*
 * Supplies images when message text is rendered through Html: for a source that
 * StringUtils.isTextImgMsg accepts, it returns a placeholder URLDrawable at once and starts an
 * AsyncTask to load the real picture. The task uses a cached copy in the temp directory if one
 * exists, otherwise downloads the image and caches it as JPEG. Back on the main thread it swaps
 * the result into the placeholder and resets the TextView's text so it is drawn again. Other
 * sources, or a getter built without a default resource id, get no image.
 */
package com.ralreno.oncon.app.im.data.message;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.ContantsPath;
import com.ralreno.core.util.FileCore;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.net.fastdfs.FastdfsHttp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class MsgTextImageGetter implements Html.ImageGetter {

    public Context context;
    public TextView textView;
    public int resId = -1;

    public MsgTextImageGetter(Context context, TextView textView, int defResId) {
        this.context = context;
        this.textView = textView;
        resId = defResId;
    }

	@SuppressWarnings("deprecation")
	@Override
    public Drawable getDrawable(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        // The labelled break leaves the block when no default resource was given, so such sources
        // fall through to null.
        rex: if (StringUtils.isTextImgMsg(source)) {
            if(resId == -1) {
                break rex;
            }
            URLDrawable urlDrawable = new URLDrawable(context, resId);
            ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(
                    urlDrawable);
            // A source has the form first$second; only the first part is used, both as the path
            // after Constants.DOWNLOAD_URL and as the cache file name, so a.jpg$b.jpg loads
            // DOWNLOAD_URL plus a.jpg.
            String[] parts = source.split("\\$");
            String suffix = parts[0];
            // An empty first part gives an empty file name, which makes doInBackground show the
            // default resource instead of downloading.
            if (TextUtils.isEmpty(suffix)) {
                suffix = "";
            } else {
                suffix = Constants.DOWNLOAD_URL + suffix;
            }
            asyncTask.execute(suffix, parts[0]);
            return urlDrawable;
        }
        return null;
    }

    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
        public URLDrawable drawable;

        public ImageGetterAsyncTask(URLDrawable drawable) {
            this.drawable = drawable;
        }

        public void drawableTofile(Drawable drawable, String filepath) {
            File file = new File(filepath);
            String parent = file.getParent();
            FileCore.createDir(parent);
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bitmapdata = baos.toByteArray();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(bitmapdata);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public Drawable fetchDrawable(String imgurl, String filename) {
            Drawable drawable = null;
            String baseDir = ContantsPath.getOnconTempDirPath();
            // The cache path is the temp directory plus the name with FastdfsHttp.DOWNLOAD_URL
            // removed.
            String filepath = baseDir + filename.replace(FastdfsHttp.DOWNLOAD_URL, "");
            try {
                File file = new File(filepath);
                // A name that resolves outside the temp directory, such as one with .. segments,
                // is refused with null.
                if (!isInsideDir(new File(baseDir), file)) {
                    return null;
                }
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filepath);
                    drawable = new BitmapDrawable(bitmap);
                } else {
                    URL myFileUrl = new URL(imgurl);
                    InputStream is = myFileUrl.openStream();
                    try {
                        drawable = Drawable.createFromStream(is, "");
                    } finally {
                        is.close();
                    }
                    // The download is saved so the next render finds it on disk; drawableTofile
                    // casts to BitmapDrawable, and any failure is caught below and gives null.
                    drawableTofile(drawable, filepath);
                }
            } catch (Exception e) {
                return null;
            }
            URLDrawable.fetchDrawable(drawable, context);
            return drawable;
        };

        private boolean isInsideDir(File base, File file) throws IOException {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Adding the separator keeps a sibling such as temp2 from passing the prefix test
            // against temp.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            if (drawable != null) {
                this.drawable.drawable = drawable;
                this.drawable.setBounds(drawable.getBounds());
                // Setting the same text again makes the TextView measure and draw the updated
                // placeholder.
                textView.setText(textView.getText());
            }
        }

        @Override
        protected Drawable doInBackground(String... params) {
            String imgurl = params[0];
            String filename = params[1];
            if (TextUtils.isEmpty(filename)) {
                Drawable drawable = ContextCompat
                        .getDrawable(context, resId);
                URLDrawable.fetchDrawable(drawable, context);
                return drawable;
            } else {
                return fetchDrawable(imgurl, filename);
            }
        }

    }
}
