// Stand-in for the Play Store's in-app review failure (see ReviewManager).
package com.google.android.play.core.review;

public class ReviewException extends Exception {

    private final int errorCode;

    public ReviewException(int errorCode) {
        super("review error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
