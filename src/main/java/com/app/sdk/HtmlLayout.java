/*
 * Renders each log record as one HTML table row. A header step runs first. The row's class joins
 * the lowercased level with an odd or even marker, and each converter in the chain from head adds
 * one escaped cell. When the record carries a throwable proxy, the throwable renderer appends
 * after the row. The layout starts only if a renderer is set.
 */
package com.app.sdk;

import ch.qos.logback.classic.html.DefaultThrowableRenderer;
import ch.qos.logback.core.LayoutBase;
import ch.qos.logback.core.pattern.Converter;
import ch.qos.logback.core.pattern.PostCompileProcessor;

import java.util.Locale;
import java.util.Map;

public class HtmlLayout extends LayoutBase<LogRecord> {

    /**
     * Default conversion pattern, giving date, thread, level, logger, MDC and message columns.
     */
    public static final String DEFAULT_PATTERN = "%date%thread%level%logger%mdc%msg";

    public ThrowableRenderer<LogRecord> throwableRenderer;

    public HtmlLayout() {
        this.pattern = DEFAULT_PATTERN;
        this.throwableRenderer = new DefaultThrowableRenderer();
        this.postCompileProcessor = new PostCompileProcessor();
    }

    private void appendCell(StringBuilder buf, Converter<LogRecord> c, LogRecord event) {
        buf.append("<td class=\"");
        buf.append(getCssClass(c));
        buf.append("\">");
        // Converter output is HTML-escaped so that message text cannot break the table markup.
        buf.append(HtmlEscaper.escape(c.convert(event)));
        buf.append("</td>" + LogConstants.LINE_SEPARATOR);
    }

    @Override
    public String getCssClass(Converter<LogRecord> converter) {
        // An MDC column takes its key as its CSS class, or MDC when the converter has no key.
        if (converter instanceof MdcConverter) {
            String key = ((MdcConverter) converter).getKey();
            return key != null ? key : "MDC";
        }
        return super.getCssClass(converter);
    }

    @Override
    public Map<String, String> getDefaultConverterMap() {
        return DefaultConverters.CONVERTER_MAP;
    }

    public ThrowableRenderer<LogRecord> getThrowableRenderer() {
        return this.throwableRenderer;
    }

    @Override
    public String doLayout(LogRecord record) {
        StringBuilder builder = new StringBuilder();

        writeHeader(builder);

        // Row parity comes from the post-increment: a counter value of 0 gives an even row and 1
        // gives an odd row, so the stripes alternate.
        boolean odd = (counter++ & 1) != 0;
        // Locale.US keeps the class name stable under locales with other case rules, so WARN
        // always becomes warn.
        String level = record.getLevel().toString().toLowerCase(Locale.US);

        builder.append(LogConstants.LINE_SEPARATOR);
        builder.append("<tr class=\"");
        builder.append(level);
        builder.append(odd ? " odd\">" : " even\">");
        builder.append(LogConstants.LINE_SEPARATOR);

        Converter<LogRecord> c = this.head;
        while (c != null) {
            appendCell(builder, c, record);
            c = c.getNext();
        }

        builder.append("</tr>");
        builder.append(LogConstants.LINE_SEPARATOR);

        if (record.getThrowableProxy() != null) {
            this.throwableRenderer.render(builder, record);
        }

        return builder.toString();
    }

    public void setThrowableRenderer(ThrowableRenderer<LogRecord> throwableRenderer) {
        this.throwableRenderer = throwableRenderer;
    }

    @Override
    public void start() {
        // Without a renderer the error is recorded and super.start is skipped, so the layout stays
        // stopped.
        boolean failed = this.throwableRenderer == null;
        if (failed) {
            addError("ThrowableRender cannot be null.");
        }

        if (!failed) {
            super.start();
        }
    }
}
