package com.melvezo.maojiuhui.presenter.product;

import com.google.gson.reflect.TypeToken;
import com.melvezo.maojiuhui.model.AdvertiseListVO;

/**
 * The cached banner list's type, for the cache to read it back.
 */
class AdvertiseListTypeToken extends TypeToken<AdvertiseListVO> {
    final HomePresenter presenter;

    AdvertiseListTypeToken(HomePresenter presenter) {
        this.presenter = presenter;
    }
}
