/*
 * Holds three shared ParamSet constants, each built from three hexadecimal BigInteger values and a
 * true flag, and created once when the class is initialised.
 */
package com.app.sdk;

import java.math.BigInteger;

public class CurveParamSets {

	public static final ParamSet primaryParams = new ParamSet(new BigInteger("",16), new BigInteger("",16), new BigInteger("",16), true);
	public static final ParamSet secondaryParams = new ParamSet(new BigInteger("",16), new BigInteger("",16), new BigInteger("",16), true);
	public static final ParamSet tertiaryParams = new ParamSet(new BigInteger("",16), new BigInteger("",16), new BigInteger("",16), true);
}
