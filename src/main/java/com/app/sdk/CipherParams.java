/*
 * Holds five string parameters and a version, and caches half the first string's length when
 * constructed. Callers use isValid to decide whether the set is usable before reading the values
 * through the getters.
 */
package com.app.sdk;

import android.text.TextUtils;

public class CipherParams {
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;
    private final String fifth;
    private final int version;
    private int halfLength;

    public CipherParams(String first, String second, String third, String fourth, String fifth, int version) {
        // Stays 0 when first is null. For a first value of length 7, integer division gives 3.
        this.halfLength = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.version = version;
        if (first != null) {
            this.halfLength = first.length() / 2;
        }
    }

    // The first three values must be non-empty, of equal and even length.
    public boolean isValid() {
        // The fourth value must also be non-empty.
        if (TextUtils.isEmpty(this.first) || TextUtils.isEmpty(this.second) || TextUtils.isEmpty(this.third) || TextUtils.isEmpty(this.fourth)) {
            return false;
        }
        // halfLength * 2 equals the first value's length only when that length is even: length 7
        // gives 3 * 2 = 6, so validation fails.
        if (this.first.length() != this.second.length() || this.second.length() != this.third.length() || this.third.length() != this.halfLength * 2) {
            return false;
        }
        if (this.version < 0) {
            return false;
        }
        // Reached only when the version is non-negative, so the result then depends only on fifth
        // being non-empty.
        return !TextUtils.isEmpty(this.fifth);
    }

    public String getFirst() {
        return this.first;
    }

    public String getSecond() {
        return this.second;
    }

    public String getThird() {
        return this.third;
    }

    public String getFifth() {
        return this.fifth;
    }

    public String getFourth() {
        return this.fourth;
    }

    public int getVersion() {
        return this.version;
    }

    public int getHalfLength() {
        return this.halfLength;
    }
}
