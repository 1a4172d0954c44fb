// Stand-in for the Google Play Billing Library 4.x (com.android.billingclient:billing), which cannot be had here.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A store that answers unpaid: it reports no purchase and every purchase flow ends as cancelled,
 * unless a test has put purchases into {@link #OWNED_PURCHASES}. Every answer comes on the main
 * thread.
 */
public class BillingClient {

    /**
     * Only tests set this. The purchases the store reports as owned, by sku type
     * ({@link SkuType#INAPP}, {@link SkuType#SUBS}); both lists are empty by default. An owned
     * purchase is reported by queryPurchasesAsync for its type, and launchBillingFlow for its sku
     * reports it as bought; consumeAsync removes an in-app one. Tests clear the lists when done.
     */
    public static final Map<String, List<Purchase>> OWNED_PURCHASES = new HashMap<>();
    static {
        OWNED_PURCHASES.put(SkuType.INAPP, new ArrayList<>());
        OWNED_PURCHASES.put(SkuType.SUBS, new ArrayList<>());
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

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

    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /** Answers not yet delivered are dropped. */
    public void endConnection() {
        handler.removeCallbacksAndMessages(null);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>(OWNED_PURCHASES.get(skuType));
        handler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    /** Every product exists. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (String sku : params.skusList) {
            skuDetailsList.add(new SkuDetails(sku, params.skuType));
        }
        handler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), skuDetailsList));
    }

    /** The flow reports the owned purchase of the sku as bought, or else that the user cancelled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (Purchase purchase : OWNED_PURCHASES.get(params.skuDetails.type)) {
            if (purchase.getSkus().contains(params.skuDetails.sku)) {
                List<Purchase> purchases = Collections.singletonList(purchase);
                handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases));
                return new BillingResult(BillingResponseCode.OK);
            }
        }
        handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        List<Purchase> owned = OWNED_PURCHASES.get(SkuType.INAPP);
        int responseCode = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                owned.remove(purchase);
                responseCode = BillingResponseCode.OK;
                break;
            }
        }
        BillingResult result = new BillingResult(responseCode);
        handler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }
}
