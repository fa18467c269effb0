package com.ralreno.oncon.api;

/**
 * Description:登录状态改变监听
 */
public interface LoginStatusListener {
    /**
     * loginStatusChanged receives one of these values as status.
     */
    int STATUS_UNKNOWN = -1;//未知状态
    int STATUS_OFFLINE = 0;//离线状态
    int STATUS_ONLINE = 1;//在线状态
    int STATUS_CONNECTING = 2;//连接中状态

    /**
     * 登录状态改变
     *
     * @param status
     * @param message
     */
    void loginStatusChanged(int status, String message);
}
