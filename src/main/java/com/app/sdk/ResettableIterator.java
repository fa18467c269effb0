/*
 * Extends the raw Iterator with rewind and release operations.
 */
package com.app.sdk;

import java.util.Iterator;

public interface ResettableIterator extends Iterator {
   void rewind();

   void release();
}
