// Stand-in for the sign-in service's account (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

/**
 * Holds only the id: the real account's getIdToken, getEmail and other fields are absent.
 */
public class GoogleSignInAccount {

    private final String id;

    GoogleSignInAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
