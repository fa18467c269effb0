/*
 * Result event that holds body text gathered in chunks, reports it trimmed, and prints it with the
 * locator's line and column.
 */
package com.app.sdk;

import org.xml.sax.Locator;

public class BodyTextEvent extends ResultData {
    private String text;

    public BodyTextEvent(String text, Locator locator) {
        super(null, null, null, locator);
        this.text = text;
    }

    public String getText() {
        String s = this.text;
        // Stored text stays untrimmed while chunks are appended; trimming happens only here, and
        // null comes back as null.
        return s != null ? s.trim() : s;
    }

    public void appendText(String chunk) {
        this.text += chunk;
    }

    @Override
    public String toString() {
        return "BodyEvent(" + getText() + ")" + this.locator.getLineNumber() + "," + this.locator.getColumnNumber();
    }
}
