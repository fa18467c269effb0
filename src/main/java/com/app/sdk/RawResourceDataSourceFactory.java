/*
 * Builds ExoPlayer data sources that read Android raw resources, all sharing the context given at
 * construction.
 */
package com.app.sdk;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

public class RawResourceDataSourceFactory implements DataSource.Factory {
    /**
     * Kept for the factory's lifetime and passed to every source.
     */
    private final Context context;

    public RawResourceDataSourceFactory(Context context) {
        this.context = context;
    }

    @Override
    public DataSource createDataSource() {
        // Each call gives a new source.
        return new RawResourceDataSource(context);
    }
}
