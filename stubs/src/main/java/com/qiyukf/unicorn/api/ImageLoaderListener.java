// Stand-in for NetEase QiYu customer service (com.qiyukf, not on Maven Central): receives an image the loader fetched.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
