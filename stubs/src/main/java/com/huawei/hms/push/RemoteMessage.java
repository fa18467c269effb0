// Stand-in for the Huawei HMS push message.
package com.huawei.hms.push;

public class RemoteMessage {
}
