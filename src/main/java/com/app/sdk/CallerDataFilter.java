/*
 * Handles log records: while the enabled flag is set, each record is asked for its caller data,
 * and otherwise the record is left alone. One static key mapper is shared by all instances.
 */
package com.app.sdk;

public class CallerDataFilter extends SslServer<LogRecord> {
    private static final KeyMapper<LogRecord> factory = new LogRecordKeyMapper();
    private boolean enabled;

    @Override // com.app.sdk.SslServer
    public KeyMapper<LogRecord> getFactory() {
        return factory;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override // com.app.sdk.SslServer
    public void onEvent(LogRecord logRecord) {
        if (isEnabled()) {
            // The returned value is discarded. The call is made only so the record works out its
            // caller data before later handling.
            logRecord.getCallerData();
        }
    }
}
