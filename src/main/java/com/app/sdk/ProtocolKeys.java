/*
 * Holds string keys, some paired with an int code sharing the same stem (X_CODE with X_NAME), plus
 * a few fixed values and labels. Codes are distinct only within a group. For example, 0 is used by
 * RESULT_CODE, SIGNATURE_CODE, TITLE_FONT_CODE, TITLE_DROP_BITMAP_CODE and
 * TITLE_DRAWABLE_PADDING_CODE, so a code alone does not identify a key.
 */
package com.app.sdk;

public class ProtocolKeys {

    /**
     * The private constructor keeps the class from being instantiated; its members are only static
     * constants.
     */
    private ProtocolKeys() {
    }

    /**
     * This group uses 0 and each negative from -1 to -8 once. ERROR_CODE_NUMBER is the code for
     * ERROR_CODE_NAME despite its suffix.
     */
    public static final int CALLBACK_CODE = -8;
    public static final String CALLBACK_NAME = "callback";
    public static final int RESULT_CODE = 0;
    public static final String RESULT_NAME = "result";
    public static final int ERROR_CODE_NUMBER = -1;
    public static final String ERROR_CODE_NAME = "errorCode";
    public static final int ERROR_DESC_CODE = -2;
    public static final String ERROR_DESC_NAME = "errorDesc";
    public static final int HOST_PACKAGE_NAME_CODE = -3;
    public static final String HOST_PACKAGE_NAME_NAME = "hostPackageName";
    public static final int HOST_HASH_CODE = -5;
    public static final String HOST_HASH_NAME = "hostHash";
    public static final int SRC_PACKAGE_NAME_CODE = -4;
    public static final String SRC_PACKAGE_NAME_NAME = "srcPackageName";
    public static final int SESSION_KEY_CODE = -6;
    public static final String SESSION_KEY_NAME = "sessionKey";
    public static final int KEYBOARD_CODE = -7;
    /**
     * The underscore is part of the key text, as in CARD_LIST_STATUS_NAME further down.
     */
    public static final String KEYBOARD_NAME = "_keyboard";
    /**
     * From INFO_CODE to CONFIRM_BTN_HEIGHT_CODE the codes cover -1 through 19 once each, though
     * not in declaration order: ROW_CODE 7 comes before TITLE_HEIGHT_CODE 6. INFO_CODE repeats the
     * -1 of ERROR_CODE_NUMBER above.
     */
    public static final int INFO_CODE = -1;
    public static final String INFO_NAME = "info";
    public static final int SIGNATURE_CODE = 0;
    public static final String SIGNATURE_NAME = "signature";
    public static final int PACKAGE_NAME_CODE = 1;
    public static final String PACKAGE_NAME_NAME = "packageName";
    public static final int TITLE_CODE = 3;
    public static final String TITLE_NAME = "title";

    /**
     * The code paired with JAR_VERSION_NAME ends in _NUMBER rather than _CODE, so a search for the
     * _CODE stem misses it.
     */
    public static final int JAR_VERSION_NUMBER = 2;
    public static final String JAR_VERSION_NAME = "jarVersionCode";

    /**
     * Sizes and paddings run in order: width 4 and height 5, outer padding left, top, right and
     * bottom at 9 to 12, and inner padding at 13 to 16.
     */
    public static final int WIDTH_CODE = 4;
    public static final String WIDTH_NAME = "width";
    public static final int HEIGHT_CODE = 5;
    public static final String HEIGHT_NAME = "height";
    public static final int ROW_CODE = 7;
    public static final String ROW_NAME = "row";
    public static final int TITLE_HEIGHT_CODE = 6;
    public static final String TITLE_HEIGHT_NAME = "titleHeight";
    public static final int COL_CODE = 8;
    public static final String COL_NAME = "col";
    public static final int OUT_PADDING_LEFT_CODE = 9;
    public static final String OUT_PADDING_LEFT_NAME = "outPaddingLeft";
    public static final int OUT_PADDING_TOP_CODE = 10;
    public static final String OUT_PADDING_TOP_NAME = "outPaddingTop";
    public static final int OUT_PADDING_RIGHT_CODE = 11;
    public static final String OUT_PADDING_RIGHT_NAME = "outPaddingRight";
    public static final int OUT_PADDING_BOTTOM_CODE = 12;
    public static final String OUT_PADDING_BOTTOM_NAME = "outPaddingBottom";
    public static final int INNER_PADDING_LEFT_CODE = 13;
    public static final String INNER_PADDING_LEFT_NAME = "innerPaddingLeft";
    public static final int INNER_PADDING_TOP_CODE = 14;
    public static final String INNER_PADDING_TOP_NAME = "innerPaadingTop";
    public static final int INNER_PADDING_RIGHT_CODE = 15;
    public static final String INNER_PADDING_RIGHT_NAME = "innerPaddingRight";
    public static final int INNER_PADDING_BOTTOM_CODE = 16;
    public static final String INNER_PADDING_BOTTOM_NAME = "innerPaddingBottom";
    public static final int CONFIRM_BTN_OUT_PADDING_RIGHT_CODE = 17;
    public static final String CONFIRM_BTN_OUT_PADDING_RIGHT_NAME = "confirmBtnOutPaddingRight";
    public static final int CONFIRM_BTN_WIDTH_CODE = 18;
    public static final String CONFIRM_BTN_WIDTH_NAME = "confirmBtnWidth";
    public static final int CONFIRM_BTN_HEIGHT_CODE = 19;
    public static final String CONFIRM_BTN_HEIGHT_NAME = "confirmBtnHeight";
    /**
     * 1000 sits outside the -1 to 19 range above and is also held by START_Y_CODE.
     */
    public static final int START_X_CODE = 1000;
    public static final String START_X_NAME = "startX";
    public static final int START_Y_CODE = 1000;
    public static final String START_Y_NAME = "startY";

