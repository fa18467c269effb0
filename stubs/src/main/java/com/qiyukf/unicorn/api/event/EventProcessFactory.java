// Stand-in for NetEase QiYu customer service (com.qiyukf, not on Maven Central): gives the handler of an event type.
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {
    UnicornEventBase eventOf(int eventType);
}
