/*
 * Turns a value of type E into text and reports its own name.
 */
package com.app.sdk;

public interface EnumDescriber<E> extends Component {
    String describe(E e);

    String getName();
}
