// Stand-in for AgentWeb 1.x (com.just.library, not served): download result callback (downloads are not run here).
package com.just.library;

import android.net.Uri;

public interface DownLoadResultListener {
    boolean onDownLoadResultCallback(boolean result, Uri path, String localPath);
}
