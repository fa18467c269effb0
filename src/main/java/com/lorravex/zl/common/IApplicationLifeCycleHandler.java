/*
 * Callback contract for the app moving to the foreground or background.
 */
package com.lorravex.zl.common;

/**
 * App生命周期相关事件
 */
public interface IApplicationLifeCycleHandler {
    public void onForeground();

    public void onBackground();

}
