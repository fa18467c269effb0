// Stand-in for NetEase QiYu customer service (not on Maven Central): builds the messages of the current
// session.
package com.qiyukf.unicorn.api.msg;

public class UnicornMessageBuilder {
    public static TextMessage buildTextMessage(String sessionId, String text) {
        return new TextMessage(sessionId, text);
    }

    public static String getSessionId() {
        return MessageService.sessionId();
    }

    public static class TextMessage {
        public final String sessionId;
        public final String text;

        TextMessage(String sessionId, String text) {
            this.sessionId = sessionId;
            this.text = text;
        }
    }
}
