/*
 * Exposes CustomerServiceView to React Native as a native UI component. getName gives the name the
 * JavaScript side uses, and createViewInstance builds a new view for each mounted instance.
 */
package com.solneria.customer;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.app.sdk.CustomerServiceView;

import javax.annotation.Nonnull;

public class CustomerServiceViewManager extends ViewGroupManager<CustomerServiceView> {
    public CustomerServiceViewManager() {
    }
    @Override
    @Nonnull
    public String getName() {
        return "RNTCustomerServiceView";
    }
    @Override
    @Nonnull
    public CustomerServiceView createViewInstance(@Nonnull ThemedReactContext context) {
        return new CustomerServiceView(context);
    }
}
