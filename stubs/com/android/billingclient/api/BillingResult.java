// Stand-in for the Play billing service's result (see BillingClient).
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** The response code: 0 OK, 1 user cancelled, 7 already owned, 8 not owned. */
    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
