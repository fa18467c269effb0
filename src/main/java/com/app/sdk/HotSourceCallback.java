/*
 * Receives the outcome of a hot source request: either the list of hot sources with its HTTP
 * status, or the error.
 */
package com.app.sdk;

import com.solneria.hotsources.bean.HotSourceVO;
import com.bridelia.httpclient.response.HttpStatus;

import java.util.List;

public interface HotSourceCallback {
    public abstract void onSuccess(HttpStatus<List<HotSourceVO>> httpStatus);

    public abstract void onError(Throwable throwable);
}
