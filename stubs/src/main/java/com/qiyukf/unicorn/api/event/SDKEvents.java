// Stand-in for NetEase QiYu customer service (com.qiyukf, not on Maven Central): where the app hooks into the SDK's events.
package com.qiyukf.unicorn.api.event;

public class SDKEvents {
    public EventProcessFactory eventProcessFactory;
}
