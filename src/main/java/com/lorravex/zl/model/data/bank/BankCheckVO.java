package com.lorravex.zl.model.data.bank;

import java.io.Serializable;

/**
 * What the server knows of a card number: its bank, the bank's full name and the card type.
 */
public class BankCheckVO implements Serializable {

    private String bankNo;
    private String bankName;
    private String fullName;
    private String cardType;
    private boolean creditCard;

    public String getBankNo() {
        return bankNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getCardType() {
        return cardType;
    }

    public boolean isCreditCard() {
        return creditCard;
    }
}
