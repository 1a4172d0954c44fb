// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here. No ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The place of a banner: a grey box with a small "広告" label. It never shows an ad.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("広告");
        label.setTextSize(10);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Takes the banner's height as the view's minimum height. */
    public void setAdSize(AdSize adSize) {
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
