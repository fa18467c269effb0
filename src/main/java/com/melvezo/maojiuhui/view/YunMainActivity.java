/*
 * React Native host activity built on one static AppReactHost, which adds ReactBridge's packages
 * and loads the JS bundle from BundleInstaller's path unless developer support is on. onCreate
 * fills missing default extras and copies the data URI's path and query parameters into extras
 * before the superclass runs, then hides the soft keyboard and, in debug mode, attaches the update
 * manager. As an overlay host it opens a permission screen and notifies the update manager when
 * that screen returns. onStart repeats the asset-to-preferences copy found in MainActivity.
 */
package com.melvezo.maojiuhui.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.facebook.react.ReactPackage;
import com.solneria.rn.MyReactActivity;
import com.solneria.template.TemplateApplication;
import com.bridelia.utils.GsonUtil;
import com.app.sdk.AppConfig2;
import com.app.sdk.AppReactHost;
import com.app.sdk.AssetReader;
import com.app.sdk.BundleInstaller;
import com.app.sdk.DebugFlags;
import com.app.sdk.OverlayHost;
import com.app.sdk.ReactBridge;
import com.app.sdk.StringDecoder;
import com.app.sdk.StringUtils;
import com.app.sdk.UpdateManager;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class YunMainActivity extends MyReactActivity implements OverlayHost, UpdateManager.Listener {
    /**
     * Request code that links the result in onActivityResult back to requestOverlayPermission.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 0x21;


    public void initDebugSupport() {
        // Attached only with debug flags on; MainActivity.registerCallbacks covers the opposite
        // case.
        if (DebugFlags.enabled) {
            UpdateManager.getInstance().attach(this);
            UpdateManager.getInstance().addListener(this);
        }
    }

    @Override
    public String getStartUrl() {
        // Reads a nested map from the app config under one decoded key and returns its entry under
        // another, or null when that entry is absent.
        Map<String, String> reactConfig = (Map<String, String>) AppConfig2.getInstance().getConfig().get(StringDecoder.decode(new byte[]{}, ""));
        String startUrl = reactConfig.get(StringDecoder.decode(new byte[]{}, ""));
        return startUrl;
    }

    @Override
    public void requestOverlayPermission() {
        // The package name is appended to a decoded prefix, and the outcome comes back through
        // onActivityResult with REQUEST_OVERLAY_PERMISSION.
        Uri packageUri = Uri.parse(StringDecoder.decode(new byte[]{}, "") + getPackageName());
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), packageUri);
        this.startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
    }

    public void copyUriParams(Intent intent) {
        Uri uri = intent.getData();
        Bundle data = null;
        // Without a data URI nothing is added. For a URI with path /a/b and query x=1&y=2, "/a/b"
        // goes under one key and a Bundle holding x=1 and y=2 under another; a repeated query key
        // keeps only the first value getQueryParameter returns.
        if (uri != null) {
            String path = uri.getPath();
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), path);
            data = new Bundle();
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                data.putString(key, value);
            }
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), data);
        }
    }

    public void configureSoftInput(Intent intent) {
        // The keyboard stays hidden when the window gains focus, and the window pans instead of
        // resizing.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void ensureDefaultExtras(Intent intent) {
        // Each default is written only when its key is absent, so values supplied by the launching
        // intent are kept.
        if (!intent.hasExtra(StringDecoder.decode(new byte[]{}, ""))) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }
        if (!intent.hasExtra(StringDecoder.decode(new byte[]{}, ""))) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }
        intent.getStringExtra(StringDecoder.decode(new byte[]{}, ""));
        if (!intent.hasExtra(StringDecoder.decode(new byte[]{}, ""))) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), String.valueOf(StringDecoder.decode(new byte[]{}, "")));
        }
        if (!intent.hasExtra(StringDecoder.decode(new byte[]{}, ""))) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }
        // Runs after the defaults and, when a URI is present, overwrites its two keys
        // unconditionally.
        copyUriParams(intent);
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Static and built once per class load with the application context, so every instance of this
     * activity shares one React host.
     */
    public static AppReactHost reactHost = new AppReactHost(TemplateApplication.getAppContext()) {
        @Override
        public void addPackages(List<ReactPackage> packages) {
            packages.addAll(ReactBridge.getInstance().getPackages());
        }

        @Nullable
        @Override
        public String getJSBundleFile() {
            // With developer support on, no bundle file path is given.
            if (getUseDeveloperSupport()) {
                return null;
            }
            return BundleInstaller.getAvailablePath();
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // True when either pair of decoded values matches; this also decides whether
            // getJSBundleFile returns the installed bundle path.
            return StringDecoder.decode(new byte[]{}, "").equals(StringDecoder.decode(new byte[]{}, ""))
                    || StringDecoder.decode(new byte[]{}, "").equals(StringDecoder.decode(new byte[]{}, ""));
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        // Extras are filled before super.onCreate, so they are already in the intent while the
        // superclass creates the activity.
        this.ensureDefaultExtras(intent);
        super.onCreate(savedInstanceState);
        this.configureSoftInput(intent);
        initDebugSupport();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    public YunMainActivity() {
        // Hands the shared static host to the superclass.
        super(reactHost);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Same guarded asset-to-preferences copy as MainActivity.onStart: it runs only when the
        // two decoded values are equal and commits synchronously.
        if (StringDecoder.decode(new byte[]{}, "").equals(StringDecoder.decode(new byte[]{}, ""))) {
            String content = AssetReader.readAsset(this, StringDecoder.decode(new byte[]{}, ""));
            if (StringUtils.hasText(content)) {
                Map result = GsonUtil.jsonToMap(content, String.class, Object.class);
                Map config = (Map) result.get(StringDecoder.decode(new byte[]{}, ""));
                String firstPart = (String) config.get(StringDecoder.decode(new byte[]{}, ""));
                String secondPart = (String) config.get(StringDecoder.decode(new byte[]{}, ""));

                PreferenceManager.getDefaultSharedPreferences(TemplateApplication.getAppContext()).edit()
                        .putString(StringDecoder.decode(new byte[]{}, ""), firstPart + StringDecoder.decode(new byte[]{}, "") + secondPart)
                        .commit();
            }
        }


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the update manager is told whenever the overlay screen
        // returns, granted or not.
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            UpdateManager.getInstance().onOverlayReturned();
        }
    }
}
