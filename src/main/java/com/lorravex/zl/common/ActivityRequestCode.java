/*
 * Sixteen distinct int constants, numbered consecutively from 10001 to 10016, for callers that
 * need separate request codes they can match against later.
 */
package com.lorravex.zl.common;

public class ActivityRequestCode {

    /**
     * Each value is the previous one plus one. A new constant should continue past 10016 so that
     * all of them stay distinct.
     */
    public static final int firstRequest = 10001;
    public static final int secondRequest = 10002;
    public static final int thirdRequest = 10003;
    public static final int fourthRequest = 10004;
    public static final int fifthRequest = 10005;
    public static final int sixthRequest = 10006;
    public static final int seventhRequest = 10007;
    public static final int eighthRequest = 10008;
    public static final int ninthRequest = 10009;
    public static final int tenthRequest = 10010;
    public static final int eleventhRequest = 10011;
    public static final int twelfthRequest = 10012;
    public static final int thirteenthRequest = 10013;
    public static final int fourteenthRequest = 10014;
    public static final int fifteenthRequest = 10015;
    public static final int sixteenthRequest = 10016;

}
