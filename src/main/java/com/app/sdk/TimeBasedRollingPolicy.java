/*
 * Contract for a time-driven logback trigger that exposes file names for the current and elapsed
 * periods, an archive remover, a settable clock and its host rolling policy.
 */
package com.app.sdk;

import ch.qos.logback.core.rolling.TriggeringPolicy;
import ch.qos.logback.core.rolling.helper.ArchiveRemover;

public interface TimeBasedRollingPolicy<E> extends TriggeringPolicy<E>, ContextAwareComponent {
    ArchiveRemover getArchiveRemover();

    String getCurrentPeriodsFileNameWithoutCompressionSuffix();

    long getCurrentTime();

    String getElapsedPeriodsFileName();

    void setCurrentTime(long currentTime);

    void setTimeBasedRollingPolicy(RollingPolicyHost<E> policy);
}
