/*
 * Shows a tabbed list of wine categories fetched from the server, with one OldWineListFragment per
 * category. initAsyncData requests the category list, and a non-empty reply is passed to initData.
 * initData fills the inherited titles and fragments arrays, plus typeCodes, at matching indices,
 * then signals the base tab activity through dataListener. A loading indicator is shown from the
 * moment the request is subscribed until the subscriber finishes.
 */
package com.melvezo.maojiuhui.view.activity.product;

import android.content.Context;

import com.melvezo.maojiuhui.model.data.product.OldTypeVO;
import com.melvezo.maojiuhui.model.service.ProductService;
import com.melvezo.maojiuhui.view.fragment.OldWineListFragment;
import com.solneria.router.core.RouteManager;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.base.BaseTabLayoutActivity;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;

import java.util.List;

import rx.functions.Action0;

/**
 * 新酒发售列表
 */
public class OldWineListActivity extends BaseTabLayoutActivity {
    /**
     * Category codes at the same index as titles and fragments; each fragment is created with the
     * code at its own index.
     */
    String[] typeCodes;


    @Override
    protected void initView() {
        barCommon.setTitle("新酒发售");
    }

    @Override
    protected void initAsyncData() {
        getTypesData();
    }

    @Override
    protected boolean isFixedNum() {
        return false;
    }

    private void getTypesData(){
        addSubscribe(retrofitHelper
                .createHttpService(ProductService.class)
                .getOldWineTypeList()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        Loading.show(OldWineListActivity.this);
                    }
                }).subscribe(new BaseSubscriber<HttpStatus<OldTypeVO>>() {
                    @Override
                    public void onFinish() {
                        Loading.dismiss();
                    }

                    @Override
                    public void onNext(HttpStatus<OldTypeVO> rspStatus) {
                        // A missing or empty list leaves the tabs unbuilt, so neither initData nor
                        // dataListener.onFinish runs for that reply.
                        if(rspStatus != null && ListUtil.isNotEmpty(rspStatus.getData().getDataList())){
                            initData(rspStatus.getData().getDataList());
                        }
                    }
                }));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Sizes all three arrays from the list, so a reply with 3 types gives titles, typeCodes and
     * fragments of length 3, where index 1 of each describes the same type.
     */
    final void initData(List<OldTypeVO.DataListBean> typeList) {
        titles = new String[typeList.size()];
        typeCodes = new String[typeList.size()];
        fragments = new OldWineListFragment[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            OldTypeVO.DataListBean item = typeList.get(i);
            titles[i] = item.getTypeName();
            typeCodes[i] = item.getTypeCode();
            OldWineListFragment fragment = OldWineListFragment.newInstance(typeCodes[i]);
            fragments[i] = fragment;
        }
        // Runs only after every array slot is filled, so anything it triggers reads complete
        // titles and fragments.
        dataListener.onFinish();
        // With the limit equal to the tab count, for example 4 tabs, every page stays in memory
        // instead of being recreated when the user swipes.
        vpCommon.setOffscreenPageLimit(typeList.size());
    }

    /**
     * Navigates by the "/product/list" route path through RouteManager rather than by an explicit
     * Intent.
     */
    public static void startActivity(Context context) {
        RouteManager.getInstance()
                .build("/product/list")
                .go(context);
    }
}
