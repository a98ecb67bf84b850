// Stand-in for the Play billing service's product details listener (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> details);
}
