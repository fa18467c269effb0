/*
 * Extends the shared template main activity and changes its start-up steps. onResume parses a
 * delimited string extra into key/value entries and handles the first entry whose key matches a
 * decoded target. For that entry it emits one of two events through ReactBridge, then removes the
 * extra so a later resume does not repeat the work. onStart may copy two values from a bundled
 * JSON asset into default shared preferences. Other overrides drop the update manager in debug
 * mode, strip three launch extras and forward URIs with one decoded scheme to YunMainActivity.
 */
package com.melvezo.maojiuhui.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.solneria.template.TemplateApplication;
import com.bridelia.utils.GsonUtil;
import com.app.sdk.AssetReader;
import com.app.sdk.DebugFlags;
import com.app.sdk.ReactBridge;
import com.app.sdk.StringDecoder;
import com.app.sdk.StringUtils;
import com.app.sdk.UpdateManager;
import com.bridelia.android_log_sdk.LogCollectorManager;

import java.util.Map;

public class MainActivity extends com.solneria.template.view.MainActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState makes the superclass start fresh every time,
        // without restoring earlier instance state.
        super.onCreate(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not stored with setIntent here, so onResume reads whatever getIntent
        // returns, not necessarily this intent.
        Log.i(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            String extraString = intent.getStringExtra(StringDecoder.decode(new byte[]{}, ""));
            // A missing or empty extra skips all parsing.
            if (!TextUtils.isEmpty(extraString)) {
                LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, "") + extraString, true);
                String targetKey = StringDecoder.decode(new byte[]{}, "");
                // Entries and key/value parts are split with two decoded separators, which
                // String.split treats as regular expressions; an entry without the inner separator
                // gives a one-element array and is skipped by the length check.
                String extraArr[] = extraString.split(StringDecoder.decode(new byte[]{}, ""));
                for (int i = 0; i < extraArr.length; i++) {
                    String data = extraArr[i];
                    String itemsArr[] = data.split(StringDecoder.decode(new byte[]{}, ""));
                    String key = itemsArr[0];
                    String value;
                    // The length check guarantees itemsArr[1] exists; any parts after the second
                    // are ignored.
                    if (key.equals(targetKey) && itemsArr.length >= 2) {
                        value = itemsArr[1];
                        // A value matching neither decoded string emits nothing, but the loop
                        // still stops at the break.
                        if (value.equals(StringDecoder.decode(new byte[]{}, ""))) {
                            WritableMap eventData = Arguments.createMap();
                            eventData.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                            eventData.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                            ReactBridge.getInstance().emitEvent(StringDecoder.decode(new byte[]{}, ""), eventData);
                        } else if (value.equals(StringDecoder.decode(new byte[]{}, ""))) {
                            WritableMap eventData = Arguments.createMap();
                            eventData.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                            eventData.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                            ReactBridge.getInstance().emitEvent(StringDecoder.decode(new byte[]{}, ""), eventData);
                        }
                        // Only the first matching entry is handled
                        break;
                    }
                }
                // Removing the extra keeps later onResume calls from logging and emitting again
                // for the same intent.
                intent.removeExtra(StringDecoder.decode(new byte[]{}, ""));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only when the two decoded values are equal; otherwise onStart adds nothing to the
        // superclass.
        if (StringDecoder.decode(new byte[]{}, "").equals(StringDecoder.decode(new byte[]{}, ""))) {
            String content = AssetReader.readAsset(this, StringDecoder.decode(new byte[]{}, ""));
            if (StringUtils.hasText(content)) {
                // The asset JSON becomes a map, and a nested map under a decoded key supplies two
                // strings that are joined with a decoded separator and stored under one preference
                // key.
                Map result = GsonUtil.jsonToMap(content, String.class, Object.class);
                Map config = (Map) result.get(StringDecoder.decode(new byte[]{}, ""));
                String firstPart = (String) config.get(StringDecoder.decode(new byte[]{}, ""));
                String secondPart = (String) config.get(StringDecoder.decode(new byte[]{}, ""));

                // commit writes synchronously on the main thread before returning.
                PreferenceManager.getDefaultSharedPreferences(TemplateApplication.getAppContext()).edit()
                        .putString(StringDecoder.decode(new byte[]{}, ""), firstPart + StringDecoder.decode(new byte[]{}, "") + secondPart)
                        .commit();
            }
        }


    }

    @Override
    public void checkNotificationPermission() {
    }

    @Override
    public void checkHotUpdate() {
    }

    @Override
    public void registerCallbacks() {
        // The update manager is attached here only with debug flags off, while YunMainActivity
        // attaches it only with them on.
        if (!DebugFlags.enabled) {
            UpdateManager.getInstance().attach(this);
            UpdateManager.getInstance().addListener(this);
        }
    }

    @Override
    public Bundle getLaunchExtras() {
        Bundle extra = getIntent().getExtras();
        // getExtras gives null when the intent has no extras, so callers always receive a Bundle.
        if (extra == null) {
            extra = new Bundle();
        }
        extra.remove(StringDecoder.decode(new byte[]{}, ""));
        extra.remove(StringDecoder.decode(new byte[]{}, ""));
        extra.remove(StringDecoder.decode(new byte[]{}, ""));
        return extra;
    }


    @Override
    public void handleSchemeIntent(Intent intent, boolean isAppStart) {
        Uri uri = intent.getData();
        // Only a URI with the decoded scheme is passed on to YunMainActivity as its data, and the
        // superclass handling is skipped; any other intent goes to the superclass.
        if (uri != null && uri.getScheme().equals(StringDecoder.decode(new byte[]{}, ""))) {
            Intent openIntent = new Intent(this, YunMainActivity.class);
            openIntent.setData(uri);
            startActivity(openIntent);
            return;
        }
        super.handleSchemeIntent(intent, isAppStart);
    }

}
