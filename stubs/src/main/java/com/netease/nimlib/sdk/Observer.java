/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): an event observer */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
