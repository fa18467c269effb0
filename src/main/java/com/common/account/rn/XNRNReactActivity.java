/*
 * Base activity for React screens that forwards lifecycle, key, back, new-intent and permission
 * events to an XNReactActivityDelegate. Subclasses name their component by overriding
 * getMainComponentName, and the delegate is built with that name during field initialization. Back
 * presses go to the delegate first. The activity's own back behavior runs only when the delegate
 * does not handle the press, or when JS calls invokeDefaultOnBackPressed.
 */
package com.common.account.rn;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

public class XNRNReactActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Initialized while the constructor runs, before subclass fields are set, so an override of
     * getMainComponentName must not read subclass instance fields.
     */
    protected final XNReactActivityDelegate delegate = createReactActivityDelegate();

    protected XNRNReactActivity() {
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    @Nullable
    protected String getMainComponentName() {
        return null;
    }

    protected XNReactActivityDelegate createReactActivityDelegate() {
        return new XNReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The delegate gets the key first; super sees it only when the delegate returns false.
        return delegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!delegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls FragmentActivity's back handling directly, because calling this.onBackPressed
        // would send the press to the delegate again.
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The delegate gets the new intent first, and super runs only when the delegate does not
        // consume it.
        if (!delegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void requestPermissions(
            final String[] permissions, final int requestCode, final PermissionListener listener) {
        // Permission requests and their results both go through the delegate, which keeps the
        // listener until onRequestPermissionsResult arrives.
        delegate.requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
