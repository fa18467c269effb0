package com.app.sdk;

/**
 * Implementations decide a match from an event, regex and marker.
 */
public interface ValueMatcher extends MatcherComponent {

    /**
     * Returns whether the given values match.
     */
    boolean matches(Object event, String regex, Object marker);

}
