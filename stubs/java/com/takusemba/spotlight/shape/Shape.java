// Stand-in for Spotlight 1.x (com.takusemba.spotlight), which cannot be had here: a small working replacement.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/** The hole cut into the overlay around a target. */
public interface Shape {
    /** @param value how far the hole has opened, 0 to 1 */
    void draw(Canvas canvas, PointF point, float value, Paint paint);
}
