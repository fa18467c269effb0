package com.common.account.hotupdate;

import com.lorravex.zl.model.data.HotSourceVO;

/**
 * 热更新回调, for one category: the version kept from before (or none), the download's progress,
 * a new version with its content, or a failure.
 */
public interface HotUpdateHandler {
    String getCategory();

    void onDefaultInit(String category);

    void onFailure(String category, String msg);

    void onUpdateProgress(int progress);

    void onCacheVOSuccess(String category, HotSourceVO mVO);

    void onSuccess(HotSourceVO mVO, byte[] bytes);
}
