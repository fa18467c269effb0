package com.ralreno.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the IM core: the Oncon service and file addresses and the switches of the
 * interface protocol. The addresses are set from the SDK options (OnconSDK.config) at start.
 */
public class Constants {

    /** Oncon HTTP service: NetIF posts every call to this address. */
    public static String common_https = "";
    /** Interface token addresses. */
    public static String token_url = "";
    public static String token3_url = "";
    /** FastDFS file proxy: download prefix and upload template. */
    public static String DOWNLOAD_URL = "";
    public static String DOWNLOAD_URL_HTTPS = "";
    public static String UPLOAD_URL = "";

    public static boolean HAS_IF_TOKEN = false;
    public static boolean HAS_FILE_GROUP1 = false;
    public static boolean Use_IF_Token_Local = false;
    public static boolean Use_IF_Rsa_2048 = false;
    public static boolean Use_IF_Aes_Cbc_Pkcs7Pading = false;
    public static boolean Use_IF_Check_Dns = false;
    public static boolean Use_IF_Customized_Client_Secret = false;
    public static boolean Use_IF_Session_Token = false;
    public static String Session_Token = "";
    public static boolean Log_IF = false;
    public static boolean Log_IF_Encoded_msg = false;
    public static boolean IS_DB_KEY_ENC = false;
    /** Certificate pins (sha256, base64) of the service; empty: no pinning. */
    public static List<String> Ssl_IF_Pin = new ArrayList<>();
    public static String req_res_key = "";

    /** 1 oncon, 3 enterprise: decides where friends and contacts come from. */
    public static String source = "1";
    public static String ENTER_CODE = "";
    public static String Version_get_contacts_update = "4.0";

    public static String DEFAULT_NATIONAL_CODE = "86";
    /** Preference key: whether the national code is shown with a plus. */
    public static String DEFAULT_NATIONAL_CODE_Plus = "default_national_code_plus";

    public static long DownloadFile_Progress_Noti_Interval = 500;
    /** A day without a group member sync makes the next sync a full one. */
    public static long IM_Message_Offlie_Timeout = 24L * 60 * 60 * 1000;
}
