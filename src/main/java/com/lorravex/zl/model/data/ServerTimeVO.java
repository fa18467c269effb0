package com.lorravex.zl.model.data;

import java.io.Serializable;

/**
 * The server's clock (currentTime), in milliseconds.
 */
public class ServerTimeVO implements Serializable {

    private long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }
}
