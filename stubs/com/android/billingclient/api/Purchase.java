// Stand-in for the Play billing service's purchase (see BillingClient): always purchased.
package com.android.billingclient.api;

public class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    public static class AccountIdentifiers {
        private final String accountId;

        AccountIdentifiers(String accountId) {
            this.accountId = accountId;
        }

        /** The account id given to the purchase flow. */
        public String getObfuscatedAccountId() {
            return accountId;
        }
    }

    private final AccountIdentifiers accountIdentifiers;
    private final String purchaseToken;

    Purchase(String accountId, String purchaseToken) {
        this.accountIdentifiers = new AccountIdentifiers(accountId);
        this.purchaseToken = purchaseToken;
    }

    /**
     * Always PURCHASED, whereas a library purchase can also be pending.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
