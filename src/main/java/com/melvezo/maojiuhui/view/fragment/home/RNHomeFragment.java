/*
 * Hosts a React Native screen whose key comes from MainActivity. The constructor stores that key
 * in the fragment's arguments. initRn starts the React application on rootView only if the view
 * has no instance manager yet, using the cached manager registered as "fragment_manager". If no
 * manager is cached, nothing is started.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.os.Bundle;

import com.common.account.rn.RNCacheViewManager;
import com.common.account.rn.RNFragment;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.activity.MainActivity;

public class RNHomeFragment extends RNFragment {

    public RNHomeFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("RNKey", MainActivity.getRNKey());
        setArguments(bundle);
    }
    @Override
    public void initRn() {
        // This check keeps an already started rootView from being started again.
        if (rootView.getReactInstanceManager() == null) {
            reactInstanceManager = RNCacheViewManager.getInstanceManager("fragment_manager");
            if (reactInstanceManager != null) {
                Bundle bundle = new Bundle();
                bundle.putString("RNKey", rnKey);
                // These values are passed to the React application as its initial properties,
                // together with the key.
                bundle.putString("flag", "1");
                bundle.putString("RNType", "jump");
                rootView.startReactApplication(reactInstanceManager, getString(R.string.config_platform_id), bundle);
            }
        }
    }

}
