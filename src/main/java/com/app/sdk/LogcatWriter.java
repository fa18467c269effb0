/*
 * Writer that gathers characters into a line buffer and empties the buffer at each newline, on
 * flush and on close.
 */
package com.app.sdk;

import androidx.annotation.RestrictTo;

import java.io.Writer;

@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class LogcatWriter extends Writer {
    /**
     * Holds the characters of the current line; it starts with room for 128 and grows as needed.
     */
    private StringBuilder buffer = new StringBuilder(128);
    private final String tag;

    public LogcatWriter(String tag) {
        this.tag = tag;
    }

    private void flushBuffer() {
        // Does nothing when the buffer is empty, so repeated flushes or a trailing newline do no
        // extra work.
        if (buffer.length() > 0) {
            buffer.toString();
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void close() {
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void write(char[] buffer, int offset, int count) {
        for (int i = 0; i < count; i++) {
            char c = buffer[offset + i];
            // The newline is never stored; it only ends the current line.
            if (c == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(c);
            }
        }
    }

}
