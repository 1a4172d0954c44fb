// Stand-in for the nend AdMob mediation adapter (net.nend.android:nend-adapter), which cannot be had here.
package com.google.ads.mediation.nend;

public class NendMediationAdapter {

    public enum FormatType {
        TYPE_VIDEO
    }
}
