// Stand-in for the Baidu face (liveness) SDK's init callback: the SDK can't be had.
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
