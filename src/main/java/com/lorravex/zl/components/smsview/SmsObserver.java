package com.lorravex.zl.components.smsview;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.solneria.util.permission.PermissionManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox: when a message arrives and the SMS permission is granted, the first run of
 * 4 to 6 digits in the newest message is handed to the listener as the verification code.
 */
public class SmsObserver extends android.database.ContentObserver {

    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Context context;
    private final SmsReadListener listener;

    public SmsObserver(Context context, Handler handler, SmsReadListener listener) {
        super(handler);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (uri == null || uri.toString().equals("content://sms/raw")) {
            return;
        }
        PermissionManager.getInstance(context).requestPermission(new String[]{Manifest.permission.READ_SMS}, new ReadSmsPermissionCallback(this, uri));
    }

    static void readCodeOf(SmsObserver observer, Uri uri) {
        observer.readCode(uri);
    }

    private void readCode(Uri uri) {
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"body"}, null, null, "date desc");
        if (cursor == null) return;
        try {
            if (cursor.moveToFirst()) {
                String code = codeOf(cursor.getString(0));
                if (code != null) listener.readSmsSuccess(code);
            }
        } finally {
            cursor.close();
        }
    }

    /** The code in a message text, or null. */
    static String codeOf(String body) {
        if (body == null) return null;
        Matcher matcher = CODE.matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }

    public interface SmsReadListener {
        void readSmsSuccess(String smsCode);
    }
}
