package com.melvezo.maojiuhui.presenter.product;

import com.bridelia.httpclient.response.HttpStatus;
import com.google.gson.reflect.TypeToken;
import com.melvezo.maojiuhui.model.data.product.HomeRecommendVO;

import java.util.List;

/**
 * The cached recommendation list's type, for the cache to read it back.
 */
class HomeRecommendTypeToken extends TypeToken<HttpStatus<List<HomeRecommendVO>>> {
    final HomePresenter presenter;

    HomeRecommendTypeToken(HomePresenter presenter) {
        this.presenter = presenter;
    }
}
