/* Stand-in for the NetEase NIM UI kit (not served): the app's handling of chat events */
package com.netease.nim.uikit.api.model.session;

import android.content.Context;

public interface SessionEventListener {
    void onSendQualification(Context context, String account);
}
