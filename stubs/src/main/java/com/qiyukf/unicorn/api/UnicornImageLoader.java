// Stand-in for NetEase QiYu customer service (com.qiyukf, not on Maven Central): the app's image loader the chat uses.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
