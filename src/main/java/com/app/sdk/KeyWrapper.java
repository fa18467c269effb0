/*
 * Pairs a Glide cache Key with the validity flag kept by WrapperBase. Two wrappers match only when
 * both the flag and the key agree, and hashCode mixes the same two fields, so equal wrappers
 * always share a hash.
 */
package com.app.sdk;

import com.bumptech.glide.load.Key;

public class KeyWrapper extends WrapperBase {
    private Key key;

    public KeyWrapper(boolean valid, Key key) {
        super(valid);

        this.key = key;
    }

    public Key getKey() {
        return key;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and other types are unequal; the validity and the keys are compared, as in hashCode.
        if (!(obj instanceof KeyWrapper)) {
            return false;
        }

        KeyWrapper keyWrapper = (KeyWrapper) obj;
        if (isValid() != keyWrapper.isValid()) {
            return false;
        }

        Key object1 = key;
        Key object2 = keyWrapper.getKey();

        // Two null keys count as equal, which matches hashCode contributing 0 for a null key.
        if (object1 == null) {
            return (object2 == null);
        } else {
            return object1.equals(object2);
        }
    }

    @Override
    public int hashCode() {
        int result = 0;
        // An invalid wrapper flips the lowest bit: with a null key the hash is 0 when valid and 1
        // when invalid.
        result ^= (!isValid() ? 1 : 0);

        if (key != null) {
            result ^= key.hashCode();
        } else {
            result ^= 0;
        }

        return result;
    }
}
