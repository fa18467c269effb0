/*
 * Reuses the shared pop-up list for the ID-photo guide screen, handing each picked item to that
 * screen's presenter.
 */
package com.lorravex.zl.view.activity.user;

import android.app.Activity;
import android.view.View;

import com.lorravex.zl.components.popwindow.CommonPopWindow;
import com.lorravex.zl.model.data.PopWindowBean;

import java.util.List;

/**
 * The ID-photo source sheet: each choice goes to the screen's presenter.
 */
class PickPhotoPopWindow extends CommonPopWindow {

    private final UserIdentifyGuideActivity activity;

    /**
     * The guide screen is kept only to reach its presenter; host, anchor, gravity, items and title
     * styling go to CommonPopWindow unchanged.
     */
    PickPhotoPopWindow(UserIdentifyGuideActivity activity, Activity host, View anchorView, int gravity, List<PopWindowBean> items,
                       int titleColor, float titleSize, int titleGravity, boolean showClose) {
        super(host, anchorView, gravity, items, titleColor, titleSize, titleGravity, showClose);
        this.activity = activity;
    }

    @Override
    public void onClickListener(PopWindowBean bean) {
        // Every tapped item goes to onPopClick as is; which choice it was is decided there.
        activity.presenter.onPopClick(bean);
    }
}
