// Stand-in for the Play billing service's purchase flow parameters (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {

    final String accountId;

    private BillingFlowParams(String accountId) {
        this.accountId = accountId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String accountId;

        /**
         * The list is dropped, unlike the library, which hands the chosen product to the purchase
         * flow.
         */
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(accountId);
        }
    }

    public static class ProductDetailsParams {

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            public Builder setProductDetails(ProductDetails details) {
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams();
            }
        }
    }
}
