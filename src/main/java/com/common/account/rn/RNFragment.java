/*
 * Hosts one React Native component in a fragment and passes its key to JS as RNKey. onCreate reads
 * the key and, when a bundle exists, initRn builds a dedicated ReactInstanceManager and starts the
 * app in rootView, which onCreateView returns. onResume and onPause forward host lifecycle to that
 * manager. onDestroy unmounts the view and destroys the manager when this fragment built it.
 */
package com.common.account.rn;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.account.MyApplication;
import com.common.account.util.RNFileUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.melvezo.maojiuhui.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * invokeDefaultOnBackPressed is empty, so a back press that JS passes on to native does nothing in
 * this fragment.
 */
public class RNFragment extends SupportFragment implements DefaultHardwareBackBtnHandler {

    protected ReactInstanceManager reactInstanceManager;
    protected ReactRootView rootView;
    protected String rnKey;
    private boolean ownManager;
    /**
     * The component key travels in the arguments, which onCreate reads; a fragment made any other
     * way has no arguments there.
     */
    public static RNFragment getInstance(String componentString){
        RNFragment fragment = new RNFragment();
        Bundle bundle = new Bundle();
        bundle.putString("RNKey",componentString);
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rnKey = getArguments().getString("RNKey");
        // Created even without a bundle so onCreateView always has a view to return; it then stays
        // empty.
        rootView = new ReactRootView(getActivity());
        if(RNFileUtil.isRNBundeleExit()){
            initRn();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(getActivity(), this);
        }
    }
    public void initRn(){
        // Runs only while the root view has no manager and a bundle exists, so repeated calls do
        // not start the app twice.
        if(rootView.getReactInstanceManager()==null&&RNFileUtil.isRNBundeleExit()){
            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                    .setApplication(MyApplication.getInstance());
            // Prefers the host's bundle file and falls back to the index.android.bundle asset when
            // the host returns none.
            if (MyApplication.getInstance().rnHost.getJSBundleFile() != null) {
                builder.setJSBundleFile(MyApplication.getInstance().rnHost.getJSBundleFile());
            } else {
                builder.setBundleAssetName("index.android.bundle");
            }
            builder.setJSMainModulePath("index.android");
            // Packages and developer mode are copied from the host, and the BEFORE_CREATE state
            // holds until onResume calls onHostResume.
            reactInstanceManager = builder
                    .addPackages(MyApplication.getInstance().rnHost.getPackages())
                    .setUseDeveloperSupport(MyApplication.getInstance().rnHost.getUseDeveloperSupport())
                    .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                    .build();
            ownManager = true;
            Bundle b = new Bundle();
            b.putString("RNKey",rnKey);
            // The initial props give JS the component key together with flag "1" and RNType
            // "jump".
            b.putString("flag", "1");
            b.putString("RNType", "jump");
            rootView.startReactApplication(reactInstanceManager,getString(R.string.config_platform_id),b);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rootView != null) {
            // Unmounting first detaches the view before its manager is torn down below.
            rootView.unmountReactApplication();
            rootView = null;
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(getActivity());
            // Only a manager that initRn built is this fragment's own; a shared one stays alive.
            if (ownManager) {
                reactInstanceManager.destroy();
            }
        }

    }


    @Override
    public void invokeDefaultOnBackPressed() {

    }


}
