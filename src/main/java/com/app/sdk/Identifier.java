/*
 * A keyed value that is further addressed by a namespace and a path.
 */
package com.app.sdk;

public interface Identifier extends KeyedValue {
    @Override
    ValueType getType();

    String getNamespace();

    String getPath();

    @Override
    String getValue();
}
