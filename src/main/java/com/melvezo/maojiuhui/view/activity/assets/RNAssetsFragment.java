/*
 * Shows the assets page named by MainActivity's RN key inside an RNFragment and refreshes user and
 * asset data each time it resumes. Those refreshes are Rx subscriptions gathered in one
 * CompositeSubscription. It is created in onCreate and unsubscribed in onDestroy, so work still
 * running when the fragment is destroyed is cancelled.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.common.account.rn.RNFragment;
import com.melvezo.maojiuhui.view.activity.MainActivity;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RNAssetsFragment extends RNFragment {

    /**
     * Created in onCreate, so addSubscribe must not run before it.
     */
    protected CompositeSubscription subscriptions;

    public RNAssetsFragment() {
        // The RN key is read when the fragment object is constructed, not when it is shown.
        Bundle bundle = new Bundle();
        bundle.putString("RNKey", MainActivity.getRNKey());
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新用户数据
        addSubscribe(UserManager.sharedInstance().refreshUserInfo());
        // Both refreshes run on every resume, so each return to the page starts fresh requests.
        addSubscribe(AssetsManager.getInstance().refresh(null));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    /**
     * A CompositeSubscription stays unsubscribed after this, and anything added to it later is
     * unsubscribed straight away.
     */
    protected void unSubscribe() {
        if (subscriptions != null)
            subscriptions.unsubscribe();
    }

    protected void addSubscribe(Subscription subscription) {
        // UserManager and AssetsManager hand back no subscription while nobody is logged in.
        if (subscription != null)
            subscriptions.add(subscription);
    }
}
