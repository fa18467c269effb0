/*
 * Declares three short constants with the values 1, 2 and 3.
 */
package com.app.sdk;

public class ResultCodes2 {
	public static final short TYPE_ONE = 1;
	public static final short TYPE_TWO = 2;
	public static final short TYPE_THREE = 3;
}
