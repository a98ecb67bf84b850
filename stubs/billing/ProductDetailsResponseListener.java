// Stand-in for the Play billing service's product details listener (see BillingClient).
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> details);
}
