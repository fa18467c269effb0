/*
 * Keeps at most capacity elements in a ring array: add overwrites the oldest entry once full, and
 * remove takes from the oldest end. Logical index i lives in slot (start + i) % capacity, so get
 * and toList return elements oldest first.
 */
package com.app.sdk;

import java.util.ArrayList;
import java.util.List;

public class CircularBuffer<E> {
    /**
     * Slot of the oldest element; end is the slot the next add writes, and the two are equal
     * whenever the buffer is empty or full.
     */
    public int start;
    public int end;
    public int size;
    public int capacity;

    public CircularBuffer(int maxSize) throws IllegalArgumentException {
        if (maxSize < 1) {
            throw new IllegalArgumentException("The maxSize argument (" + maxSize + ") is not a positive integer.");
        } else {
            this.initialize(maxSize);
        }
    }

    public CircularBuffer(CircularBuffer<E> other) {
        this.capacity = other.capacity;
        this.elements = (E[]) new Object[this.capacity];
        // The copy gets its own array, but the element references are shared with the source
        // buffer.
        System.arraycopy(other.elements, 0, this.elements, 0, this.capacity);
        this.end = other.end;
        this.start = other.start;
        this.size = other.size;
    }

    private void initialize(int maxSize) {
        this.capacity = maxSize;
        this.elements = (E[]) new Object[maxSize];
        this.start = 0;
        this.end = 0;
        this.size = 0;
    }

    public E[] elements;

    public void resize(int newCapacity) {
        if (newCapacity < 0) {
            throw new IllegalArgumentException("Negative array size [" + newCapacity + "] not allowed.");
        } else if (newCapacity != this.capacity) {
            Object[] newElements = new Object[newCapacity];
            // Shrinking keeps the oldest elements: capacity 4 holding 3 items from start 2 copies
            // slots 2, 3 and 0, so resizing to 2 keeps only slots 2 and 3.
            int kept = newCapacity < this.size ? newCapacity : this.size;

            // copy the oldest elements first, following the ring order
            for (int i = 0; i < kept; ++i) {
                newElements[i] = this.elements[this.start];
                this.elements[this.start] = null;
                ++this.start;
                if (this.start == this.capacity) {
                    this.start = 0;
                }
            }

            this.elements = (E[]) newElements;
            this.start = 0;
            this.size = kept;
            this.capacity = newCapacity;
            // A full new array wraps the next write slot to 0, matching start.
            if (kept == newCapacity) {
                this.end = 0;
            } else {
                this.end = kept;
            }

        }
    }

    public void add(E element) {
        this.elements[this.end] = element;
        ++this.end;
        if (this.end == this.capacity) {
            this.end = 0;
        }

        // Once full, the write above replaced the oldest element, so start advances instead of
        // size.
        if (this.size < this.capacity) {
            ++this.size;
        } else {
            ++this.start;
            if (this.start == this.capacity) {
                this.start = 0;
            }
        }

    }

    public List<E> toList() {
        List<E> list = new ArrayList<>();

        for (int i = 0; i < this.getSize(); i++) {
            E object = this.get(i);
            list.add(object);
        }

        return list;
    }

    public void clear() {
        this.initialize(this.capacity);
    }

    public E remove() {
        Object removed = null;
        if (this.size > 0) {
            --this.size;
            removed = this.elements[this.start];
            this.elements[this.start] = null;
            ++this.start;
            if (this.start == this.capacity) {
                this.start = 0;
            }
        }

        return (E) removed;
    }

    public int getMaxSize() {
        return this.capacity;
    }

    public E get(int index) {
        // An out-of-range index, including any index on an empty buffer, yields null rather than
        // throwing.
        return index >= 0 && index < this.size ? this.elements[(this.start + index) % this.capacity] : null;
    }

    public int getSize() {
        return this.size;
    }
}
