// Stand-in for NetEase QiYu customer service (not on Maven Central). No QiYu server can be had: the
// messages sent stay in memory, in the one session of this process, for the chat screen to show.
package com.qiyukf.unicorn.api.msg;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MessageService {
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static final List<UnicornMessageBuilder.TextMessage> sent = new ArrayList<>();

    static String sessionId() {
        return SESSION_ID;
    }

    public static synchronized void sendMessage(UnicornMessageBuilder.TextMessage message) {
        sent.add(message);
    }

    public static synchronized List<UnicornMessageBuilder.TextMessage> getMessages() {
        return new ArrayList<>(sent);
    }
}
