package com.lorravex.zl.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The customer-service phone number: the dialable number and the form shown to the user, and a
 * call to it through the dialer.
 */
public class CustomerPhoneUtil {

    private static String tel = "";
    private static String telLine = "";

    public static void setTel(String number) {
        tel = number == null ? "" : number;
    }

    public static void setTelLine(String line) {
        telLine = line == null ? "" : line;
    }

    public static String getTel() {
        return tel;
    }

    public static String getTelLine() {
        return telLine;
    }

    /** Opens the dialer with the service number filled in; nothing when no number is known. */
    public static void callCustomerPhone(Context context) {
        if (tel.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void phone(Context context) {
        callCustomerPhone(context);
    }
}
