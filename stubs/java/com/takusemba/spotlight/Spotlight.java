// Stand-in for Spotlight 1.x (com.takusemba.spotlight), which cannot be had here: a small working replacement.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.takusemba.spotlight.target.CustomTarget;

/**
 * Covers the activity's window with a coloured overlay that has a hole at each target in turn,
 * with the target's view on top. A touch that no overlay view takes moves to the next target
 * (closing after the last) when setClosedOnTouchedOutside(true); otherwise the overlay only
 * blocks touches until closeSpotlight().
 */
public class Spotlight {

    private final Activity activity;
    private int overlayColorResId;
    private long duration;
    private TimeInterpolator animation;
    private CustomTarget[] targets;
    private boolean closedOnTouchedOutside;
    private OnSpotlightStateChangedListener listener;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setOverlayColor(int overlayColorResId) {
        this.overlayColorResId = overlayColorResId;
        return this;
    }

    /** How long the overlay takes to fade in, in ms. */
    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator animation) {
        this.animation = animation;
        return this;
    }

    public Spotlight setTargets(CustomTarget... targets) {
        this.targets = targets;
        return this;
    }

    public Spotlight setClosedOnTouchedOutside(boolean closedOnTouchedOutside) {
        this.closedOnTouchedOutside = closedOnTouchedOutside;
        return this;
    }

    public Spotlight setOnSpotlightStateListener(OnSpotlightStateChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        SpotlightView view = new SpotlightView();
        decorView().addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).setInterpolator(animation);
        if (listener != null) {
            listener.onStarted();
        }
        view.showTarget(0);
    }

    /** Closes the spotlight shown in this activity, whoever started it; does nothing if none is. */
    public void closeSpotlight() {
        ViewGroup decorView = decorView();
        for (int i = 0; i < decorView.getChildCount(); i++) {
            if (decorView.getChildAt(i) instanceof SpotlightView) {
                ((SpotlightView) decorView.getChildAt(i)).close();
                return;
            }
        }
    }

    private ViewGroup decorView() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    private class SpotlightView extends FrameLayout {

        private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int overlayColor = ContextCompat.getColor(activity, overlayColorResId);
        private int current = -1;
        private float holeValue;

        SpotlightView() {
            super(activity);
            setWillNotDraw(false);
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
            if (closedOnTouchedOutside) {
                setOnClickListener(v -> {
                    int next = current + 1;
                    endTarget();
                    if (next < targets.length) {
                        showTarget(next);
                    } else {
                        close();
                    }
                });
            }
        }

        void showTarget(int index) {
            current = index;
            CustomTarget target = targets[index];
            addView(target.getOverlay());
            ValueAnimator opening = ValueAnimator.ofFloat(0f, 1f).setDuration(target.getDuration());
            opening.addUpdateListener(a -> {
                holeValue = (float) a.getAnimatedValue();
                invalidate();
            });
            opening.start();
            if (target.getListener() != null) {
                target.getListener().onStarted(target);
            }
        }

        /**
         * Drops the target's hole and view at once, where the library first plays the hole's
         * closing animation.
         */
        void endTarget() {
            if (current < 0) {
                return;
            }
            CustomTarget target = targets[current];
            current = -1;
            removeView(target.getOverlay());
            if (target.getListener() != null) {
                target.getListener().onEnded(target);
            }
        }

        /**
         * Removes the overlay at once, where the library fades it out over the set duration before
         * removing it and calling onEnded.
         */
        void close() {
            endTarget();
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) {
                listener.onEnded();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(overlayColor);
            if (current >= 0) {
                CustomTarget target = targets[current];
                target.getShape().draw(canvas, target.getPoint(), holeValue, holePaint);
            }
            canvas.restoreToCount(layer);
        }
    }
}
