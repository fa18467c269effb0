package com.lorravex.zl.presenter.bank;

import com.bridelia.httpclient.response.HttpStatus;
import com.google.gson.reflect.TypeToken;
import com.lorravex.zl.model.data.bank.BankVO;

import java.util.List;

/**
 * The type of the cached bank list, for reading it back from the cache.
 */
class BankListTypeToken extends TypeToken<HttpStatus<List<BankVO>>> {

    BankListTypeToken(BankPresenter presenter) {
    }
}
