package com.app.sdk;

import com.im.library.model.LocalMediaFolder;

import java.util.List;

/**
 * Receives the media folders a scan found; the first one holds every item.
 */
public interface ScanCallback {

    void onScanFinished(List<LocalMediaFolder> folders);
}
