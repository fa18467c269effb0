// Stand-in for NetEase QiYu customer service (com.qiyukf, not on Maven Central): a handler of one kind of SDK event.
package com.qiyukf.unicorn.api.event;

public interface UnicornEventBase {
}
