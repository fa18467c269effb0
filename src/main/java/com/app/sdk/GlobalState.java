package com.app.sdk;

import java.util.Map;

/** State shared by the template screens for the life of the process: the signed-in user's info. */
public class GlobalState {
    private static final GlobalState instance = new GlobalState();
    public Map<String, String> userInfo;

    public static GlobalState getInstance() {
        return instance;
    }
}
