package com.app.sdk;

import com.solneria.hotsources.bean.HotSourceVO;

import java.util.List;

/** Told of the steps of a hot-update run. */
public interface HotSourceEventListener {
    void onHotSourcesLoaded(List<HotSourceVO> sourceVOList);

    void onUpdateStarted(String category, String path, HotSourceVO hotUpdateVO);

    void onHotSourceDownloaded(HotSourceVO hotSource, String path);

    void onUpdateFailed(String category, String path, HotSourceVO hotUpdateVO);

    void onFailure(String category, String errorMSg);

    /** Download progress of a category, 0 to 100. */
    default void onProgress(String category, int progress) {
    }
}
