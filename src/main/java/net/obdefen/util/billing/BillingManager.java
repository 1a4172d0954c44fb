/*
 * Wraps one BillingClient for an activity and sends every result to a single
 * BillingUpdatesListener. startServiceConnection takes a Runnable that runs only after an OK
 * setup. executeServiceRequest uses it to hold back a request until connected, sharing the
 * mIsServiceConnected flag that setup raises and a disconnect drops. Owned purchases from the
 * startup query and results of the purchase flow both end at the same listener method.
 */
package net.obdefen.util.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Google Play 課金の窓口
 * Connects on construction, then reports setup and the purchases the user owns (in-app products
 * and subscriptions together), later new purchases and consumptions, to the listener on the main
 * thread.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private static final String TAG = "BillingManager";

    /**
     * Receives the results of the billing client.
     */
    public interface BillingUpdatesListener {
        /**
         * Called only after the first connection made in the constructor, not after later
         * reconnects made by executeServiceRequest.
         */
        void onBillingClientSetupFinished();
        /**
         * token comes from the consume callback; result is a BillingResponseCode value, OK on
         * success.
         */
        void onConsumeFinished(String token, int result);
        /**
         * Receives both the startup list of owned purchases and each completed purchase flow, so
         * the same purchase can arrive through both.
         */
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private final BillingClient mBillingClient;
    /**
     * Written only by the connection callbacks in startServiceConnection and read by
     * executeServiceRequest.
     */
    private boolean mIsServiceConnected;

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        startServiceConnection(() -> {
            mBillingUpdatesListener.onBillingClientSetupFinished();
            // Runs after the setup callback, so the owned purchases reach the listener after
            // onBillingClientSetupFinished.
            queryPurchases();
        });
    }

    /**
     * 購入フローの結果
     * Only a completed purchase reaches the listener; a cancel or an error is just logged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null list is treated like a failure even with OK, so the listener never receives null
        // from this path.
        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            mBillingUpdatesListener.onPurchasesUpdated(purchases);
        } else {
            Log.i(TAG, "onPurchasesUpdated() response code " + billingResult.getResponseCode());
        }
    }

    /**
     * 購入フローを開始する
     * @param billingType SkuType.INAPP or SkuType.SUBS
     */
    public void initiatePurchaseFlow(String skuId, String billingType) {
        executeServiceRequest(() -> {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(skuId)).setType(billingType).build();
            // The flow needs SkuDetails rather than a bare id, so the id is looked up first and
            // the flow is launched inside the result callback.
            mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                if (billingResult.getResponseCode() != BillingResponseCode.OK || skuDetailsList == null || skuDetailsList.isEmpty()) {
                    Log.w(TAG, "No sku details for " + skuId + ", response code " + billingResult.getResponseCode());
                    return;
                }
                // Only one id was requested, so the first entry holds its details.
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                mBillingClient.launchBillingFlow(mActivity, flowParams);
            });
        });
    }

    /**
     * 消費する(同じアイテムを再度購入できるようにする)
     * The result goes to onConsumeFinished with the billing response code.
     */
    public void consumeAsync(String purchaseToken) {
        executeServiceRequest(() -> {
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            mBillingClient.consumeAsync(params, (billingResult, token) ->
                    mBillingUpdatesListener.onConsumeFinished(token, billingResult.getResponseCode()));
        });
    }

    public void destroy() {
        mBillingClient.endConnection();
    }

    /**
     * 所有している購入を問い合わせる
     * In-app purchases first, then subscriptions, reported together as one list (possibly empty).
     */
    private void queryPurchases() {
        // The subscription query starts inside the in-app callback, which fixes the order and
        // calls the listener once, after both answers.
        mBillingClient.queryPurchasesAsync(SkuType.INAPP, (inAppResult, inAppPurchases) -> {
            // Copied into an ArrayList so the subscription purchases can be appended in the second
            // callback.
            List<Purchase> purchases = new ArrayList<>(inAppPurchases);
            mBillingClient.queryPurchasesAsync(SkuType.SUBS, (subsResult, subsPurchases) -> {
                purchases.addAll(subsPurchases);
                mBillingUpdatesListener.onPurchasesUpdated(purchases);
            });
        });
    }

    private void startServiceConnection(Runnable executeOnSuccess) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    mIsServiceConnected = true;
                    // The flag is raised before the Runnable, so any request it makes through
                    // executeServiceRequest runs at once instead of reconnecting.
                    executeOnSuccess.run();
                } else {
                    // On failure the Runnable is dropped, so a deferred request or the startup
                    // query does not run.
                    Log.w(TAG, "Billing setup failed, response code " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next executeServiceRequest call then reconnects before running its request.
                mIsServiceConnected = false;
            }
        });
    }

    /** Runs the request now if connected, otherwise after connecting. */
    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }
}
