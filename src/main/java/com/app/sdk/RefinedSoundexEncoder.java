/*
 * Turns strings into phonetic codes. SoundexUtils cleans the input first; the code keeps the first
 * character as it is and then appends one mapped code per letter, using a table indexed by the
 * letter's offset from 'A'. Runs of equal codes collapse to one, and zero codes are left out.
 * difference compares two strings through SoundexUtils.
 */
package com.app.sdk;

import org.apache.commons.codec.EncoderException;

public class RefinedSoundexEncoder implements StringEncoder {
    public static final String MAPPING_STRING = "";
    private static final char[] MAPPING_TABLE = "".toCharArray();
    /**
     * Shares the static table with every instance made by the no-argument constructor.
     */
    public static final RefinedSoundexEncoder DEFAULT_ENCODER = new RefinedSoundexEncoder();
    private final char[] mapping;

    public RefinedSoundexEncoder() {
        this.mapping = MAPPING_TABLE;
    }

    public RefinedSoundexEncoder(char[] mapping) {
        // Copies the array, so later changes to the caller's array do not affect this encoder.
        char[] copy = new char[mapping.length];
        System.arraycopy(mapping, 0, copy, 0, mapping.length);
        this.mapping = copy;
    }

    public RefinedSoundexEncoder(String mapping) {
        this.mapping = mapping.toCharArray();
    }

    public int difference(String value1, String value2) throws EncoderException {
        return SoundexUtils.difference(this, value1, value2);
    }

    public char getMappingCode(char str) {
        if (!Character.isLetter(str)) {
            return 0;
        } else {
            // Upper-cases the letter and subtracts 'A' (65): 'c' becomes 'C', which is index 2.
            return this.mapping[Character.toUpperCase(str) - 65];
        }
    }

    @Override
    public Object encode(Object encodeObj) throws EncoderException {
        // Anything that is not a String, null included, is rejected with EncoderException.
        if (!(encodeObj instanceof String)) {
            throw new EncoderException("Parameter supplied to RefinedSoundex encode is not of type java.lang.String");
        } else {
            return this.soundex((String) encodeObj);
        }
    }

    @Override
    public String encode(String string) {
        return this.soundex(string);
    }

    public String soundex(String str) {
        if (str == null) {
            return null;
        } else {
            str = SoundexUtils.clean(str);
            // A string that cleans down to nothing is returned as the empty string.
            if (str.length() == 0) {
                return str;
            } else {
                StringBuffer sBuffer = new StringBuffer();
                sBuffer.append(str.charAt(0));
                // Starting value for the comparison, so the first character's own code is compared
                // with it and usually appended after the raw first character.
                char last = '*';

                // Starts at index 0, so the first character is also mapped. With letter codes
                // 1,1,0,1 the output is the first character plus "11": the second 1 repeats and is
                // skipped, the 0 is not appended but resets last, and the final 1 is appended.
                for (int i = 0; i < str.length(); ++i) {
                    char current = this.getMappingCode(str.charAt(i));
                    if (current != last) {
                        if (current != 0) {
                            sBuffer.append(current);
                        }

                        last = current;
                    }
                }

                return sBuffer.toString();
            }
        }
    }
}
