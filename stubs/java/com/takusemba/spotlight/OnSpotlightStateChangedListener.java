// Stand-in for Spotlight 1.x (com.takusemba.spotlight), which cannot be had here: a small working replacement.
package com.takusemba.spotlight;

public interface OnSpotlightStateChangedListener {
    void onStarted();
    void onEnded();
}
