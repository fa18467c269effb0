/* Stand-in for the NetEase NIM UI kit (not served): what the kit keeps for its chat screens */
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

import java.util.LinkedHashMap;
import java.util.Map;

public class NimUIKitImpl {
    public static final Map<Class<?>, Class<? extends MsgViewHolderBase>> viewHolders = new LinkedHashMap<>();
    public static Class<? extends MsgViewHolderBase> tipViewHolder;
    public static SessionCustomization p2pCustomization;
    public static SessionEventListener sessionListener;

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }
}
