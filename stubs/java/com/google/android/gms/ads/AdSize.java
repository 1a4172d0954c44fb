// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here. No ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    /** Width and height in dp. */
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked and 50 dp high (the phone size of the real adaptive banner). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
