/*
 * Exposes feature switches for card binding, recharge, registration, OCR, protocol display and
 * server calls. Each switch is a string resource read through the static
 * MyApplicationContext.context and turned into a boolean by StringUtils.toBoolean, so the values
 * are set in resources rather than in code.
 */
package com.lorravex.zl.util;

import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;

/**
 * Every method follows the same pattern, so a new switch needs a string resource plus a method
 * that converts it. Nothing is cached: each call reads the resource again.
 */
public class PlatformConfigValue {
    public static boolean isSupportBindCredit(){
        // MyApplicationContext.context is a static field read directly. If it is still null when
        // any switch is queried, the getString call throws a NullPointerException, so none of
        // these may run before the application sets it.
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_bank_support_bind_credit_card));
    }
    public static boolean isSupportUpdateMobile(){
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_bank_support_update_mobile));
    }
    public static boolean isSupportBindHCByVCode(){
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_bank_support_bind_hc_by_vcode));
    }
    public static boolean isSupportDeleteLastCard(){
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_bank_support_delete_last_card));
    }

    public static boolean isSupportBindMoreCard() {
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_bank_support_bind_more_card));
    }
    public static boolean isSupportScanPayment() {
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_bank_support_scan_payment));

    }
    /**
     * Despite its card-related name, this method reads a recharge_offline resource key. When
     * changing a switch, look it up by resource name rather than by method name.
     */
    public static boolean isSupportAutoCardOnRechargeOffline() {
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_recharge_offline_support_auto_bank));

    }
    public static boolean isSupportRecharge() {
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_recharge_support));
    }
    public static boolean isSupportOfflineRecharge() {
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_recharge_offline_support));
    }
    public static boolean isShowRegisterBtn() {
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_is_show_register_btn));
    }
    public static boolean isShowRecommendPerson() {
        // A "show" method that reads the need_recommend_person key; callers treat that value as
        // the display flag.
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_need_recommend_person));
    }
    public static boolean isRegisterShowDialog() {
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_regoster_show_dialog));
    }
    public static boolean isSupportOCR() {
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_support_ocr));
    }
    public static boolean isSupportCallServerAPI() {
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_support_call_server_api));
    }
    /**
     * This switch is separate from isSupportBindHCByVCode and reads its own resource, so the two
     * can differ.
     */
    public static boolean isSupportBindCardSendVCode() {
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_support_bind_card_send_zqvcode));
    }

    public static boolean isShowProtocol() {
        return StringUtils.toBoolean(MyApplicationContext.context.getString(R.string.lorravex_config_is_show_protocol));
    }
}
