// Stand-in for the Play billing service's consume listener (see BillingClient).
package billing;

import com.android.billingclient.api.BillingResult;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
