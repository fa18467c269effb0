// Stand-in for the Tencent TBS file reader's callback: the SDK can't be had.
package com.tencent.tbs.reader;

public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
}
