/*
 * Wraps a single device identifier in an immutable LoginInfo, which is built only through its
 * nested Builder.
 */
package com.ralreno.oncon.app.auth;

public class LoginInfo {

    private String onconUUID;

    private LoginInfo(String onconUUID) {
        this.onconUUID = onconUUID;
    }

    public String getOnconUUID() {
        return onconUUID;
    }

    public static class Builder {
        private String onconUUID;

        private Builder(String uuid) {
            this.onconUUID = uuid;
        }

        /**
         * The only way to get a Builder. Each build() call creates a new LoginInfo holding the
         * uuid passed here.
         */
        public static Builder loginInfoDefault(String uuid) {
            return new Builder(uuid);
        }

        public LoginInfo build() {
            return new LoginInfo(onconUUID);
        }
    }
}
