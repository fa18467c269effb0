/*
 * Declares the home screen contract: the presenter can load from remote or from cache, and the
 * view renders a banner, a bulletin list and a recommend list, with refreshComplete to end a
 * refresh.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.melvezo.maojiuhui.model.AdvertiseListVO;
import com.melvezo.maojiuhui.model.data.BulletinItemVO;
import com.melvezo.maojiuhui.model.data.product.HomeRecommendVO;
import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.List;

public class HomeContract {

    public interface Presenter extends BasePresenter<View> {
        void loadRemote();

        void loadCache();
    }

    public interface View extends BaseView {
        void refreshComplete();

        void renderBanner(AdvertiseListVO advertiseListVO);

        void renderBulletin(List<BulletinItemVO> list);

        void renderRecommend(List<HomeRecommendVO> list);
    }
}
