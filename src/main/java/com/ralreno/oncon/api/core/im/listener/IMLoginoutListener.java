package com.ralreno.oncon.api.core.im.listener;

/** Result of a login or logout. */
public interface IMLoginoutListener {

    enum ERRORCODE {
        /** No server host is set. */
        HOST_MISSINFO,
        /** No username or password. */
        ACCOUNT_MISSINFO,
        ERROR
    }

    void onSuccess();

    void onError(ERRORCODE errorcode, String msg);
}
