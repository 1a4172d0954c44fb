// Stand-in for Spotlight 1.x (com.takusemba.spotlight), which cannot be had here: a small working replacement.
package com.takusemba.spotlight;

public interface OnTargetStateChangedListener<T> {
    void onStarted(T target);
    void onEnded(T target);
}
