// Stand-in for the Google Play Billing Library 4.x (com.android.billingclient:billing), which cannot be had here.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A purchase as the store reports it: its JSON (fields productId, orderId, purchaseTime,
 * purchaseToken) and the store's signature of that JSON.
 */
public class Purchase {

    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.parsedJson = new JSONObject(originalJson);
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(parsedJson.optString("productId"));
        return skus;
    }

    public String getOrderId() {
        return parsedJson.optString("orderId");
    }

    public long getPurchaseTime() {
        return parsedJson.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return parsedJson.optString("purchaseToken");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
