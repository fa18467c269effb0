/*
 * Lists what a presenter may call on any MVP view: its Context, showing or hiding loading, and a
 * toast message.
 */
package com.lorravex.zl.base;

import android.content.Context;

/**
 * mvp view 基类
 */

public interface BaseView {
    Context getContext();

    void showLoading(boolean canCancel);

    void hideLoading();

    void showToast(String msg);
}
