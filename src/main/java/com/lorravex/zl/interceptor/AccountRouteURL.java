/*
 * String constants for route paths, so callers can name a route instead of repeating the literal.
 * Each value is a plain path beginning with a slash, and most are grouped by prefix: /deal for
 * transaction screens, /user for account and bank-card screens, /assets for the my-account area
 * and /payment for merchant screens. Names and paths do not always match, for example USER_SETTING
 * maps to /assets/setting. These are compile-time constants that get inlined into the classes
 * using them, so changing a value needs those classes to be recompiled as well.
 */
package com.lorravex.zl.interceptor;

/**
 * 路由地址
 */

public class AccountRouteURL {
    /**
     * The root path; HOST_URL and BANK_ALL are the other top-level paths here with no group
     * prefix.
     */
    public static final String HOME = "/";
    public static final String REGISTER = "/register";
    public static final String LOGIN = "/login";
    /**
     * Resets the login password, a different route from RESET_DEAL_PASSWORD, which is
     * /user/reset-trade-pwd further down.
     */
    public static final String RESET_LOGIN_PWD = "/reset-login-pwd";
    public static final String HOST_URL ="/host-url";

    /**
     * 网页
     */
    public static final String WEBVIEW = "/webview";

    /**
     * 收银台
     */
    public static final String SDK_DEAL_PAY = "/deal/cashier";
    /**
     * 跳转充值页
     */
    public static final String DEAL_RECHARGE = "/deal/recharge";
    /**
     * 跳转离线充值
     */
    public static final String DEAL_RECHARGE_OFFLINE = "/deal/recharge/offline";
    /**
     * 跳转提现页
     */
    public static final String DEAL_WITHDRAW = "/deal/withdraw";
    /**
     * 跳转邀请好友
     */
    public static final String INVITE_FRIENDS = "/user/invite-friends";

    /**
     * 商户信息页
     **/
    public static final String PAYMENT_SHOP_INFO = "/payment/shop-info";

    /**
     * 扫码支付页
     */
    public static final String PAYMENT_SCAN = "/payment/scan";

    /**===================我的 用户帐户 等相关路由如下=============== **/

    /***
     *  我的 路由开始
     */
    public static final String ASSETS = "/assets";
    /**
     * 交易流水详情
     */
    public static final String ASSETS_BALANCE_DETAIL = "/assets/balance-detail";

    /**
     * 账户设置
     */
    public static final String USER_SETTING = "/assets/setting";

    /**
     * 交易密码管理
     */
    public static final String USER_TRADE_PWD_MANAGER = "/user/tradekey-manger";

    /**
     * 商家二维码
     */
    public static final String PAYMENT_QR_CODE = "/payment/qr-code";

    /**
     * 银行卡 相关 路由开始=======================================================
     */
    /**
     * 查看银行卡详情
     */
    public static final String USER_BANK_DETAIL = "/user/bank-detail";

    /**
     * 我的银行卡列表
     */
    public static final String USER_BANK_LIST = "/user/bank-list";

    /**
     * 添加 绑定新的银行卡或者信用卡
     */
    public static final String USER_BANK_ADD_BANK = "/user/add-bank";

    /**
     * 添加汇潮银行卡
     */
    public static final String USER_BANK_ADD_HC = "/user/add-hc";

    /**
     * 汇潮 绑定银行卡支持列表（返回选择的银行卡，用于绑卡界面）
     */
    public static final String USER_BANK_SELECTOR = "/user/bank-bind-select";

    /***修改登录密码***/
    public static final String USER_UPDATE_PWD = "/user/update-password";

    /***
     * 修改手机号码
     */
    public static final String USER_UPDATE_MOBLIE = "/user/update-mobile";

    /**
     * 绑卡 以及 绑卡方法
     */
    public static final String BINDING_CARD = "/user/binding-card";

    /**
     * 认证指导
     */
    public static final String USER_IDENTIFY_GUIDE = "/user/identify";

    /**
     * 交易密码重置页面
     */
    public static final String RESET_DEAL_PASSWORD = "/user/reset-trade-pwd";

    /**
     * 查看所有银行页面
     */
    public static final String BANK_ALL = "/bank-all";

}
