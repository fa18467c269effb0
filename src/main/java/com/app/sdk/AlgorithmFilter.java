/*
 * Rewrites algorithm descriptors. A fixed set of algorithm OIDs from the primary, secondary and
 * tertiary groups is filled once when the class loads. apply swaps any descriptor whose OID is in
 * that set for the primary base algorithm with default parameters, and passes every other
 * descriptor through unchanged.
 */
package com.app.sdk;

import java.util.HashSet;
import java.util.Set;

public class AlgorithmFilter implements AlgorithmMapper {
    /**
     * Raw, static and never changed after class initialisation; membership uses the OID type's
     * equals and hashCode.
     */
    private static final Set allowedAlgorithms = new HashSet();

    static {
        allowedAlgorithms.add(PrimaryAlgorithmOids.firstAlgorithm);
        allowedAlgorithms.add(PrimaryAlgorithmOids.secondAlgorithm);
        allowedAlgorithms.add(PrimaryAlgorithmOids.thirdAlgorithm);
        allowedAlgorithms.add(PrimaryAlgorithmOids.fourthAlgorithm);
        allowedAlgorithms.add(SecondaryAlgorithmOids.thirdAlgorithm);
        allowedAlgorithms.add(SecondaryAlgorithmOids.firstAlgorithm);
        allowedAlgorithms.add(SecondaryAlgorithmOids.secondAlgorithm);
        allowedAlgorithms.add(SecondaryAlgorithmOids.fourthAlgorithm);
        allowedAlgorithms.add(TertiaryAlgorithmOids.secondAlgorithm);
        allowedAlgorithms.add(TertiaryAlgorithmOids.firstAlgorithm);
        allowedAlgorithms.add(TertiaryAlgorithmOids.thirdAlgorithm);
    }

    // Algorithms in the set are replaced by the base algorithm with default parameters
    @Override
    public AlgorithmDescriptor apply(AlgorithmDescriptor algId) {
        // A non-matching descriptor is returned as the same instance, not a copy; a null argument
        // fails at getAlgorithm with NullPointerException.
        return allowedAlgorithms.contains(algId.getAlgorithm()) ?
                new AlgorithmDescriptor(PrimaryAlgorithmOids.baseAlgorithm, DefaultAlgorithmParameters.VALUE) : algId;
    }
}
