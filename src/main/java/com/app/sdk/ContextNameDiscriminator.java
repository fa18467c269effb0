/*
 * Discriminator for log sifting whose key is always contextName; configuration may set only the
 * fallback value, and any attempt to change the key is refused.
 */
package com.app.sdk;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.sift.AbstractDiscriminator;

/**
 * 基本鉴别器·实现类, 该类依据{@link ILoggingEvent}的日志上下文名称进行鉴别。
 * <p>
 * 名称不为{@code null}时直接使用该名称;
 * 否则将使用{@link #contextName}代替。
 *
 */
public class ContextNameDiscriminator extends AbstractDiscriminator<ILoggingEvent> {
    private static final String CONTEXT_NAME_KEY = "contextName";
    private String contextName;

    @Override
    public String getKey() {
        return CONTEXT_NAME_KEY;
    }

    public String getContextName() {
        return contextName;
    }

    public void setContextName(String defaultValue) {
        this.contextName = defaultValue;
    }

    public void setKey(String key) {
        // Throws on every call, so getKey keeps returning the fixed key.
        throw new UnsupportedOperationException("Key cannot be set. Using fixed key " + CONTEXT_NAME_KEY);
    }

    @Override
    public String getDiscriminatingValue(ILoggingEvent event) {
        String contextName = event.getLoggerContextVO().getName();
        // E.g. a null context name with a configured fallback of main yields main; with no
        // fallback set it yields null.
        if (contextName == null) {
            return this.contextName;
        } else {
            return contextName;
        }
    }

}
