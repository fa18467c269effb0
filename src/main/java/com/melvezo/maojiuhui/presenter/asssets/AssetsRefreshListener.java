/*
 * Listener that AssetsPresenter.loadAssets passes to AssetsManager.refresh. Success does nothing
 * here, and finish defers to the base listener.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.lorravex.zl.manager.OnGetAssetListener;

class AssetsRefreshListener extends OnGetAssetListener {
    final AssetsPresenter presenter;
    AssetsRefreshListener(AssetsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
