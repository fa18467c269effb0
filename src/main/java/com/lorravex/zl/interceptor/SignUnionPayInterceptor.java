/*
 * Route interceptor that lets navigation pass only when a bound account is signed for UnionPay.
 * checkState first asks BankManager's cached bound list. If no signed card is found, it refreshes
 * that list from the server with sort type "1" while a loading dialog shows. It then sets SUCCESS
 * or FAIL from the refreshed list, or PENDING on a load error. verify sets isSignBack and opens
 * the bank account selection page; the bound data itself lives in BankManager.
 */
package com.lorravex.zl.interceptor;

import com.solneria.router.core.AbsInterceptor;
import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteState;
import com.lorravex.zl.interfac.BankListLoadListener;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.util.ToastUtil;
import com.lorravex.zl.view.activity.bank.BankAccountSelectActivity;

import java.util.List;
import java.util.Map;

/*  Desc:
 *  签约银联卡拦截器. 如果没有签约银联的银行卡需要拦截到银行卡列表页面进行签约
 */


public class    SignUnionPayInterceptor extends AbsInterceptor {

    /**
     * Set in verify() before the account selection page opens; the next checkState still
     * confirms a signed UnionPay card before it succeeds.
     */
    private  boolean isSignBack=false ; //签约回来

    public SignUnionPayInterceptor(Map<String, Object> extra) {
        super(extra);
    }

    /**
     * When the cache already has a signed card, both branches set SUCCESS at once; only the
     * network branch sets the state later, from a callback.
     */
    @Override
    protected void checkState(final RouteState routeState) {
        // 判断已绑定的银行卡中是否已经有签约银联的卡
        if(isSignBack && BankManager.getInstance().isHasSignUnionBank()){
            routeState.setState(InterceptorState.SUCCESS);
        }else{
            if(BankManager.getInstance().isHasSignUnionBank()){
                routeState.setState(InterceptorState.SUCCESS);
            }else {
                // A load error shows a toast and sets PENDING, which ends the route. Success sets
                // SUCCESS or FAIL, based on the refreshed list.
                BankManager.getInstance().refreshBindBankList("1", new BankListLoadListener() {
                    @Override
                    public void onBankLoadStart() {
                        Loading.show(routeContext.getContext());
                    }

                    @Override
                    public void onBankLoadFinish() {
                        Loading.dismiss();
                    }

                    @Override
                    public void onBankLoadError(String errCode, String msg) {
                        ToastUtil.showShort(routeContext.getContext(), msg);
                        Loading.dismiss();
                        routeState.setState(InterceptorState.PENDING);
                    }

                    @Override
                    public void onBankLoadSuccess(List<?> data) {
                        Loading.dismiss();
                        // Decides from BankManager's bound list, not from the data argument passed
                        // to this callback.
                        if(BankManager.getInstance().isHasSignUnionBank()){
                            routeState.setState(InterceptorState.SUCCESS);
                        }else {
                            routeState.setState(InterceptorState.FAIL);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void verify() {
        isSignBack=true;
        // Passes sort type "1", the same value checkState uses for its refresh.
        BankAccountSelectActivity.startActivity(routeContext.getContext(), null,
                null, false,false, false,false,"1",
                true, true ,true ,"");
    }
}
