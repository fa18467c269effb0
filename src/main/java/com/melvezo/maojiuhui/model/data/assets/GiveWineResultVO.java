/*
 * Returns only the number of the card that was created, as a String.
 */
package com.melvezo.maojiuhui.model.data.assets;

import java.io.Serializable;

/**
 * The e-wine card made by giving wine.
 */
public class GiveWineResultVO implements Serializable {
    private String eWineCardNo;

    /**
     * The lowercase e after get matches the field name eWineCardNo.
     */
    public String geteWineCardNo() {
        return eWineCardNo;
    }

    public void seteWineCardNo(String eWineCardNo) {
        this.eWineCardNo = eWineCardNo;
    }
}
