// Stand-in for the Play billing service's client. The store is shared by every client: it answers unpaid
// (the user cancels) unless a test's own call sets it to pay, and keeps what is bought as owned until it is
// consumed. Every answer comes later, posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    /** Whether the store's purchase screen pays; only a test's own call sets it. */
    public static boolean pays = false;
    /** The store's purchases owned and not consumed, by token. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(0, ""));
        });
    }

    /**
     * The activity and product are ignored: no purchase screen opens and the purchase names no
     * product. The library opens the store's purchase screen for the chosen product.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> {
            if (!pays) {
                listener.onPurchasesUpdated(new BillingResult(1, "User canceled"), null);
                return;
            }
            Purchase purchase = new Purchase(params.accountId, UUID.randomUUID().toString());
            owned.put(purchase.getPurchaseToken(), purchase);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            listener.onPurchasesUpdated(new BillingResult(0, ""), purchases);
        });
        return new BillingResult(0, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>(owned.values());
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(0, ""), purchases));
    }

    /**
     * A detail is made for every id asked, known or not, whereas the library leaves out products
     * the store does not sell.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId));
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(0, ""), details));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        main.post(() -> {
            boolean wasOwned = owned.remove(token) != null;
            responseListener.onConsumeResponse(new BillingResult(wasOwned ? 0 : 8, wasOwned ? "" : "Item not owned"), token);
        });
    }
}
