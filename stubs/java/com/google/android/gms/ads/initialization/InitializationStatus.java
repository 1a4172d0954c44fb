// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here. No ad is ever loaded.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
