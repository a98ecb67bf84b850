// Stand-in for the Play services' failure of a call, with its status code (see GoogleSignIn).
package common;

public class ApiException extends Exception {

    public ApiException(int statusCode) {
        super("status " + statusCode);
    }
}
