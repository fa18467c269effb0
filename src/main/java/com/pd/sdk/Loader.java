package com.pd.sdk;

import java.io.Closeable;
import java.io.IOException;

/**
 * An object that can load an object from some source.
 */
public interface Loader<T> extends Closeable {

    /**
     * Loads the object.
     */
    T load() throws IOException, InterruptedException;

    /** Cleans up any resources retained by the loader. */
    @Override
    void close();
}
