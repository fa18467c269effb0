/* Stand-in for the NetEase NIM UI kit (not served): user profiles for the kit's screens */
package com.netease.nim.uikit.api.model.user;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface IUserInfoProvider {
    UserInfo getUserInfo(String account);

    void getUserInfoAsync(String account, SimpleCallback<UserInfo> callback);
}
