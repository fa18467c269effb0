/*
 * Static factory methods, each building a new HashDigest implementation on every call, so callers
 * never share an instance through this class. VariableOutputDigest is given a size of 256 or 224,
 * and VariableSizeDigest a size of 256, 224, 384 or 512, passed straight to its constructor. The
 * class has no state and only delegates to those constructors.
 */
package com.app.sdk;

public final class PoolFactory {

    public static HashDigest createBasicDigest() {
        return new BasicDigest();
    }

    public static HashDigest createSimpleDigest() {
        return new SimpleDigest();
    }

    public static HashDigest createStandardDigest() {
        return new StandardDigest();
    }

    public static HashDigest createDefaultDigest() {
        return new DefaultDigest();
    }

    public static HashDigest createFullDigest() {
        return new FullDigest();
    }

    public static HashDigest createWideDigest() {
        return new WideDigest();
    }

    public static HashDigest createVariableOutputDigest256() {
        return new VariableOutputDigest(256);
    }

    public static HashDigest createVariableOutputDigest224() {
        return new VariableOutputDigest(224);
    }

    public static HashDigest createPool256() {
        return new VariableSizeDigest(256);
    }

    public static HashDigest createPool224() {
        return new VariableSizeDigest(224);
    }

    public static HashDigest createPool384() {
        return new VariableSizeDigest(384);
    }

    public static HashDigest createPool512() {
        return new VariableSizeDigest(512);
    }

}
