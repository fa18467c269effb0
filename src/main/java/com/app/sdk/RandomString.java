/*
 * Builds a random string of the given length from letters and digits, minus any excluded
 * characters, drawing each character from a SecureRandom.
 */
package com.app.sdk;

import java.security.SecureRandom;

/**
 * Random letters and digits, leaving out the characters given (e.g. ones easy to confuse).
 */
public class RandomString {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final SecureRandom random = new SecureRandom();

    public String generate(int length, String excluded) {
        // The pool is rebuilt on each call; a null excluded keeps all 62 characters, and an empty
        // pool makes nextInt throw.
        StringBuilder chars = new StringBuilder();
        for (char c : ALPHABET.toCharArray()) {
            if (excluded == null || excluded.indexOf(c) < 0) {
                chars.append(c);
            }
        }
        // A length of 0 or less gives an empty string.
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            out.append(chars.charAt(random.nextInt(chars.length())));
        }
        return out.toString();
    }
}
