// Stand-in for the sign-in service's options (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** The default sign-in. */
    public static final GoogleSignInOptions v = new GoogleSignInOptions(null, false);

    final String serverClientId;
    final boolean requestEmail;

    private GoogleSignInOptions(String serverClientId, boolean requestEmail) {
        this.serverClientId = serverClientId;
        this.requestEmail = requestEmail;
    }

    public static class Builder {
        private String serverClientId;
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            requestEmail = options.requestEmail;
        }

        /** Asks for an id token for this server client id. */
        public Builder d(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        /** Asks for the e-mail. */
        public Builder b() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(serverClientId, requestEmail);
        }
    }
}
