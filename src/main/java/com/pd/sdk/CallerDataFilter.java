package com.pd.sdk;

public class CallerDataFilter extends RecordProcessor<LogRecord> {

  private static final KeyMapper<LogRecord> keyMapper = new LogRecordKeyMapper();

  /**
   * Off by default, so process does nothing until enabled.
   */
  private boolean callerData = false;

  @Override
  public KeyMapper<LogRecord> getKeyMapper() {
    return keyMapper;
  }

  @Override
  public void process(LogRecord event) {
    if(callerData) {
      // The result is discarded; the call is made only for its effect on the record.
      event.getCallerData();
    }
  }

  public void setCallerDataEnabled(boolean enableCallerData) {
    this.callerData = enableCallerData;
  }
}
