// Stand-in for the sign-in service's client (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
