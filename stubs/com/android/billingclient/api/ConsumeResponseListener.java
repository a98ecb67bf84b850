// Stand-in for the Play billing service's consume listener (see BillingClient).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
