package com.ralreno.oncon.app.auth;

/** The account of the user who is logged in to the IM (IMController.setLoginInfo fills it). */
public class AccountData extends AccountDataStruct {

    private static final AccountData instance = new AccountData();

    public static AccountData getInstance() {
        return instance;
    }
}
