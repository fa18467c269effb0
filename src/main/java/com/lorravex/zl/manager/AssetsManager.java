/*
 * Holds the user's asset summary fetched from the server and derives balance values from it.
 * refresh loads the summary through Retrofit, using the logged-in user's id when none is given. It
 * stores the response data in assetsVO and forwards finish, success and server errors to an
 * optional OnGetAssetListener. The getters read that cached value and fall back to 0 or "--" when
 * nothing has been loaded or clear() has run.
 */
package com.lorravex.zl.manager;

import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.AssetsVO;
import com.lorravex.zl.model.service.AssetsService;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;

import rx.Subscription;

public class AssetsManager {
    private static AssetsManager instance;
    AssetsVO assetsVO;


    public static AssetsManager getInstance(){
        if(instance == null){
            instance = new AssetsManager();
        }
        return instance ;
    }


    public Subscription refresh() {
        return refresh(null);
    }

    /**
     * Returns null without making a request when no user is logged in, so callers must handle a
     * null Subscription.
     */
    public Subscription refresh(final OnGetAssetListener listener){
        if(UserManager.sharedInstance().isLogin()){
            return refresh(UserManager.sharedInstance().user.getUserId(),listener);
        }else {
            return null;
        }
    }

    public Subscription refresh(String userId,final OnGetAssetListener listener){
        RetrofitHelper retrofitHelper = RetrofitHelper.sharedInstance();
        BaseSubscriber subscriber = new BaseSubscriber<HttpStatus<AssetsVO>>(){
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onNext(HttpStatus<AssetsVO> httpSatus) {
                // A null status leaves the previous assetsVO in place and skips onSuccess.
                if(httpSatus!= null){
                    assetsVO = httpSatus.getData();
                    if (listener != null) {
                        listener.onSuccess();
                    }

                }
            }

            @Override
            protected void onServerCodeErr(String errCode, String errDesc) {
                // With a listener, the error goes only to it; without one, the base subscriber's
                // default handling runs.
                if (listener != null) {
                    listener.onServerCodeErr(errCode, errDesc);
                } else {
                    super.onServerCodeErr(errCode, errDesc);
                }
            }
        };
        AssetsService service = retrofitHelper.createHttpService(AssetsService.class);
        // When the app's platform id differs from the configured one, the request carries userId;
        // otherwise the parameterless call is used.
        if(!MyApplicationContext.PLATFORM_ID.equals(MyApplicationContext.context.getString(R.string.config_platform_id))){
            return service.getAssets(userId).subscribe(subscriber);
        }else {
            return service.getAssets().subscribe(subscriber);
        }

    }
    public void clear()
    {
        assetsVO = null;
    }

    public AssetsVO getAssetsVO() {
        return assetsVO;
    }

    public double getAccountBalance(){
        return assetsVO == null ? 0 : StringUtils.toDouble(assetsVO.getAccountBalance()) ;
    }

    public String getAccountBalanceDes(){
        return assetsVO == null || StringUtil.isEmpty(assetsVO.getAccountBalance()) ? "--" : NumberUtil.formatFloatMax2(
                StringUtils.toDouble(assetsVO.getAccountBalance()));
    }


    public double getTotalWarehouseCharge() {
        return assetsVO == null ? 0 : assetsVO.getTotalWarehouseCharge();
    }

    public void setAssetsVO(AssetsVO assetsVO) {
        this.assetsVO = assetsVO;
    }
}
