/*
 * Declares one operation that reads an InputStream into a ParseResult, which may throw
 * IOException.
 */
package com.app.sdk;

import java.io.IOException;
import java.io.InputStream;

public interface TypefaceParser {

    ParseResult parse(InputStream content) throws IOException;
}
