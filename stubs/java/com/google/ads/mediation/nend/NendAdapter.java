// Stand-in for the nend AdMob mediation adapter (net.nend.android:nend-adapter), which cannot be had here.
package com.google.ads.mediation.nend;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class NendAdapter implements MediationExtrasReceiver {

    public enum InterstitialType {
        TYPE_VIDEO
    }
}
