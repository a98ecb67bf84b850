// Stand-in for the sign-in service's client (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    /** The Intent of the service's sign-in screen. */
    public Intent r() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
