/*
 * Gives JavaMail the stored username and password whenever a session asks for authentication; both
 * fields are public, so later changes affect the next request.
 */
package com.app.sdk;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Simple Authenticator using username/password.
 */
public class CredentialsAuthenticator extends Authenticator {
    public String username;

    public String password;

    public CredentialsAuthenticator(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(username, password);
    }
}
