// Stand-in for the sign-in service's options (see GoogleSignIn): the screen is the service's, so it keeps none.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** The default sign-in. */
    public static final GoogleSignInOptions v = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /** Asks for an id token for this server client id. */
        public Builder d(String serverClientId) {
            return this;
        }

        /** Asks for the e-mail. */
        public Builder b() {
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
