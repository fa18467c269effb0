/*
 * One node in a chain from a JSON value back to the root, holding the value, its key in the parent
 * and an optional target type. getPath rebuilds the path text by walking the parents.
 */
package com.app.sdk;

import java.lang.reflect.Type;

public class JsonPathNode {

    private final JsonPathNode parent;

    private final Object key;

    private Object value;

    private Type type;

    public JsonPathNode(JsonPathNode parent, Object value, Object key) {
        this.parent = parent;
        this.value = value;
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public JsonPathNode getParent() {
        return parent;
    }

    /**
     * Integer keys render as indexes and other keys as dotted names: the root, then key items,
     * then key 0 gives $.items[0].
     */
    public String getPath() {
        if (parent == null) {
            return "$";
        } else {
            if (key instanceof Integer) {
                return parent.getPath() + "[" + key + "]";
            }

            return parent.getPath() + "." + key;
        }
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return getPath();
    }
}
