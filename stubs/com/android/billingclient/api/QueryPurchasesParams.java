// Stand-in for the Play billing service's purchases query (see BillingClient): the store sells in-app products alone.
package com.android.billingclient.api;

public class QueryPurchasesParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * The type is dropped, unlike the library.
         */
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
