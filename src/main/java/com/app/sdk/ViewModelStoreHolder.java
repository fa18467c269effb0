package com.app.sdk;

import androidx.annotation.NonNull;

/**
 * Interface to allow holding the scope of a particular ModelStore.
 */
public interface ViewModelStoreHolder {

    /** 获取ModelStore
     * @return 返回一个ModelStore 实例.
     */
    @NonNull
    androidx.lifecycle.ViewModelStore getViewModelStore();


}
