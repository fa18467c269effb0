package com.app.sdk;

import ch.qos.logback.core.Layout;
import ch.qos.logback.core.encoder.Encoder;
import ch.qos.logback.core.UnsynchronizedAppenderBase;
import ch.qos.logback.core.encoder.LayoutWrappingEncoder;
import ch.qos.logback.core.spi.DeferredProcessingAware;
import ch.qos.logback.core.status.ErrorStatus;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Writes each encoded event to a single OutputStream. Writes, stream replacement and stop all go
 * through the reentrant lock, because closeOutputStream and writeHeader take it again from inside
 * stop and setOutputStream.
 */
public class OutputStreamAppender<E> extends UnsynchronizedAppenderBase<E> {

  public Encoder<E> encoder;

  private OutputStream outputStream;

  /**
   * All synchronization in this class is done via the lock object.
   */
  public final ReentrantLock lock = new ReentrantLock(false);

  private boolean immediateFlush = true;

  /**
   * The appender starts only when both an encoder and an output stream are set. Otherwise one
   * error is reported per missing part and it stays stopped.
   */
  @Override
  public void start() {
    int errors = 0;
    if (this.encoder == null) {
      addStatus(new ErrorStatus("No encoder set for the appender named \"" + name + "\".", this));
      errors++;
    }

    if (this.outputStream == null) {
      addStatus(new ErrorStatus("No output stream set for the appender named \"" + name + "\".", this));
      errors++;
    }
    // only error free appenders should be activated
    if (errors == 0) {
      super.start();
    }
  }

  @Override
  public void stop() {
    // The footer and close run under the lock, so they cannot interleave with a write in progress.
    lock.lock();
    try {
      closeOutputStream();
      super.stop();
    } finally {
      lock.unlock();
    }
  }

  @Override
  public void append(E event) {
    if (!isStarted()) {
      return;
    }
    subAppend(event);
  }

  public void writeOut(E event) throws IOException {
    writeBytes(this.encoder.encode(event));
  }

  private void writeBytes(byte[] byteArray) throws IOException {
    // Null or empty encodings are skipped without taking the lock or flushing.
    if (byteArray == null || byteArray.length == 0) {
      return;
    }

    lock.lock();
    try {
      this.outputStream.write(byteArray);
      // With immediateFlush, each event reaches the stream before the lock is released. Otherwise
      // flushing is left to the stream.
      if (immediateFlush) {
        this.outputStream.flush();
      }
    } finally {
      lock.unlock();
    }
  }

  public void setEncoder(Encoder<E> encoder) {
    this.encoder = encoder;
  }

  public void subAppend(E event) {
    if (!isStarted()) {
      return;
    }
    // Any IOException stops the appender. Later appends then return early until it is started
    // again.
    try {
      if (event instanceof DeferredProcessingAware) {
        ((DeferredProcessingAware) event).prepareForDeferredProcessing();
      }
      writeBytes(this.encoder.encode(event));
    } catch (IOException ioe) {
      // as soon as an exception occurs, move to non-started state
      // and add a single ErrorStatus to the SM.
      this.started = false;
      addStatus(new ErrorStatus("IO failure in appender", this, ioe));
    }
  }

  /**
   * This method is called by {@link #setOutputStream} method.
   */
  public void writeHeader() {
    if (this.encoder != null) {
      if (this.outputStream != null) {
        try {
          writeBytes(this.encoder.headerBytes());
        } catch (IOException ioe) {
          // A failed header write also stops the appender.
          this.started = false;
          addStatus(new ErrorStatus("Failed to initialize encoder for" + " appender named [" + name + "].", this, ioe));
        }
      }
    }
  }

  /**
   * This method is called by {@link #closeOutputStream} method.
   */
  public void writeFooter() {
    if (this.encoder != null) {
      if (this.outputStream != null) {
        try {
          writeBytes(this.encoder.footerBytes());
        } catch (IOException ioe) {
          this.started = false;
          addStatus(new ErrorStatus("Failed to write footer for appender named [" + name + "].", this, ioe));
        }
      }
    }
  }

  public void setLayout(Layout<E> layout) {
    addWarn("This appender no longer admits a layout as a sub-component, set an encoder instead.");
    addWarn("To ensure compatibility, wrapping your layout in LayoutWrappingEncoder.");
    addWarn("See also http://logback.qos.ch/codes.html#layoutInsteadOfEncoder for details");
    LayoutWrappingEncoder<E> lwe = new LayoutWrappingEncoder<E>();
    lwe.setLayout(layout);
    lwe.setContext(context);
    // Replaces any encoder already set.
    this.encoder = lwe;
  }

  /**
   * Close the underlying {@link OutputStream}.
   */
  public void closeOutputStream() {
    if (this.outputStream != null) {
      try {
        // before closing we have to output out layout's footer
        writeFooter();
        // The footer goes out before close. The field is cleared only after a successful close.
        this.outputStream.close();
        this.outputStream = null;
      } catch (IOException e) {
        addStatus(new ErrorStatus("Could not close output stream for OutputStreamAppender.", this, e));
      }
    }
  }

  /**
   * <p>
   * Sets the @link {@link OutputStream} where the log output will go.
   * </p>
   * The specified {@link OutputStream} must be opened by the user and be
   * writable. The <code>OutputStream</code> will be closed when the appender
   * instance is closed.
   *
   */
  public void setOutputStream(OutputStream outputStream) {
    // Closing the old stream, swapping in the new one and writing its header happen as one step
    // with respect to writes.
    lock.lock();
    try {
      // close any previously opened output stream
      closeOutputStream();
      this.outputStream = outputStream;
      // The new stream is kept even without an encoder, but no header is written for it.
      if (encoder == null) {
        addWarn("Encoder has not been set. Cannot invoke its init method.");
        return;
      }
      writeHeader();
    } finally {
      lock.unlock();
    }
  }

  /**
   * Returns the current value of the <b>ImmediateFlush</b> option.
   */
  public boolean isImmediateFlush() {
    return immediateFlush;
  }

  /**
   * If the <b>ImmediateFlush</b> option is set to <code>true</code>,
   * the appender will flush at the end of each write. This is the default
   * behavior. If the option is set to<code>false</code>, then the underlying
   * stream can defer writing to physical medium to a later time.
   */
  public void setImmediateFlush(boolean immediateFlush) {
    this.immediateFlush = immediateFlush;
  }

  public OutputStream getOutputStream() {
    return outputStream;
  }

  public Encoder<E> getEncoder() {
    return encoder;
  }
}
