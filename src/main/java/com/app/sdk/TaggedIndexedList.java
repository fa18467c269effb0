/*
 * Sized list with a tag, indexed lookup and reverse lookup of position.
 */
package com.app.sdk;

public interface TaggedIndexedList<T> {
    int indexOf(T t);

    T getItem(int i);

    String getTag();

    int size();
}
