// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here. No ad is ever loaded.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /** The extras are dropped: no ad network runs here. */
        public Builder addNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
