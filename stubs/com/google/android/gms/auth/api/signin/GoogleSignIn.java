// Stand-in for the sign-in service's client. The sign-in screen is the service's: its result data carries the
// chosen account's id under EXTRA_ACCOUNT_ID; no data, or no account in it, is a cancelled sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    public static final String EXTRA_ACCOUNT_ID = "accountId";
    private static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // The activity and options are ignored, so every client is alike and asks for no token or
        // email.
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
        if (id == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED));
        }
        return new Task<>(new GoogleSignInAccount(id), null);
    }
}
