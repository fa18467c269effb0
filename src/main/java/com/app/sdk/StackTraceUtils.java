/*
 * Trims a throwable's stack trace so it starts just after the logging framework's own frames,
 * leaving the frames that show where logging was called.
 */
package com.app.sdk;

import java.util.List;

public class StackTraceUtils {

    public static final int INVALID_INDEX = -1;
    public static final String UNKNOWN = "?";
    public static final String UNKNOWN_ELEMENT_PREFIX = UNKNOWN + "#" + UNKNOWN + ":" + UNKNOWN + LogConstants.LOCATION_SUFFIX;

    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    private static final String LOG4J_CATEGORY_NAME = "org.apache.log4j.Category";
    private static final String SLF4J_LOGGER_NAME = "org.slf4j.Logger";


    public static StackTraceElement[] trimStackTrace(Throwable t, String loggerClassName, int traceDepth,
                                                     List<String> ignoredStackTracePrefixes) {
        if (t == null) {
            return null;
        }
        int start = INVALID_INDEX;
        final StackTraceElement[] stackTrace = t.getStackTrace();
        // Only the first contiguous run of internal frames counts: start moves past each internal
        // frame, and the loop stops at the first non-internal frame after that run. For frames
        // [Log, Log, App.a, App.b, Log], start ends at 2.
        for (int i = 0; i < stackTrace.length; ++i) {
            final StackTraceElement stackTraceElement = stackTrace[i];
            if (isInternalClass(stackTraceElement.getClassName(), loggerClassName, ignoredStackTracePrefixes)) {
                start = i + 1;
            } else if (start != INVALID_INDEX) {
                break;
            }
        }

        // When no internal frame is found, an empty array is returned instead of the full trace.
        if (start == INVALID_INDEX) {
            return EMPTY_STACK_TRACE;
        }

        int remNbStackTraceElement = stackTrace.length - start;
        // Copies at most traceDepth frames; with start 2, five frames and traceDepth 1, only App.a
        // is kept.
        int length = (traceDepth < remNbStackTraceElement) ? traceDepth : remNbStackTraceElement;
        StackTraceElement[] trimmedStackTrace = new StackTraceElement[length];
        for (int i = 0; i < length; ++i) {
            trimmedStackTrace[i] = stackTrace[start++];
        }
        return trimmedStackTrace;
    }

    public static boolean isInternalClass(String className, String loggerClassName, List<String> prefixes) {
        // The logger class and log4j Category must match exactly, while the SLF4J name and the
        // supplied prefixes match as prefixes, so org.slf4j.LoggerFactory also counts.
        return className.equals(loggerClassName) ||
                className.equals(LOG4J_CATEGORY_NAME) ||
                className.startsWith(SLF4J_LOGGER_NAME) ||
                startsWithAny(className, prefixes);
    }

    private static boolean startsWithAny(String fqcn, List<String> prefixes) {
        if (prefixes == null) {
            return false;
        }
        for (String prefix : prefixes) {
            if (fqcn.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static StackTraceElement unknownStackTraceElement() {
        return new StackTraceElement(UNKNOWN, UNKNOWN, UNKNOWN, -1);
    }
}
