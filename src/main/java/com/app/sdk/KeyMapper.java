/*
 * Single-method contract that turns extra data of type E into a Serializable value.
 */
package com.app.sdk;

import java.io.Serializable;

public interface KeyMapper<E> {
    Serializable convert(E extraData);
}
