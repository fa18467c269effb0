/*
 * Logback encoder that stores a pattern string and a flag for writing the pattern as a header.
 * setLayout always throws, so configuration cannot replace the layout. The deprecated
 * presentation-header accessors read and write the same flag as the current ones.
 */
package com.app.sdk;

import ch.qos.logback.core.Layout;
import ch.qos.logback.core.encoder.Encoder;
import ch.qos.logback.core.encoder.LayoutWrappingEncoder;

public class PatternLayoutEncoder<E> extends LayoutWrappingEncoder<E> {
    /**
     * Only stored here; public, so it can also be set without setPattern.
     */
    public String pattern;
    /**
     * Starts false, so no pattern header is written unless enabled.
     */
    public boolean outputPatternAsHeader = false;

    public String getPattern() {
        return pattern;
    }

    /**
     * Not supported
     */
    @Override
    public void setLayout(Layout<E> layout) {
        // Any call, including one from configuration, ends in this exception naming the runtime
        // class.
        throw new UnsupportedOperationException("one cannot set the layout of "
                + getClass().getName());
    }

    public void setOutputPatternAsHeader(boolean outputPatternAsHeader) {
        this.outputPatternAsHeader = outputPatternAsHeader;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public boolean isOutputPatternAsHeader() {
        return outputPatternAsHeader;
    }

    /**
     * Old name of {@link #setOutputPatternAsHeader(boolean)}; logs a deprecation warning.
     */
    public void setOutputPatternAsPresentationHeader(boolean outputPatternAsHeader) {
        // The warning goes to logback's status system and the value is still applied afterwards.
        addWarn("[outputPatternAsPresentationHeader] property is deprecated. Please use [outputPatternAsHeader] option instead.");
        this.outputPatternAsHeader = outputPatternAsHeader;
    }

    /**
     * Old name of {@link #isOutputPatternAsHeader()}.
     */
    public boolean isOutputPatternAsPresentationHeader() {
        // Same field as isOutputPatternAsHeader.
        return outputPatternAsHeader;
    }
}
