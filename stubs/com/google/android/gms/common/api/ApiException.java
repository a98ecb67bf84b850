// Stand-in for the Play services' failure of a call, with its status code (see GoogleSignIn).
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    /**
     * Takes a bare code rather than a Status, and has no getStatusCode.
     */
    public ApiException(int statusCode) {
        super("status " + statusCode);
    }
}
