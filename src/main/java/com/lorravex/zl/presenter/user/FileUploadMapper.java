package com.lorravex.zl.presenter.user;

import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.UploadResultVO;

import java.io.File;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

/**
 * Uploads one ID photo; the answer carries the stored path that the review request names.
 */
class FileUploadMapper implements Func1<String, Observable<UploadResultVO>> {

    private final UserIdentifyGuidePresenter presenter;

    FileUploadMapper(UserIdentifyGuidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Observable<UploadResultVO> call(String path) {
        return RetrofitHelper.sharedInstance().uploadIdImage("upload/idImage", new HashMap<String, String>(), new File(path));
    }
}
