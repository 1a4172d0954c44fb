package net.obdefen.util.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * One-shot copy of a frame animation that reports its start and its end. Subclasses fill in the
 * two callbacks; both run on the main thread.
 */
public abstract class CustomAnimationDrawable extends AnimationDrawable {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            onAnimationFinish();
        }
    };

    /**
     * 元のアニメーションのフレームと表示時間をコピーする
     */
    public CustomAnimationDrawable(AnimationDrawable aniDrawable) {
        for (int i = 0; i < aniDrawable.getNumberOfFrames(); i++) {
            addFrame(aniDrawable.getFrame(i), aniDrawable.getDuration(i));
        }
        setOneShot(true);
    }

    /**
     * The finish callback is scheduled for the sum of all frame durations, i.e. when the last
     * frame has been shown for its full time. Starting again replaces the pending callback.
     */
    @Override
    public void start() {
        super.start();
        onAnimationStart();

        mHandler.removeCallbacks(mFinishRunnable);
        mHandler.postDelayed(mFinishRunnable, sumDurations());
    }

    private int sumDurations() {
        int total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            total += getDuration(i);
        }
        return total;
    }

    /**
     * 最初のフレームが開始されたときに呼び出される
     */
    public abstract void onAnimationStart();

    /**
     * 最終フレームを過ぎたときに呼び出される
     */
    public abstract void onAnimationFinish();
}
