// Stand-in for the Play billing service's product details query (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {

    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<Product> products;

        public Builder setProductList(List<Product> products) {
            this.products = products;
            return this;
        }

        public QueryProductDetailsParams a() {
            return new QueryProductDetailsParams(products);
        }
    }

    public static class Product {

        final String productId;

        private Product(String productId) {
            this.productId = productId;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String productId;

            /** The product id. */
            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            /** The product type. */
            public Builder c(String productType) {
                return this;
            }

            public Product a() {
                return new Product(productId);
            }
        }
    }
}
