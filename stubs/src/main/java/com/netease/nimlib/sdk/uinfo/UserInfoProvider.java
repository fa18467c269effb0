/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): the app's source of user profiles for notifications */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
