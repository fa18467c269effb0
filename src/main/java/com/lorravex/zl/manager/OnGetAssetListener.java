/*
 * Callback for AssetsManager.refresh; only onSuccess must be implemented, and the other two
 * default to doing nothing.
 */
package com.lorravex.zl.manager;

/**
 * Description 获取资产的监听
 */

public abstract class OnGetAssetListener {
    public void onServerCodeErr(String errCode, String errText) {
    }

    public void onFinish() {

    }

    //获取资产成功  具体数字查看AssetsManager
    public abstract void onSuccess();
}
