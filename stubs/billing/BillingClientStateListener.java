// Stand-in for the Play billing service's connection listener (see BillingClient).
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