    /**
     * Title styling codes restart at 0: font 0, color 1 and size 2, with NUMBER_KEY_COLOR_CODE
     * taking 3.
     */
    public static final int TITLE_COLOR_CODE = 1;
    public static final String TITLE_COLOR_NAME = "titleColor";
    public static final int TITLE_SIZE_CODE = 2;
    public static final String TITLE_SIZE_NAME = "titleSize";
    public static final int TITLE_FONT_CODE = 0;
    public static final String TITLE_FONT_NAME = "titleFont";

    public static final int NUMBER_KEY_COLOR_CODE = 3;
    public static final String NUMBER_KEY_COLOR_NAME = "numberKeyColor";
    /**
     * Background bitmap codes sit at 2001 and 2002, beside ENABLE_DISMISS_ON_CONFIRM_CLICK_CODE
     * 2000 further down, while the drop and icon bitmaps take 0 and 19.
     */
    public static final int TITLE_BG_BITMAP_CODE = 2002;
    public static final String TITLE_BG_BITMAP_NAME = "titleBgBitmap";
    public static final int KEYBOARD_BG_BITMAP_CODE = 2001;
    public static final String KEYBOARD_BG_BITMAP_NAME = "keyboardBgBitmap";
    public static final int TITLE_DROP_BITMAP_CODE = 0;
    public static final String TITLE_DROP_BITMAP_NAME = "titleDropBitmap";
    public static final int TITLE_ICON_BITMAP_CODE = 19;
    public static final String TITLE_ICON_BITMAP_NAME = "titleIconBitmap";

    /**
     * Done and delete images take 1 to 4: done foreground, done background, delete foreground,
     * delete background.
     */
    public static final int DONE_FORE_BITMAP_CODE = 1;
    public static final String DONE_FORE_BITMAP_NAME = "doneForeBitmap";
    public static final int DONE_BG_BITMAP_CODE = 2;
    public static final String DONE_BG_BITMAP_NAME = "doneBgBitmap";
    public static final int DEL_FORE_BITMAP_CODE = 3;
    public static final String DEL_FORE_BITMAP_NAME = "delForeBitmap";

    public static final int DEL_BG_BITMAP_CODE = 4;
    public static final String DEL_BG_BITMAP_NAME = "delBgBitmap";

    /**
     * From here on, most names have no matching code constant.
     */
    public static final String NUM_BG_BITMAP_NAME = "numBgBitmap";

    public static final String NUM_FORE_BITMAPS_NAME = "numForeBitmaps";
    public static final String TITLE_BG_COLOR_NAME = "titleBgColor";
    public static final String KEYBOARD_BG_COLOR_NAME = "keyboardBgColor";
    public static final String DONE_BG_COLOR_NAME = "doneBgColor";
    public static final String DEL_BG_COLOR_NAME = "delBgColor";

