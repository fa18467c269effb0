/*
 * Route interceptor that requests camera and external-storage permissions and then checks that the
 * device has a camera. The state is set later from the listener's onGranted callback, so
 * checkState returns before any result exists. If permission is refused, this code sets no state,
 * and the outcome is left to OnBasePermissionGrantedListener. A missing camera sets FAIL. verify
 * and onIntercept both cancel the route through RouteManager and show the same take-photo tip.
 */
package com.lorravex.zl.interceptor;

import android.Manifest;
import android.content.pm.PackageManager;

import com.solneria.router.core.AbsInterceptor;
import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteManager;
import com.solneria.router.core.RouteState;
import com.lorravex.zl.R;
import com.lorravex.zl.common.permission.OnBasePermissionGrantedListener;
import com.solneria.util.permission.PermissionManager;
import com.lorravex.zl.util.ToastUtil;

import java.util.Map;

public class CameraInterceptor extends AbsInterceptor {


    public CameraInterceptor(Map<String, Object> mParams) {
        super(mParams);
    }

    /**
     * The parameter is final so the anonymous listener can use it after checkState has returned.
     */
    @Override
    protected void checkState(final RouteState interceptCallBack) {
        //权限判断
        PermissionManager.getInstance(routeContext.getContext())
                .requestPermission(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new OnBasePermissionGrantedListener(routeContext.getContext(), true) {
                            @Override
                            public void onGranted() {
                                //判断是否支持相机
                                if (routeContext.getContext().getPackageManager().hasSystemFeature(PackageManager
                                        .FEATURE_CAMERA)) {
                                    interceptCallBack.setState(InterceptorState.SUCCESS);
                                } else {
                                    interceptCallBack.setState(InterceptorState.FAIL);
                                }
                            }
                        }
                );
    }

    @Override
    public void onIntercept(InterceptorState state) {
        super.onIntercept(state);
        // The route is cancelled first and the tip is shown afterwards, the same order that verify
        // uses.
        RouteManager.getInstance().interceptCancel();
        ToastUtil.showShort(routeContext.getContext(), routeContext.getContext().getResources().getString(R.string
                .auth_identifyGuide_takePhoto_tip));
    }

    /**
     * 验证失败,处理自己的业务
     */
    @Override
    protected void verify() {
        //验证失败,取消路由
        RouteManager.getInstance().interceptCancel();

        ToastUtil.showShort(routeContext.getContext(), routeContext.getContext().getResources().getString(R.string
                .auth_identifyGuide_takePhoto_tip));


    }

}
