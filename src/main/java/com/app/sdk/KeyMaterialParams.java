/*
 * Passes either card, duration and device strings or raw bytes straight to the ParamsBase
 * constructors.
 */
package com.app.sdk;

public class KeyMaterialParams extends ParamsBase {

    public KeyMaterialParams(String cardId, String duration, String devId) {
        super(cardId, duration, devId);
    }

    /**
     * @param data
     *            Data object
     */
    public KeyMaterialParams(byte[] data) {
        super(data);
    }

}
