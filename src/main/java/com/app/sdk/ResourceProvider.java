/*
 * Builds a Glide Transition from the data source and whether this is the first resource.
 */
package com.app.sdk;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.DataSource;

public interface ResourceProvider<R> {
    public Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
