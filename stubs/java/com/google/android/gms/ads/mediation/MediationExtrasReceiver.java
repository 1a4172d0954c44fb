// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here. No ad is ever loaded.
package com.google.android.gms.ads.mediation;

/** Marks an adapter that takes network extras (the bound of AdRequest.Builder.addNetworkExtrasBundle). */
public interface MediationExtrasReceiver {
}
