/*
 * The public entry point of the SDK, a singleton that forwards setup calls to PaymentInitBuilder
 * and payment calls to PaymentBuilder. It also opens account screens through RouteManager paths.
 * Each navigation method and the balance query first check UserManager.isLogin and do nothing for
 * a logged-out user, so the user must have been set and the SDK initialised before they act.
 */
package com.lorravex.zl.paymentsdk;

import android.content.Context;

import com.solneria.router.core.RouteManager;
import com.lorravex.zl.interfac.BalanceResultCallBack;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.OnGetAssetListener;
import com.lorravex.zl.manager.UserManager;

/**
 * sdk入口
 */
public class PaymentManager {

    private static PaymentManager instance;

    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private PaymentManager() {

    }

    /**
     * 设置用户 Id、SessionToken
     *
     * @param userId 用户Id
     * @param token  SessionToken
     */
    public PaymentInitBuilder setUser(String userId, String token) {
        // Returns the init builder, so the caller can chain setIsProduction, setVersion and
        // initialize.
        return PaymentInitBuilder.getInstance().setUser(userId, token);
    }

    /**
     * 设置sdk环境
     *
     * @param isProduction true(线上)|false(线下)
     */
    public PaymentInitBuilder setIsProduction(boolean isProduction) {
        return PaymentInitBuilder.getInstance().setIsProduction(isProduction);
    }

    /**
     * 支付入参
     */
    public PaymentBuilder pay(Context context, String fundSeqId, long orderTime, String instuId, String instuName, String orderAmount, String orderDesc) {
        // Returns the payment builder; nothing is launched until its callBack is called.
        return PaymentBuilder.getInstance().pay(context, fundSeqId, orderTime, instuId, instuName, orderAmount, orderDesc);
    }

    /**
     * 清除用户数据，退出账号
     */
    public void cleanInfo(Context context) {
        UserManager.sharedInstance().logOut(context);
    }

    /**
     * 修改支付密码入口
     */
    public void updatePayPassword(Context context) {
        // A logged-out user gets no screen and no feedback from this call.
        if (UserManager.sharedInstance().isLogin()) {
            RouteManager.getInstance().build("/user/tradekey-manger").go(context);
        }
    }

    /**
     * 忘记密码入口
     */
    public void forgetPayPassword(Context context) {
        if (UserManager.sharedInstance().isLogin()) {
            RouteManager.getInstance().build("/user/reset-trade-pwd").go(context);
        }
    }

    /**
     * 跳转到银行列表页面
     */
    public void gotoBankList(Context context) {
        if (UserManager.sharedInstance().isLogin()) {
            RouteManager.getInstance().build("/user/bank-list").go(context);
        }
    }

    /**
     * 跳转到账户明细
     */
    public void gotoBalanceDetail(Context context) {
        if (UserManager.sharedInstance().isLogin()) {
            RouteManager.getInstance().build("/assets/balance-detail").go(context);
        }
    }

    /**
     * 获取余额
     */
    public void getBalanceData(final BalanceResultCallBack balanceResultCallBack) {
        if (UserManager.sharedInstance().isLogin()) {
            // Only onSuccess is handled, so the callback gets no call when the user is logged out
            // or when no success is reported.
            AssetsManager.getInstance().refresh(new OnGetAssetListener() {
                @Override
                public void onSuccess() {
                    if (balanceResultCallBack != null) {
                        // The balance is read from AssetsManager after the refresh; the listener
                        // passes no value itself.
                        balanceResultCallBack.getBalance(AssetsManager.getInstance().getAccountBalance());
                    }
                }
            });
        }
    }
}