    public static final String DPAN_NAME = "dpan";
    public static final String TAG_NAME = "tag";
    public static final String EMAIL_NAME = "email";
    public static final String OP_STATUS_NAME = "opStatus";
    public static final String QUOTA_NAME = "quota";
    public static final String CALL_CENTER_NUMBER_NAME = "callCenterNumber";
    public static final String APK_ICON_NAME = "apkIcon";
    public static final String WEBSITE_NAME = "website";
    public static final String APK_NAME_NAME = "apkName";
    public static final String APK_PACKAGE_NAME_NAME = "apkPackageName";
    public static final String APK_DOWNLOAD_URL_NAME = "apkDownloadUrl";
    public static final String CARD_CAPABILITY_NAME = "cardCapability";
    public static final String TOKEN_ID_NAME = "tokenId";
    public static final String MERCHANT_NAME_NAME = "merchantName";
    public static final String VENDOR_PAY_STATUS_FOR_BANK_APP_NAME = "vendorPayStatusForBankApp";
    public static final String VENDOR_PAY_NAME_NAME = "vendorPayName";
    public static final String CARD_NUMBER_NAME = "cardNumber";
    public static final String ORDER_AMOUNT_NAME = "orderAmount";
    public static final String MERCHANT_ID_NAME = "merchantId";
    public static final String DISCOUNT_AMOUNT_NAME = "discountAmount";
    public static final String PAY_AMOUNT_NAME = "payAmount";
    public static final String SIGN_KEY_INDEX_NAME = "signKeyIndex";
    public static final String SIGNED_DATA_NAME = "signedData";
    public static final String CURRENCY_CODE_NAME = "currencyCode";

    public static final String APK_SIGN_NAME = "apkSign";
    public static final String VERIFY_METHOD_NAME = "verifyMethod";
    public static final String MAC_NAME = "mac";

    public static final String MAC_KEY_INDEX_NAME = "macKeyIndex";
    public static final String ICC_DATA_NAME = "iccData";

    public static final String VENDOR_PAY_STATUS_NAME = "vendorPayStatus";

    public static final String SECRET_KEY_NAME = "secretKey";
    public static final String EXTRA_INFO_NAME = "extraInfo";
    public static final String SUPPORT_CARD_ATTR_NAME = "supportCardAttr";
    public static final String VENDOR_PAY_ALIAS_TYPE_NAME = "vendorPayAliasType";
    public static final String MPAN_STATUS_NAME = "mpanStatus";

    public static final String ISSUER_NAME_NAME = "issuerName";
    public static final String ISSUER_ID_NAME = "issuerId";
    public static final String CARD_STATUS_NAME = "cardStatus";
    public static final String MESSAGE_PRIORITY_NAME = "messagePriority";

    public static final String TRANS_TYPE_NAME = "transType";
    public static final String INTERFACE_ID_NAME = "interfaceId";
    public static final String FPAN_NAME = "fpan";

    public static final String TRANS_ID_NAME = "transId";
    /**
     * VALUE_01_B further down holds the same text but is a separate constant, so changing one
     * leaves the other as it is.
     */
    public static final String VALUE_01_A = "01";
    public static final String ORDER_NO_NAME = "orderNo";
    public static final String TRANS_DATE_NAME = "transDate";
    public static final String CARD_INFO_NAME = "cardInfo";
    public static final String MESSAGE_ID_NAME = "messageId";
    public static final String MESSAGE_DATE_NAME = "messageDate";
    public static final String EXPIRATION_DATE_NAME = "expirationDate";
    public static final String ORDER_NUMBER_NAME = "orderNumber";
    public static final String WINDOW_SIZE_NAME = "windowSize";
    public static final String AMOUNT_NAME = "amount";

    /**
     * This is the only name here that ends in an underscore; the others are complete keys.
     */
    public static final String PASSWORD_KEYBOARD_PREFIX_NAME = "passwordKeyBoard_";

    /**
     * OK_LABEL and DEL_LABEL hold capitalized words, not camelCase keys.
     */
    public static final String OK_LABEL = "OK";

    public static final String CARD_TYPE_NAME = "cardType";
    public static final String DEL_LABEL = "Del";
    public static final String VALUE_01_B = "01";


    /**
     * CREDIT_TYPE_VALUE and DEBIT_TYPE_VALUE further down are uppercase values rather than key
     * names.
     */
    public static final String CREDIT_TYPE_VALUE = "CREDIT";


    public static final String VALUE_00 = "00";
    /**
     * Includes the leading dot.
     */
    public static final String JAR_SUFFIX = ".jar";

    public static final String VENDOR_XIAOMI = "Xiaomi";
    public static final String VERSION_STRING = "01.00.02";

    public static final String DEVICE_TYPE_NAME = "deviceType";
    public static final String DEBIT_TYPE_VALUE = "DEBIT";

