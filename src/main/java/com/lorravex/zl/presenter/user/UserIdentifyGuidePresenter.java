/*
 * Uploads identity photos and submits them for identification. The view adds photo paths through
 * addFileList. upLoadFiles sends them one at a time, and each successful upload is stored under
 * the next key from view.getFileKeys(). When three keyed paths exist, submitIndentify sends the
 * paths for keys 0, 1 and 2 as front, back and face. On code "0" it opens the result page and sets
 * operateCode to "0" on the shared user. filePaths, fileIndex and uploadedPaths are kept between
 * calls.
 */
package com.lorravex.zl.presenter.user;

import android.view.View;

import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.PopWindowBean;
import com.lorravex.zl.model.data.UploadResultVO;
import com.lorravex.zl.model.data.user.UserCommonVO;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.presenter.contract.UserIdentfyGuideContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;

public class UserIdentifyGuidePresenter extends RxPresenter<UserIdentfyGuideContract.View> implements UserIdentfyGuideContract.Presenter {

    /**
     * These match the type numbers given to PopWindowBean in initPopData and are compared in
     * onPopClick. Being compile-time constants, they can serve as case labels.
     */
    private final int takePhotoType = 1;
    private final int choosePhotoType = 2;
    private final int dismissType = 3;

    /**
     * Indexes view.getFileKeys() for the next successful upload and advances only on code 0. If
     * the second of three uploads fails, the third file's path is stored under key 1, and only two
     * paths exist.
     */
    protected int fileIndex;
    protected List<String> filePaths;
    /**
     * Keyed by file key, so a later success under the same key replaces the earlier path.
     */
    protected Map<String, String> uploadedPaths;

    public UserIdentifyGuidePresenter() {
        fileIndex = 0;
        filePaths = new ArrayList<>();
        uploadedPaths = new HashMap<>();
    }

    @Override
    public void initPopData(View v) {
        List<PopWindowBean> datas = new ArrayList<>();
        datas.add(new PopWindowBean("拍照上传", 1));
        datas.add(new PopWindowBean("从已有照片中选择", 2));
        view.showBottomPop(datas, v);
    }

    @Override
    public void onPopClick(PopWindowBean bean) {
        switch (bean.getType()) {
            case takePhotoType:
                view.takePhoto();
                break;
            case choosePhotoType:
                view.choosePhoto();
                break;
            case dismissType:
                view.dismissPop();
                break;
            default:
                break;
        }
    }

    @Override
    public void upLoadFiles() {
        // Observable.from emits paths in list order, and concatMap starts each upload only after
        // the previous one ends, so results arrive in that order. An empty list completes at once
        // and goes to onFinish.
        addSubscribe(Observable.from(filePaths).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                view.showLoading(false);
            }
        }).concatMap(new FileUploadMapper(this)).subscribe(new BaseSubscriber<UploadResultVO>() {

            @Override
            public void onNext(UploadResultVO s) {
                // 上传成功的文件按顺序对应到影像件的键
                if (s != null && s.getMessage().getCode() == 0) {
                    String filePath = s.getMessage().getFilePath();
                    uploadedPaths.put(view.getFileKeys()[fileIndex], filePath);
                    fileIndex++;
                }
            }

            @Override
            public void onFinish() {
                // Identification is submitted only when exactly three keyed paths exist. The
                // loading shown at the start is hidden by the subscriber in submitIndentify, or
                // here when no submit happens.
                if (uploadedPaths.size() == 3) {
                    submitIndentify(uploadedPaths);
                } else {
                    view.hideLoading();
                }
            }
        }));
    }

    @Override
    public void addFileList(String path) {
        // Appends without checking for duplicates; getFileListSize counts added paths, not
        // uploaded ones.
        filePaths.add(path);
    }

    @Override
    public int getFileListSize() {
        return filePaths.size();
    }

    final void submitIndentify(Map<String, String> resultPaths) {

        // A key absent from the map yields null, which is passed on to the request as is.
        String frontFile = resultPaths.get(view.getFileKeys()[0]);
        String backFile = resultPaths.get(view.getFileKeys()[1]);
        String faceFile = resultPaths.get(view.getFileKeys()[2]);
        addSubscribe(retrofitHelper.createHttpService(UserService.class).userIdentify(frontFile, backFile, faceFile)
                .subscribe(new BaseSubscriber<UserCommonVO>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    protected void onServerCodeErr(String code, String message) {
                        super.onServerCodeErr(code, message);
                    }

                    @Override
                    public void onNext(UserCommonVO userVO) {
                        //跳转到结果页
                        if (userVO.getMessageBean().getCode().equals("0")) {//认证成功
                            view.gotoResultPage();
                            UserManager.sharedInstance().updateUserVO("operateCode", "0");
                        }
                    }
                }));
    }
}
