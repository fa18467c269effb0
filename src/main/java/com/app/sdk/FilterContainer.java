/*
 * Defines how logback filters for events of type E are added, run, cleared and listed.
 */
package com.app.sdk;

import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

import java.util.List;

public interface FilterContainer<E> {

    void addFilter(Filter<E> filter);

    FilterReply doFilter(E event);

    void clearFilters();

    List<Filter<E>> getFilters();
}