    /**
     * Holds only '0' characters; its length is set by the literal alone.
     */
    public static final String ZERO_PADDING = "0000000000000000000000";


    public static final String IS_START_IN_FOREGROUND_NAME = "isStartInForeground";

    /**
     * 2000 continues the high block of the bitmap codes. The flag codes below reuse small values
     * seen earlier, such as IS_VIBRATE_CODE 12, which equals OUT_PADDING_BOTTOM_CODE.
     */
    public static final int ENABLE_DISMISS_ON_CONFIRM_CLICK_CODE = 2000;
    public static final String ENABLE_DISMISS_ON_CONFIRM_CLICK_NAME = "enableDismissOnConfirmClick";
    public static final int IS_VIBRATE_CODE = 12;
    public static final String IS_VIBRATE_NAME = "isVibrate";
    public static final int TITLE_DRAWABLE_PADDING_CODE = 0;
    public static final String TITLE_DRAWABLE_PADDING_NAME = "titleDrawablePadding";
    public static final int ENABLE_LIGHT_STATUS_BAR_CODE = 1;
    public static final String ENABLE_LIGHT_STATUS_BAR_NAME = "enableLightStatusBar";
    /**
     * Nine-patch keys match the five background color keys one for one: done, num, title, keyboard
     * and del, with DEL_BG_NINE_PATCH_NAME a few lines later.
     */
    public static final String DONE_BG_NINE_PATCH_NAME = "doneBgNinePatch";
    public static final String NUM_BG_NINE_PATCH_NAME = "numBgNinePatch";
    public static final String TITLE_BG_NINE_PATCH_NAME = "titleBgNinePatch";
    public static final String KEYBOARD_BG_NINE_PATCH_NAME = "keyboardBgNinePatch";
    public static final String APP_AID_NAME = "appAid";

    public static final String ENCRYPT_DATA_NAME = "encryptData";
    public static final String SE_ID_NAME = "seId";
    public static final String MPAN_NAME = "mpan";
    public static final String MPAN_ID_NAME = "mpanId";
    public static final String LAST_DIGITS_NAME = "lastDigits";
    public static final String DEL_BG_NINE_PATCH_NAME = "delBgNinePatch";
    public static final String CARD_LIST_STATUS_NAME = "_cardListStatus";

    /**
     * DONE_RIGHT_CODE reuses 3, as do TITLE_CODE, NUMBER_KEY_COLOR_CODE, DEL_FORE_BITMAP_CODE and
     * IS_AUDIO_CODE.
     */
    public static final int DONE_RIGHT_CODE = 3;
    public static final String DONE_RIGHT_NAME = "doneRight";
    public static final String CONTENT_NAME = "content";
    public static final String APP_NAME_NAME = "appName";
    public static final String APP_VERSION_NAME = "appVersion";
    public static final String NUM_BG_COLOR_NAME = "numBgColor";
    public static final String APP_ICON_NAME = "appIcon";

    /**
     * Some pairs are split: IS_AUDIO_CODE, NUM_SIZE_CODE and IS_DEFAULT_POSITION_CODE come several
     * lines after their names, so search by stem when changing a pair.
     */
    public static final int SECURE_HEIGHT_CODE = 20;
    public static final String SECURE_HEIGHT_NAME = "secureHeight";
    public static final String IS_AUDIO_NAME = "isAudio";
    public static final String NUM_SIZE_NAME = "numSize";

    /**
     * SECURE_WIDTH_CODE is 10 while SECURE_HEIGHT_CODE is 20, unlike WIDTH_CODE and HEIGHT_CODE at
     * 4 and 5.
     */
    public static final int SECURE_WIDTH_CODE = 10;
    public static final String SECURE_WIDTH_NAME = "secureWidth";
    public static final int IS_AUDIO_CODE = 3;
    public static final int ENABLE_DISMISS_ON_OUTSIDE_TOUCH_CODE = 2;
    public static final String ENABLE_DISMISS_ON_OUTSIDE_TOUCH_NAME = "enableDismissOnOutsideTouch";
    public static final String IS_DEFAULT_POSITION_NAME = "isDefaultPosition";
    /**
     * 245 is the only code outside the small values and the 1000 to 2002 block.
     */
    public static final int NUM_SIZE_CODE = 245;
    public static final int ENABLE_OK_BTN_CODE = 6;
    public static final String ENABLE_OK_BTN_NAME = "enableOKBtn";

    /**
     * 1001 lies between the two 1000 start codes and the 2000 block.
     */
    public static final int IS_DEFAULT_POSITION_CODE = 1001;

}
