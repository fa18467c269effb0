/*
 * Provides an abstract logback turbo-filter base that holds the replies for matched and unmatched
 * events, both NEUTRAL by default, settable from configuration strings.
 */
package com.app.sdk;

import ch.qos.logback.classic.turbo.TurboFilter;
import ch.qos.logback.core.spi.FilterReply;

/**
 * 描述:	过滤直接返回类
 */

public abstract class ReplyFilter extends TurboFilter {

    public FilterReply onMatch = FilterReply.NEUTRAL;
    public FilterReply onMismatch = FilterReply.NEUTRAL;

    /**
     * Matching is exact and case-sensitive: "deny", null or any unknown string leaves the current
     * value unchanged. setOnMatch follows the same rule.
     */
    public final void setOnMismatch(String value) {
        if("NEUTRAL".equals(value)) {
            this.onMismatch = FilterReply.NEUTRAL;
        } else if("ACCEPT".equals(value)) {
            this.onMismatch = FilterReply.ACCEPT;
        } else if("DENY".equals(value)) {
            this.onMismatch = FilterReply.DENY;
        }

    }

    public final void setOnMatch(String value) {
        if("NEUTRAL".equals(value)) {
            this.onMatch = FilterReply.NEUTRAL;
        } else if("ACCEPT".equals(value)) {
            this.onMatch = FilterReply.ACCEPT;
        } else if("DENY".equals(value)) {
            this.onMatch = FilterReply.DENY;
        }

    }

    public ReplyFilter() {
    }

}
