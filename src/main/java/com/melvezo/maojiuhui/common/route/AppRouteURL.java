/*
 * Holds the route path strings that screens and interceptors pass to the router, grouped by area:
 * index and product pages, user account steps, friends, wiki and guide pages, logistics, assets
 * and trading. The values are plain constants with no shared state or call order. Some paths end
 * in a slash and others do not, so any code that builds a path by joining one of these with an
 * identifier must keep each constant's exact form.
 */
package com.melvezo.maojiuhui.common.route;

public class AppRouteURL {
    //指数
    public static final String productIndexListUrl = "/product/index/list";
    /**
     * Ends in a slash, unlike productIndexListUrl, so a caller that appends an identifier needs no
     * separator of its own.
     */
    public static final String productIndexDetailUrl = "/product/index/detail/";
    public static final String priceIndexUrl = "/price-index";

    public static final String productAppreciateDetailUrl = "/product/appreciate/detail/";

    /**
     * InitializeAccountInterceptor.verify routes here, adding the isInterceptor parameter set to
     * true.
     */
    public static final String initAccountUrl = "/user/init-account";
    public static final String certificationUrl = "/user/certification";
    public static final String updateMobileUrl = "/user/update-mobile";
    public static final String inviteFriendsUrl = "/user/invite-friends";

    /**
     * Parent path of the two friends routes below, which extend it with their own segment.
     */
    public static final String friendsUrl = "/friends";


    public static final String inviteShareAccountUrl = "/friends/invite-shareAccout"; // 邀请持有人
    public static final String myFriendsUrl = "/friends/myFriends"; // 我的好友

    public static final String wikiUrl = "/wiki";
    public static final String reactNativeUrl = "/react-native";
    public static final String productWikiDetailUrl = "/product/wiki/detail";


    public static final String vipsCustomerPageUrl = "/vips/customer-page";
    /**
     * ShowGuideInterceptor.verify opens this path when a logged-in user has not seen the current
     * guide version.
     */
    public static final String guideUrl = "/guide";


    public static final String logisticsTraceSourceUrl = "/logistics/trace-srouce";
    public static final String logisticsExpressUrl = "/logistics/express/";

    public static final String emptyTaskUrl = "/empty-task";
    public static final String thirdPartyShareUrl = "/third-party-share";

    /**
     * A single slash, unlike every other path here, which adds a segment after it.
     */
    public static final String rootUrl = "/";
    public static final String webviewUrl = "/webview";
    public static final String bulletinDetailUrl = "/bulletin-detail";

    /**
     * This and the next two detail paths end in a slash, like the other detail prefixes in this
     * group.
     */
    public static final String productDetailUrl = "/product/detail/";
    public static final String productTransferDetailUrl = "/product/transfer/detail/";
    public static final String productOriginDetailUrl = "/product/origin/detail/";

    public static final String productListUrl = "/product/list";
    public static final String productTransferListUrl = "/product/transfer-list";
    public static final String productQualificationDetailUrl = "/product/qualification/detail/";


    /** 账户 */
    public static final String assetsUrl = "/assets";
    /**
     * This and the other asset paths share the /assets prefix with assetsUrl.
     */
    public static final String assetsBalanceRecordListUrl = "/assets/balance-record-list";
    public static final String assetsCapitalListUrl = "/assets/capital-list";
    public static final String assetsOrderRecordListUrl = "/assets/order-record-list";

    public static final String assetsExchangeWineUrl = "/assets/exchange-wine";
    public static final String assetsCustomerListUrl = "/assets/customer-list";
    public static final String assetsPurchaseQualificationListUrl = "/assets/purchase-qualification-list";
    public static final String assetsIntegrationUrl = "/assets/integration";
    public static final String assetsMyPurchaseListUrl = "/assets/my-purchase-list";

    public static final String assetsSendPurchaseQUrl = "/assets/send-purchaseQ";
    public static final String assetsSendPurchaseQDetailUrl = "/assets/send-purchaseQ-detail";
    public static final String assetsSendPurchaseQHundredUrl = "/assets/send-purchaseQ-hundred";


    /** 交易 */
    public static final String dealBuyUrl = "/deal/buy";
    public static final String dealTransferBuyUrl = "/deal/transfer/buy";
    public static final String dealDrawWineUrl = "/deal/draw-wine";
    public static final String dealTransferUrl = "/deal/transfer";
    public static final String dealGiveUrl = "/deal/give";
}
