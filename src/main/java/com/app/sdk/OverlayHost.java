package com.app.sdk;

/** A screen that can ask for the permission to draw over other apps (the developer menu needs it). */
public interface OverlayHost {
    void requestOverlayPermission();
}
