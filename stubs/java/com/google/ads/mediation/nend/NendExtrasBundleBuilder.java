// Stand-in for the nend AdMob mediation adapter (net.nend.android:nend-adapter), which cannot be had here.
package com.google.ads.mediation.nend;

import android.os.Bundle;

public class NendExtrasBundleBuilder {

    private final Bundle bundle = new Bundle();

    public NendExtrasBundleBuilder setInterstitialType(NendAdapter.InterstitialType type) {
        bundle.putString("interstitialType", type.name());
        return this;
    }

    public NendExtrasBundleBuilder setNativeAdsType(NendMediationAdapter.FormatType type) {
        bundle.putString("nativeAdsType", type.name());
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
