/*
 * Stores the FilterReply a logback filter returns on a match and on a mismatch. Both start as
 * NEUTRAL, which leaves the decision to later filters, and the final accessors read and write the
 * same public fields.
 */
package com.app.sdk;

import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

public abstract class AbstractMatcherFilter<E> extends Filter<E> {
    public FilterReply onMatch = FilterReply.NEUTRAL;
    public FilterReply onMismatch = FilterReply.NEUTRAL;

    public final FilterReply getOnMatch() {
        return onMatch;
    }

    public final FilterReply getOnMismatch() {
        return onMismatch;
    }

    public final void setOnMatch(FilterReply reply) {
        this.onMatch = reply;
    }

    public final void setOnMismatch(FilterReply reply) {
        this.onMismatch = reply;
    }

}
