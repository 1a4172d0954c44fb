// Stand-in for Spotlight 1.x (com.takusemba.spotlight), which cannot be had here: a small working replacement.
package com.takusemba.spotlight.target;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.shape.Shape;

/** A place to highlight (point and shape, in window coordinates) with a view shown over the overlay. */
public class CustomTarget {

    private PointF point;
    private Shape shape;
    private long duration;
    private View overlay;
    private OnTargetStateChangedListener<CustomTarget> listener;

    private CustomTarget() {
    }

    public PointF getPoint() {
        return point;
    }

    public Shape getShape() {
        return shape;
    }

    /** How long the hole takes to open, in ms. */
    public long getDuration() {
        return duration;
    }

    public View getOverlay() {
        return overlay;
    }

    public OnTargetStateChangedListener<CustomTarget> getListener() {
        return listener;
    }

    public static class Builder {

        private final CustomTarget target = new CustomTarget();

        public Builder(Activity activity) {
        }

        public Builder setPoint(float x, float y) {
            target.point = new PointF(x, y);
            return this;
        }

        public Builder setShape(Shape shape) {
            target.shape = shape;
            return this;
        }

        public Builder setDuration(long duration) {
            target.duration = duration;
            return this;
        }

        public Builder setOverlay(View overlay) {
            target.overlay = overlay;
            return this;
        }

        public Builder setOnSpotlightStartedListener(OnTargetStateChangedListener<CustomTarget> listener) {
            target.listener = listener;
            return this;
        }

        public CustomTarget build() {
            return target;
        }
    }
}
