/*
 * Reader that exposes a segment count and opens a nested stream by index.
 */
package com.app.sdk;

import java.io.IOException;

public interface ChunkedReader extends Encodable, Loadable {
    Encodable getNestedStream(int i, boolean z) throws IOException;

    int getSegmentCount();
}
