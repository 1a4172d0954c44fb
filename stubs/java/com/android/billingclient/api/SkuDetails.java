// Stand-in for the Google Play Billing Library 4.x (com.android.billingclient:billing), which cannot be had here.
package com.android.billingclient.api;

public class SkuDetails {

    final String sku;
    final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }
}
