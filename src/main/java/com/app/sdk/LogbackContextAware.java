/*
 * Narrows a context-aware helper to ConfigValue contexts. setContext accepts only a ConfigValue or
 * null and throws IllegalArgumentException for any other type, while setClassicContext and
 * getClassicContext set and read the same field typed as ConfigValue.
 */
package com.app.sdk;

public class LogbackContextAware extends ContextAwareSupport implements ClassicContextAware {
    @Override
    public void setClassicContext(ConfigValue altConfig) {
        super.setContext(altConfig);
    }

    public ConfigValue getClassicContext() {
        return (ConfigValue) this.context;
    }

    // 重写 setContext 方法，只接受 ConfigValue 类型或 null
    @Override
    public void setContext(LogContext context) {
        if (context instanceof ConfigValue || context == null) {
            super.setContext(context);
        } else {
            throw new IllegalArgumentException("LoggerContextAwareBase only accepts contexts of type c.l.classic.LoggerContext");
        }
    }
}
