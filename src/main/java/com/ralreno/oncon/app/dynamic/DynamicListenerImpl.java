/*
 * Every one of DynamicListener's eight callbacks has an empty body here, so a subclass that
 * overrides none of them ignores all releases, deletions, top cancellations, pushes and download
 * results.
 */
package com.ralreno.oncon.app.dynamic;

import java.util.ArrayList;

/**
 * 用来实现DynamicListener接口，有些DynamicListener只需要实现部分接口，所以用类实现
 * 
 */
public class DynamicListenerImpl implements DynamicListener {

   
    @Override
    public void onDynamicRelease(String dynamicId) {
    }

    @Override
    public void onDynamicDel(String dynamicId) {

    }

    @Override
    public void onDynamicCancelTop(String dynamicId) {

    }

    @Override
    public void onDynamicCancelTopNoti(DynamicNotiData dynamicNotiData) {

    }

    @Override
    public void onDynamicDeleteNoti(DynamicNotiData dynamicNotiData) {

    }

    @Override
    public void onDynamicDownloadSuccess(
        ArrayList<String> dynamicIdList) {

    }

    @Override
    public void onDynamicDownloadFail() {

    }

    @Override
    public void onDynamicReveiveNoti(DynamicNotiData newestNotiData) {

    }
    
}
