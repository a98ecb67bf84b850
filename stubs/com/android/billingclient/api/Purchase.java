// Stand-in for the Play billing service's purchase (see BillingClient): always purchased.
package com.android.billingclient.api;

public class Purchase {

    public static class AccountIdentifiers {
        private final String accountId;

        AccountIdentifiers(String accountId) {
            this.accountId = accountId;
        }

        /** The account id given to the purchase flow. */
        public String a() {
            return accountId;
        }
    }

    private final AccountIdentifiers accountIdentifiers;
    private final String purchaseToken;

    Purchase(String accountId, String purchaseToken) {
        this.accountIdentifiers = new AccountIdentifiers(accountId);
        this.purchaseToken = purchaseToken;
    }

    /** The purchase state: 1 purchased. */
    public int c() {
        return 1;
    }

    public AccountIdentifiers a() {
        return accountIdentifiers;
    }

    /** The purchase token. */
    public String d() {
        return purchaseToken;
    }
}
