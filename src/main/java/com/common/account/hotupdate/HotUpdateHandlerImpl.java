/*
 * Adapter for hot-update callbacks that keeps the category it was created for and ignores
 * default-init, failure and progress events, so subclasses need only implement the cached and
 * downloaded success callbacks.
 */
package com.common.account.hotupdate;

import com.lorravex.zl.model.data.HotSourceVO;

public abstract class HotUpdateHandlerImpl implements HotUpdateHandler   {

    private String category;

    /**
     * Returns the category given at construction; nothing here changes it afterwards.
     */
    public String getCategory(){
        return category;
    }
    public HotUpdateHandlerImpl(String category){
        this.category=category;
    }
    @Override
    public void onDefaultInit(String category) {

    }

    @Override
    public void onFailure(String category, String msg) {

    }

    @Override
    public void onUpdateProgress(int progress) {

    }

    @Override
    public abstract void onCacheVOSuccess(String category, HotSourceVO mVO);

    @Override
    public abstract void onSuccess( HotSourceVO mVO, byte bytes[]) ;
}
