/*
 * Gson type token for a list of plain objects that also carries the MessageQueryCallback that
 * builds and uses it.
 */
package com.solneria.im;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MessageListTypeToken extends TypeToken<List<Object>> {
    public final MessageQueryCallback queryCallback;

    public MessageListTypeToken(MessageQueryCallback callback) {
        super();
        this.queryCallback = callback;
    }
}
