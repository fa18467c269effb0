/*
 * Process-wide ImManager singleton, created lazily with double-checked locking. release clears the
 * static reference, so the next getInstance call builds a new, uninitialised instance.
 */
package com.ralreno.oncon.api.core.im.manager;

/**
 *  引擎类
 */
public class ImManager extends BaseManager {

    private static ImManager imManager;
    private final static Object syncRoot = new Object();

    public static ImManager getInstance() {

        if (null == imManager) {
            synchronized (syncRoot) {
                if (null == imManager) {
                    imManager = new ImManager();
                }
            }
        }
        return imManager;
    }

    public void release(){
        imManager=null;
    }
}
