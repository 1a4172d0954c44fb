// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here. No ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {
    }

    /** Nothing to set up: reports completion at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
