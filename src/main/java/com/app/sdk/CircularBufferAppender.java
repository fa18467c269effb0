/*
 * Appender holding events in a CircularBuffer of maxSize slots; the buffer exists only between
 * start and stop, so get, append and size return null, do nothing or return 0 while stopped.
 */
package com.app.sdk;

public class CircularBufferAppender<E> extends BaseAppender<E> {

    public CircularBuffer<E> buffer;

    /**
     * Read only by start, so a new value takes effect at the next start.
     */
    public int maxSize = 512;

    /**
     * Get the object at the given index.
     */
    public E get(int i) {
        if (!isStarted()) {
            return null;
        }
        return buffer.get(i);
    }

    @Override
    public void append(E eventObject) {
        if (!isStarted()) {
            return;
        }
        buffer.add(eventObject);
    }


    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Needs a started appender, since the buffer is null before start and after stop.
     */
    public void clearBuffer() {
        buffer.clear();
    }

    public int size() {
        if (!isStarted()) {
            return 0;
        }
        return buffer.getSize();
    }

    @Override
    public void start() {
        buffer = new CircularBuffer<E>(maxSize);
        super.start();
    }

    @Override
    public void stop() {
        buffer = null;
        super.stop();
    }
}
