package com.app.sdk;

import com.ralreno.oncon.SDKOptions;

/** What OnconInitializer hands to the Oncon IM SDK's options: the same fields. */
public class OnconConfig extends SDKOptions {

    public OnconConfig() {
        /* 1 oncon, 3 enterprise (as initDefault fixes it): where friends and contacts come from. */
        source = "3";
    }
}
