/*
 * Logback socket appender that serializes logging events with logback's standard pre-serialization
 * transformer, and after setCallerDataEnabled(true) computes each event's caller data before
 * sending.
 */
package com.pd.sdk;

import ch.qos.logback.classic.net.LoggingEventPreSerializationTransformer;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.net.AbstractSocketAppender;
import ch.qos.logback.core.spi.PreSerializationTransformer;

public class CallerDataFilter extends AbstractSocketAppender<ILoggingEvent> {

  private static final PreSerializationTransformer<ILoggingEvent> keyMapper = new LoggingEventPreSerializationTransformer();

  /**
   * Off by default, so postProcessEvent does nothing until enabled.
   */
  private boolean callerData = false;

  @Override
  public PreSerializationTransformer<ILoggingEvent> getPST() {
    return keyMapper;
  }

  @Override
  public void postProcessEvent(ILoggingEvent event) {
    if(callerData) {
      // The result is discarded; the call makes the event compute its caller data before it is
      // serialized.
      event.getCallerData();
    }
  }

  public void setCallerDataEnabled(boolean enableCallerData) {
    this.callerData = enableCallerData;
  }
}
