/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): a user profile */
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
